/*
 * Moves one video a single step within a playlist. It closes the menu and then posts a
 * MoveVideoToPlaylist update to the Store, with the direction set by a selector byte.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import de.milatia.app.data.MoveVideoToPlaylist
import de.milatia.app.data.Store

/** Aktion für [kotlin.jvm.functions.Function0] des Screens. */
internal class PlaylistMoveAction(
    private val playlistId: String,
    private val index: Int,
    private val menuOpen: MutableState<Boolean>,
    private val kind: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        // Selector 0 moves toward the start (index 2 goes to 1), and any other value moves toward
        // the end (2 goes to 3). No bounds check happens here, so callers may only use it where
        // that neighbour exists.
        when (kind.toInt()) {
            0 -> {
                menuOpen.value = false
                Store.update(
                    MoveVideoToPlaylist(
                        playlistId,
                        index,
                        index - 1
                    )
                )
            }
            else -> {
                menuOpen.value = false
                Store.update(
                    MoveVideoToPlaylist(
                        playlistId,
                        index,
                        index + 1
                    )
                )
            }
        }
    }
}
