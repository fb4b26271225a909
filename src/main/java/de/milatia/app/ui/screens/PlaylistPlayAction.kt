/*
 * Runs one of three playback actions on the playlist's items through PlaylistOps, chosen by a
 * selector byte.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.Playlist

/** Aktion für [kotlin.jvm.functions.Function0] des Screens. */
internal class PlaylistPlayAction(
    private val actions: AppActions,
    private val playlist: Playlist,
    private val kind: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        // Selector 0 passes false to play and 1 passes true; any other value, such as 2, calls
        // audio instead.
        when (kind.toInt()) {
            0 -> PlaylistOps.play(actions, playlist.items, false)
            1 -> PlaylistOps.play(actions, playlist.items, true)
            else -> PlaylistOps.audio(actions, playlist.items)
        }
    }
}
