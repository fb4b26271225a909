/*
 * Click handlers whose three untyped fields change meaning with kind, so each branch casts them
 * back to the types its caller supplied. A field combination that does not match the kind throws
 * ClassCastException when clicked.
 */
package de.milatia.app.ui.screens

import android.content.Context

import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.ListItem
import de.milatia.app.data.Playlist
import de.milatia.app.data.VideoRef

/**
 *   Row actions: `{ onPlay(entry, list) }` (kind 0); `{ PlaylistOps.withYtVideos(...) }` (kind 1); `{ actions.openVideo(video, playlist.items) }` (kind 2); `{ onDismiss(); actions.nav.stack.add(Screen.Channel(channel.url, channel.name)) }` (else).
 */
@Suppress("UNCHECKED_CAST")
internal class LibraryScreenOfflineListAction(
    private val onPlay: Any?,
    private val item: Any?,
    private val list: Any?,
    private val kind: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> (onPlay as Function2<DownloadEntry, ArrayList<DownloadEntry>, Unit>).invoke(item as DownloadEntry, list as ArrayList<DownloadEntry>)
            // Loads the YtPlaylist's videos by id, then opens the first one with the whole list as
            // its queue. An empty result opens nothing.
            1 -> PlaylistOps.withYtVideos(onPlay as Context, (item as YtPlaylist).id) { videos ->
                videos.firstOrNull()?.let { first -> (list as AppActions).openVideo(first, videos) }
            }
            // Opens the tapped video with the playlist's full item list as its queue.
            2 -> (onPlay as AppActions).openVideo(item as VideoRef, (list as Playlist).items)
            else -> {
                (onPlay as Function0<Unit>)()
                // The dismiss callback has already run at this point. The channel screen is then
                // pushed onto the navigation stack with the channel's url and name.
                val channel = (list as ListItem.Channel).channel
                (item as AppActions).nav.stack.add(Screen.Channel(channel.url, channel.name))
            }
        }
    }
}
