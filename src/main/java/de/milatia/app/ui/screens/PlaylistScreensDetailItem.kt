/*
 * Renders one video of a playlist's detail list: a row that opens the playlist at that video when
 * tapped, plus a menu to reorder, download or remove it.
 */
package de.milatia.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.milatia.app.data.Playlist
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.VideoRow
import kotlinx.coroutines.CoroutineScope

/**
 * Row for one video; the third argument is passed as null, and the menu slot renders the item menu
 * for this position.
 */
@Composable
internal fun PlaylistDetailVideoRow(
    video: VideoRef,
    index: Int,
    snackbar: SnackbarHostState,
    actions: AppActions,
    playlist: Playlist,
    scope: CoroutineScope
) {
    // The tap callback is remembered on actions, video and playlist, so recomposition reuses it
    // until one of those changes.
    VideoRow(
        video,
        remember(actions, video, playlist) {
            { actions.openPlaylist(playlist, video) }
        },
        null,
        trailing = {
            PlaylistDetailItemMenu(
                video,
                index,
                snackbar,
                actions,
                playlist,
                scope
            )
        }
    )
}

/**
 * Adapts the row's arguments to PlaylistItemMenu and passes playlist.items.size as the count, so
 * the up and down bounds follow the current list.
 */
@Composable
private fun PlaylistDetailItemMenu(
    video: VideoRef,
    index: Int,
    snackbar: SnackbarHostState,
    actions: AppActions,
    playlist: Playlist,
    scope: CoroutineScope
) {
    // Remove is keyed on index as well as video, so after a reorder the callback is rebuilt with
    // the new position.
    PlaylistItemMenu(
        playlist.id,
        index,
        playlist.items.size,
        video,
        actions,
        remember(playlist, scope, index, video) {
            PlaylistScreensRemoveAction(index, video, playlist, scope, snackbar, 0)
        }
    )
}
