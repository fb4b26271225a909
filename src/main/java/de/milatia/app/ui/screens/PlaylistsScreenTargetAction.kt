/*
 * Writes this playlist's id into the shared target state when invoked, so whatever observes target
 * can react to the chosen playlist.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import de.milatia.app.data.Playlist

/** Aktion für [kotlin.jvm.functions.Function0] des Screens. */
internal class PlaylistsScreenTargetAction(
    private val playlist: Playlist,
    private val target: MutableState<String?>,
    private val id: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        // Both selector values write the same id, and a repeated call leaves the value unchanged.
        when (id.toInt()) {
            0 -> target.value = playlist.id
            else -> target.value = playlist.id
        }
    }
}
