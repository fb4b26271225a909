/*
 * Builds the action controls for the shorts player and the regular video player as composable
 * lambdas, so callers can pass the UI around as a value while the factory captures the shared
 * MutableState holders. Both read vote state (myVote, serverVote, votes) and hand taps to
 * voteShort or voteVideo together with the coroutine scope. The video row also derives the
 * download state from appData. Other taps go to AppActions, shareVideo or toggleAudioOnly, or set
 * flags such as showComments and showSignInHint. Because the states are read inside the lambdas,
 * the controls recompose when those states change.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.automirrored.outlined.Comment
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.WatchLater
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.Headphones
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.milatia.app.account.LikeStatus
import de.milatia.app.account.Votes
import de.milatia.app.data.AppData
import de.milatia.app.data.DownloadStatus
import de.milatia.app.data.VideoRef
import de.milatia.app.player.NowPlaying
import de.milatia.app.player.ShortMeta
import de.milatia.app.ui.components.shareVideo
import kotlinx.coroutines.CoroutineScope

// rechts: Mag ich / Kommentare / Teilen / Später / Laden
internal fun shortsSideActions(
    meta: ShortMeta?,
    signedIn: MutableState<Boolean>,
    myVote: MutableState<LikeStatus>,
    scope: CoroutineScope,
    videoId: String,
    context: Context,
    actions: AppActions,
    video: VideoRef,
    votes: MutableState<Votes?>,
    showComments: MutableState<Boolean>,
): @Composable (Modifier) -> Unit = { modifier ->
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is filled only when the local vote is LIKE. The label shows the short's like
        // count only when it is positive, so a null meta or a zero count falls back to the text.
        // Unlike the video row, this count never adds the user's pending vote.
        SideButton(
            if (myVote.value == LikeStatus.LIKE) Icons.Filled.ThumbUp else Icons.Outlined.ThumbUp,
            meta?.likes?.takeIf { it > 0L }?.let { count(it) } ?: "Mag ich",
        ) { voteShort(actions, signedIn, myVote, scope, videoId, context, LikeStatus.LIKE) }
        // The dislike count comes from votes, not meta, so the plain text shows until votes has
        // been loaded.
        SideButton(
            if (myVote.value == LikeStatus.DISLIKE) Icons.Filled.ThumbDown else Icons.Outlined.ThumbDown,
            votes.value?.let { count(it.dislikes) } ?: "Mag ich nicht",
        ) { voteShort(actions, signedIn, myVote, scope, videoId, context, LikeStatus.DISLIKE) }
        // The tap only sets the flag to true; nothing in this function resets it.
        SideButton(Icons.AutoMirrored.Outlined.Comment, "Kommentare") {
            showComments.value = true
        }
        SideButton(Icons.Filled.Share, "Teilen") { shareVideo(context, video) }
        SideButton(Icons.Filled.WatchLater, "Später", ShortsRefAction(actions, video, 0))
        SideButton(Icons.Filled.Download, "Laden", ShortsRefAction(actions, video, 1))
    }
}

// Aktions-Leiste unter dem Video: Download, Ton, Später, Speichern, Teilen, Stimmen
internal fun videoActionRow(
    appData: MutableState<AppData>,
    playing: NowPlaying,
    actions: AppActions,
    context: Context,
    myVote: MutableState<LikeStatus?>,
    scope: CoroutineScope,
    signedIn: MutableState<Boolean>,
    serverVote: MutableState<LikeStatus?>,
    votes: MutableState<Votes?>,
    showSignInHint: MutableState<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    val video = playing.video
    val done = appData.value.downloads.any {
        // A video counts as done if any download entry for its id has finished, even if other
        // entries for the same id exist.
        it.video.id == video.id && it.status == DownloadStatus.DONE
    }
    // auch MUXING zaehlt noch als laufender Download
    val active = appData.value.downloads.firstOrNull {
        // If several entries for this id are unfinished, only the first one in the list drives the
        // progress label.
        it.video.id == video.id &&
            (it.status == DownloadStatus.RUNNING ||
                it.status == DownloadStatus.QUEUED ||
                it.status == DownloadStatus.MUXING)
    }
    Row(
        Modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val downloadLabel = if (active != null) {
            // The ratio is clamped to 0..1, and a total of zero falls back to 0 instead of
            // dividing by zero. For example, 3 000 000 of 12 000 000 bytes gives 0.25 and "Lädt 25
            // %". toInt truncates, so 99.9 shows as 99.
            val progress = if (active.bytesTotal > 0L) {
                (active.bytesDone.toFloat() / active.bytesTotal).coerceIn(0f, 1f)
            } else {
                0f
            }
            "Lädt ${(progress * 100f).toInt()} %"
        } else if (done) {
            "Heruntergeladen"
        } else {
            "Herunterladen"
        }
        // The third argument is true only while the video is neither finished nor in progress.
        ActionChip(
            if (done) Icons.Outlined.DownloadDone else Icons.Filled.Download,
            downloadLabel,
            !done && active == null,
            VideoActionInvoker(actions, playing, 0),
        )
        // The icon and label show the mode that a tap switches to.
        ActionChip(
            if (playing.audioOnly) Icons.Filled.Headphones else Icons.Outlined.Headphones,
            if (playing.audioOnly) "Video zeigen" else "Nur Ton",
        ) { toggleAudioOnly(playing) }
        ActionChip(Icons.Filled.WatchLater, "Später", onClick = VideoActionInvoker(actions, playing, 1))
        ActionChip(Icons.AutoMirrored.Filled.PlaylistAdd, "Speichern", onClick = VideoActionInvoker(actions, playing, 2))
        ActionChip(Icons.Filled.Share, "Teilen") { shareVideo(context, playing.video) }
        if (signedIn.value) {
            val liked = myVote.value == LikeStatus.LIKE
            // die eigene Stimme mitzaehlen, solange der Server-Stand sie noch nicht enthaelt
            val likeLabel = if (playing.likeCount > 0L) {
                // The own vote is added once until the server reports it. For example, likeCount
                // 1200, a local LIKE and a server vote that is not LIKE give 1201. When likeCount
                // is zero, the text shows even if the user has liked the video.
                count(playing.likeCount + if (liked && serverVote.value != LikeStatus.LIKE) 1 else 0)
            } else {
                "Mag ich"
            }
            ActionChip(
                if (liked) Icons.Filled.ThumbUp else Icons.Outlined.ThumbUp,
                likeLabel,
            ) { voteVideo(liked, scope, myVote, playing, context, LikeStatus.LIKE) }
            val disliked = myVote.value == LikeStatus.DISLIKE
            val dislikeLabel = votes.value?.let {
                // The same rule applies to dislikes. Until votes has loaded, the label is an empty
                // string.
                count(it.dislikes + if (disliked && serverVote.value != LikeStatus.DISLIKE) 1 else 0)
            } ?: ""
            ActionChip(
                if (disliked) Icons.Filled.ThumbDown else Icons.Outlined.ThumbDown,
                dislikeLabel,
            ) { voteVideo(disliked, scope, myVote, playing, context, LikeStatus.DISLIKE) }
        } else {
            // Signed out, the like chip appears only for a positive count and its tap does
            // nothing. The dislike chip appears once votes has loaded and only raises the sign-in
            // hint.
            if (playing.likeCount > 0L) {
                ActionChip(Icons.Outlined.ThumbUp, count(playing.likeCount)) { }
            }
            votes.value?.let {
                ActionChip(Icons.Outlined.ThumbDown, count(it.dislikes)) { showSignInHint.value = true }
            }
        }
    }
}
