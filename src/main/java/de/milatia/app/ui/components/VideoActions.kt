package de.milatia.app.ui.components

import de.milatia.app.data.VideoRef

/**
 * Gebündelte Callbacks für die Aktionen auf einem Video.
 */
data class VideoActions(
    val onWatchLater: (VideoRef) -> Unit,
    val onDownload: (VideoRef) -> Unit,
    val onAddToPlaylist: (VideoRef) -> Unit,
    val onPlayAudio: (VideoRef) -> Unit,
    val onShare: (VideoRef) -> Unit,
    /** Optionale Entfernen-Aktion; kann null sein. */
    val onRemove: ((VideoRef) -> Unit)?,
    val removeLabel: String,
    val hideWatchLater: Boolean,
)
