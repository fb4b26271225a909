/*
 * Builds one entry of the playlists list from the playlist at index. Its subtitle combines the
 * item count with how many of the videos are fully downloaded. Tapping opens the detail screen,
 * and the menu offers next, audio, download, rename and target. Rename and target only write the
 * playlist id into the shared renaming and target states that the caller reads.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.milatia.app.data.AppData
import de.milatia.app.data.DownloadStatus
import de.milatia.app.data.Playlist
import de.milatia.app.ui.components.PlaylistRow
import de.milatia.app.ui.components.playlistMenu

/**
 * Zeile einer Playlist. Fertig heruntergeladene Videos werden als
 * "N offline" angezeigt.
 */
@Composable
internal fun LazyItemScope.PlaylistsScreenItem(
    playlists: List<Playlist>,
    index: Int,
    actions: AppActions,
    data: AppData,
    context: Context,
    target: MutableState<String?>,
    renaming: MutableState<String?>
) {
    // index must lie within playlists; an out-of-range value throws.
    val playlist = playlists[index]
    // For each item, this scans all downloads for a DONE entry with the same video id, so the cost
    // is items times downloads. A video with two DONE entries still counts once.
    val offline = playlist.items.count { video ->
        data.downloads.any { it.video.id == video.id && it.status == DownloadStatus.DONE }
    }
    // Subtitle example: 3 videos with 1 offline gives "Auf diesem Gerät · 3 Videos · 1 offline".
    // With 0 offline, the empty part is filtered out, so no trailing separator appears. An empty
    // playlist has no first item, so the thumbnail falls back to an empty string.
    PlaylistRow(
        playlist.name,
        listOf(
            "Auf diesem Gerät",
            "${playlist.items.size} Videos",
            if (offline > 0) "$offline offline" else ""
        ).filter { it.isNotEmpty() }.joinToString(" · "),
        playlist.items.firstOrNull()?.thumbnail ?: "",
        "${playlist.items.size}",
        remember(actions, playlist) {
            PlaylistsScreenRowAction(actions, playlist, 0)
        },
        playlistMenu(
            remember(context, playlist) {
                PlaylistsScreenTransferAction(context, playlist, 0)
            },
            remember(actions, playlist) {
                PlaylistsScreenRowAction(actions, playlist, 1)
            },
            remember(context, playlist) {
                PlaylistsScreenTransferAction(context, playlist, 1)
            },
            remember(playlist) { PlaylistsScreenTargetAction(playlist, renaming, 0) },
            remember(playlist) { PlaylistsScreenTargetAction(playlist, target, 1) }
        )
    )
}
