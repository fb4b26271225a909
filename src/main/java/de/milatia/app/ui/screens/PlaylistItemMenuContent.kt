/*
 * Builds the menu entries for one video inside a playlist: move up, move down, download and
 * remove. Each entry first closes the menu through the shared menuOpen state and then does its
 * work. Reordering is sent to the Store as a MoveVideoToPlaylist update keyed by playlist id and
 * positions. Callbacks are remembered, so they are rebuilt only when their keys change.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Download
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.MenuItem

/** Menüeinträge eines Videos in einer Playlist. */
@Composable
internal fun ColumnScope.PlaylistItemMenuContent(
    index: Int,
    playlistId: String,
    count: Int,
    actions: AppActions,
    video: VideoRef,
    onRemove: () -> Unit,
    menuOpen: MutableState<Boolean>
) {
    // The up entry appears only when index > 0, so index - 1 is never negative; the first item
    // gets no up entry.
    if (index > 0) MenuItem(
        Icons.Outlined.ArrowUpward,
        "Nach oben",
        remember(playlistId, index) { PlaylistMoveAction(playlistId, index, menuOpen, 0) }
    )
    // The down entry appears only when index < count - 1; with count 5, index 4 (the last item)
    // gets none, so index + 1 stays inside the list.
    if (index < count - 1) MenuItem(
        Icons.Outlined.ArrowDownward,
        "Nach unten",
        remember(playlistId, index) { PlaylistMoveAction(playlistId, index, menuOpen, 1) }
    )
    // Downloading does not depend on position, so this callback is keyed on actions and video
    // rather than index.
    MenuItem(
        Icons.Outlined.Download,
        "Herunterladen",
        remember(actions, video) { video.let { v -> { menuOpen.value = false; actions.download(v) } } }
    )
    // The removal itself is left to the caller's onRemove; this entry only closes the menu before
    // calling it.
    MenuItem(
        Icons.Outlined.Delete,
        "Aus Playlist entfernen",
        remember(onRemove) { { menuOpen.value = false; onRemove() } }
    )
}
