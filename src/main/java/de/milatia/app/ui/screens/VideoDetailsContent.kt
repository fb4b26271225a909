/*
 * Emits the video details as lazy-list items in a fixed order, reading NowPlaying and the passed
 * states at build time. The header, uploader and action rows always appear, while the vote bar,
 * offline notice and comments depend on those states.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import de.milatia.app.account.Votes
import de.milatia.app.player.NowPlaying
import de.milatia.app.ui.components.CommentsState
import kotlinx.coroutines.CoroutineScope

// Builds the list below the player: title, uploader, actions, votes, offline hint and comments.
public class VideoDetailsContent(
    private val playing: NowPlaying,
    private val comments: CommentsState,
    private val showDescription: MutableState<Boolean>,
    private val onOpenChannel: () -> Unit,
    private val actions: AppActions,
    private val subscribeEnabled: MutableState<Boolean>,
    private val saved: MutableState<*>,
    private val context: Context,
    private val downloading: MutableState<*>,
    private val scope: CoroutineScope,
    private val menuOpen: MutableState<*>,
    private val votes: MutableState<Votes?>,
    private val myVote: MutableState<*>,
    private val commentsOffline: MutableState<Boolean>,
    private val showComments: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        val offline = playing.offline
        // One class serves both header rows: mode 0 renders the title with showDescription as its
        // expand toggle, and mode 1 renders the uploader with subscribeEnabled controlling the
        // subscribe button.
        val title = VideoHeaderContent(showDescription, playing, onOpenChannel, actions, 0)
        content.item { with(title) { invoke() } }
        val uploader = VideoHeaderContent(subscribeEnabled, playing, onOpenChannel, actions, 1)
        content.item { with(uploader) { invoke() } }
        content.item {
            VideoActionRow(saved, playing, actions, context, downloading, scope, subscribeEnabled, menuOpen, votes, myVote)
        }
        val voteCounts = votes.value
        if (voteCounts != null) {
            // Falls back to the vote service's likes when the video reports none.
            val likeCount = if (playing.likeCount <= 0L) voteCounts.likes else playing.likeCount
            // For example, playing.likeCount 0 with service likes 12 and dislikes 3 gives
            // likeCount 12 and a total of 15, so the bar shows; a negative fallback or a total of
            // 0 hides it.
            if (likeCount >= 0L && voteCounts.dislikes + likeCount > 0L) {
                content.item { VoteBar(likeCount, voteCounts, myVote) }
            }
        }
        if (offline != null) {
            content.item { OfflineNotice() }
        }
        // Live streams never get comments, and offline playback shows them only when
        // commentsOffline is true.
        if (!playing.isLive && (offline == null || commentsOffline.value)) {
            content.item { CommentsHeader(comments, showComments) }
            if (showComments.value) {
                val items = comments.items
                // Keying by comment id keeps each row's state stable as more comments load, and
                // the lazy list throws on duplicate keys.
                content.itemsIndexed(items, key = { _, comment -> comment.id }) { _, comment ->
                    CommentItem(comment, comments)
                }
                content.item { LoadMoreComments(comments, scope) }
            }
        }
    }
}
