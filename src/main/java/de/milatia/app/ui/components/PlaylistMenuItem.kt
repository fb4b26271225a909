package de.milatia.app.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Ein Eintrag im ⋮-Dropdown einer Playlist-Karte.
 */
data class PlaylistMenuItem(
    val label: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
