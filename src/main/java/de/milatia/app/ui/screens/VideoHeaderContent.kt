/*
 * Renders the two header rows above a video's details, choosing by mode between a title block with
 * an expandable description and an uploader row with avatar, subscriber count and an optional
 * subscribe button. Both rows read the shared NowPlaying and use the one Boolean state, whose
 * meaning depends on the mode.
 */
package de.milatia.app.ui.screens

import androidx.compose.animation.animateContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import de.milatia.app.data.ChannelRef
import de.milatia.app.player.NowPlaying
import de.milatia.app.ui.components.DesignSurface
import de.milatia.app.ui.components.NetImage

public class VideoHeaderContent(
    // Mode 0: expands the description; mode 1: shows the subscribe button.
    private val state: MutableState<Boolean>,
    private val playing: NowPlaying,
    private val onOpenChannel: () -> Unit,
    private val actions: AppActions,
    private val mode: Byte,
) {
    @Composable
    public fun LazyItemScope.invoke() {
        // Any mode other than 0 falls through to the uploader row.
        if (mode == 0.toByte()) TitleBlock() else UploaderRow()
    }

    @Composable
    private fun LazyItemScope.UploaderRow() {
        val video = playing.video
        // The row is clickable only when an uploader URL exists; a click first runs onOpenChannel,
        // then opens the channel from the URL read at click time.
        Row(
            modifier = Modifier.fillMaxWidth()
                .clickable(enabled = video.uploaderUrl.isNotEmpty(), onClick = {
                    onOpenChannel()
                    actions.openChannel(playing.video.uploaderUrl)
                })
                .padding(horizontal = 16.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NetImage(playing.uploaderAvatar, Modifier.size(40.dp).clip(CircleShape), null)
            Column(Modifier.padding(start = 12.dp).weight(1f)) {
                Text(video.uploader, fontWeight = FontWeight.SemiBold)
                // A negative subscriber count hides this line, while 0 still shows.
                if (playing.subscriberCount >= 0) {
                    Text(
                        "${count(playing.subscriberCount)} Abonnenten",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // The subscribe button appears only when the flag is set and the uploader URL is
            // non-empty.
            if (state.value && video.uploaderUrl.isNotEmpty()) {
                SubscribeButton(video.uploaderUrl, ChannelRef(video.uploaderUrl, video.uploader, playing.uploaderAvatar, -1L))
            }
        }
    }

    @Composable
    private fun LazyItemScope.TitleBlock() {
        val video = playing.video
        // Tapping anywhere in the block toggles the expanded state, and animateContentSize smooths
        // the height change between collapsed and expanded.
        Column(
            Modifier.fillMaxWidth().clickable { state.value = !state.value }
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .animateContentSize(),
        ) {
            // Collapsed titles are cut to two lines with an ellipsis, expanded ones to six.
            Text(
                video.title, fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (state.value) 6 else 2,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(4.dp))
            // Blank parts are filtered out so no stray separator appears; for example, a zero like
            // count and a blank date leave only the views text, with no " · ".
            val metaParts = listOf(views(video.viewCount), date(video.uploadDate), if (playing.likeCount > 0) "👍 ${count(playing.likeCount)}" else "")
                .filter { it.isNotBlank() }
            // The hint shows only while the block is collapsed and there is a description to
            // reveal.
            val suffix = if (state.value || playing.description.isBlank()) "" else "  …mehr"
            Text(metaParts.joinToString(" · ") + suffix, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            if (state.value) {
                // When expanded with a blank description, nothing extra shows beyond the longer
                // title.
                if (playing.description.isNotBlank()) {
                    Spacer(Modifier.height(10.dp))
                    DesignSurface(Modifier.fillMaxWidth(), null) {
                        VideoDescription(playing, onOpenChannel, actions)
                    }
                }
            }
        }
    }
}
