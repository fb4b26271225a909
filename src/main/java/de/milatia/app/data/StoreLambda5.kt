/*
 * Merged lambda class written from its callers (HomeScreenLambda9 kinds 2 and 6): kind 22 is the
 * content of the "recently watched" row (AppData.history, one card per entry, a tap opens the video
 * with the row as queue), kind 24 the link handler of the video description (timestamps seek,
 * channels, playlists and videos open in the app, web links in the browser).
 */
package de.milatia.app.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.components.DescLink
import de.milatia.app.ui.components.VideoCard
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.Screen

@Suppress("UNCHECKED_CAST")
class StoreLambda5(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            22 -> {
                val entries = first as List<HistoryEntry>
                val actions = second as AppActions
                val videos = entries.map { it.video }
                (input as LazyListScope).items(videos, key = { it.id }) { v ->
                    Column(Modifier.width(220.dp)) { VideoCard(v, { actions.openVideo(v, videos) }, actions.video) }
                }
            }
            else -> {
                val onOpenChannel = first as () -> Any?
                val actions = second as AppActions
                val context = third as Context
                when (val link = input as DescLink) {
                    is DescLink.Seek -> PlayerManager.seekTo(link.ms)
                    is DescLink.Channel -> { onOpenChannel(); actions.nav.toChannel(link.url, link.name, "") }
                    is DescLink.Playlist -> { onOpenChannel(); actions.nav.stack.add(Screen.YtPlaylist(link.id, link.title)) }
                    is DescLink.Video -> PlayerManager.play(VideoRef(link.id, ""), positionMs = link.startMs)
                    is DescLink.Web -> runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url))) }
                    else -> {}
                }
            }
        }
        return Unit
    }
}
