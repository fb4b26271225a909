/*
 * Item content for three lazy lists, chosen by kind. Kind 0 shows downloaded videos in a grid with
 * a per-item menu. Kind 1 shows YtPlaylist rows in a grid with playlist actions. Kind 2 shows a
 * local playlist's videos in a list with swipe-to-delete. The private constructor stores every
 * value in untyped slots, and each public constructor fixes what those slots hold, so each body
 * casts them back. invoke forwards the scope, index, composer and flags to the chosen body.
 */
package de.milatia.app.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.Playlist
import de.milatia.app.data.VideoRef
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.components.PlaylistRow
import de.milatia.app.ui.components.SwipeToDelete
import de.milatia.app.ui.components.VideoRow
import de.milatia.app.ui.components.playlistMenu


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *   Grid item `VideoRow(...)` for a download (kind 0); grid item `PlaylistRow(...)` for a saved playlist (kind 1); list item `SwipeToDelete(...)` for a playlist video (kind 2).
 */
@Suppress("UNCHECKED_CAST")
internal class LibraryScreenOfflineListItem private constructor(
    private val items: List<Any?>,
    private val onPlay: Any?,
    private val list: Any?,
    private val onDelete: Any?,
    private val actions: AppActions,
    private val kind: Byte,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    constructor(
        items: ArrayList<DownloadEntry>,
        onPlay: (DownloadEntry, ArrayList<DownloadEntry>) -> Unit,
        list: ArrayList<DownloadEntry>,
        onDelete: (DownloadEntry) -> Unit,
        actions: AppActions,
    ) : this(items, onPlay, list, onDelete, actions, 0)

    /**
     * For playlists, the onPlay slot holds the rename target, the list slot holds the Context and
     * the onDelete slot holds the delete target.
     */
    constructor(
        items: ArrayList<YtPlaylist>,
        context: Context,
        actions: AppActions,
        renameTarget: MutableState<YtPlaylist?>,
        deleteTarget: MutableState<YtPlaylist?>,
    ) : this(items, renameTarget, context, deleteTarget, actions, 1)

    /**
     * For playlist videos, the onPlay slot holds the coroutine scope, the list slot holds the
     * Playlist and the onDelete slot holds the snackbar host.
     */
    constructor(
        items: List<VideoRef>,
        playlist: Playlist,
        scope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        actions: AppActions,
    ) : this(items, scope, playlist, snackbarHostState, actions, 2)

    /**
     * The meta line joins uploader, quality label and formatted size, dropping blank parts first,
     * so an empty uploader leaves no leading separator. The click handler is remembered per
     * onPlay, entry and list, and it plays this entry within the captured list.
     */
    private val videoContent: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
        val entry = items[index] as DownloadEntry
        val video = entry.video
        val meta = listOf(video.uploader, entry.qualityLabel, bytes(entry.sizeBytes)).filter { item -> item.isNotBlank() }.joinToString(" · ")
        val onClick = remember(onPlay, entry, list) { LibraryScreenOfflineListAction(onPlay, entry, list, 0) }
        VideoRow(video, onClick, null, meta = meta, thumb = entry.thumbPath) {
            OfflineMenu(entry, onDelete as Function1<*, *>, actions)
        }
    }

    /**
     * An empty subtitle falls back to "Playlist". Menu actions in order: the first loads the
     * videos and queues them as audio from index 0; the second opens the first video; the third
     * queues them shuffled; the last two store this playlist in the rename and delete target
     * states. Tapping the row pushes a YtPlaylist screen for the playlist's id and title.
     */
    private val playlistContent: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
        val context = list as Context
        val playlist = items[index] as YtPlaylist
        val subtitle = if (playlist.subtitle.length == 0) "Playlist" else playlist.subtitle
        val menu = playlistMenu(
            { PlaylistOps.withYtVideos(context, playlist.id) { videos -> PlayerManager.playAudioQueue(0, videos) } },
            remember(context, playlist, actions) { LibraryScreenOfflineListAction(context, playlist, actions, 1) },
            { PlaylistOps.withYtVideos(context, playlist.id) { videos -> PlayerManager.playAudioQueue(0, videos.shuffled()) } },
            { (onPlay as MutableState<YtPlaylist?>).value = playlist },
            { (onDelete as MutableState<YtPlaylist?>).value = playlist },
        )
        PlaylistRow(
            playlist.title,
            subtitle,
            playlist.thumbnail,
            playlist.count,
            { actions.nav.stack.add(Screen.YtPlaylist(playlist.id, playlist.title)) },
            menu,
            stripPlaylistId = playlist.id,
        )
    }

    /**
     * The playlist, scope and snackbar host come from the untyped slots filled by the kind 2
     * constructor.
     */
    private val playlistVideoContent: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val playlist = list as Playlist
        val scope = onPlay as CoroutineScope
        val snackbarHostState = onDelete as SnackbarHostState
        val video = items[index] as VideoRef
        SwipeToDelete(
            {
                // Removal goes by position, so index must still point at this video when the swipe
                // completes.
                PlaylistOps.removeFromPlaylist(playlist.id, index)
                // showSnackbar suspends, so it runs in the captured scope rather than in the swipe
                // callback.
                scope.launch { snackbarHostState.showSnackbar("Aus Playlist entfernt") }
            },
            null,
        ) {
            // Keyed on actions, video and playlist, the handler opens the video with the
            // playlist's items as its queue.
            val onClick = remember(actions, video, playlist) { LibraryScreenOfflineListAction(actions, video, playlist, 2) }
            VideoRow(video, onClick)
        }
    }

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        when (kind.toInt()) {
            // Every body reads p0 to p3 as scope, index, composer and flags.
            0 -> (videoContent as ComposableLambda).invoke(p0, p1, p2 as Composer, p3 as Int)
            1 -> (playlistContent as ComposableLambda).invoke(p0, p1, p2 as Composer, p3 as Int)
            else -> (playlistVideoContent as ComposableLambda).invoke(p0, p1, p2 as Composer, p3 as Int)
        }
    }
}

/** Das Menü eines fertigen Downloads: als Audio abspielen, zu einer Playlist hinzufügen, löschen (onDelete). */
@Composable
fun OfflineMenu(entry: DownloadEntry, onDelete: Function1<*, *>, actions: AppActions) {
    // The open flag is kept per item across recompositions. Both LibraryMenuAction
    // handlers set it to false before acting.
    val menuOpen = remember { mutableStateOf(false) }
    IconButton(onClick = { menuOpen.value = true }) {
        Icon(Icons.Rounded.MoreVert, contentDescription = null)
    }
    DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
        DropdownMenuItem(
            text = { Text("Als Audio abspielen") },
            onClick = LibraryMenuAction(entry, actions, menuOpen),
        )
        DropdownMenuItem(
            text = { Text("Zu Playlist hinzufügen") },
            onClick = LibraryMenuAction(actions, entry, menuOpen),
        )
        // Delete also closes the menu before passing this entry to onDelete.
        DropdownMenuItem(
            text = { Text("Löschen") },
            onClick = {
                menuOpen.value = false
                @Suppress("UNCHECKED_CAST")
                (onDelete as (DownloadEntry) -> Unit)(entry)
            },
        )
    }
}
