/*
 * Row action for the playlists overview, chosen by a selector byte: open the playlist's detail
 * screen or send its items to PlaylistOps.audio.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.Playlist

/** Aktion für [kotlin.jvm.functions.Function0] des Screens. */
internal class PlaylistsScreenRowAction(
    private val actions: AppActions,
    private val playlist: Playlist,
    private val id: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        // Selector 0 pushes Screen.PlaylistDetail with the playlist id onto the navigation stack;
        // other values call audio.
        when (id.toInt()) {
            0 -> {
                actions.nav.stack.add(Screen.PlaylistDetail(playlist.id))
            }
            else -> {
                PlaylistOps.audio(actions, playlist.items)
            }
        }
    }
}
