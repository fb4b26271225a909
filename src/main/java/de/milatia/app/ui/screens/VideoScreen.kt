/*
 * The video screen over the root: the player box, below it title and description (VideoHeaderContent),
 * uploader with subscribe, the action row, the like ratio, comments (VideoDetailsContent), the queue
 * and the related videos (VideoListContent). The quality sheet and the audio-only switch reach
 * PlayerManager. Also the small pieces VideoDetailsContent and VideoHeaderContent call.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.LikeStatus
import de.milatia.app.account.Votes
import de.milatia.app.data.AppData
import de.milatia.app.data.ChannelRef
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.net.Net
import de.milatia.app.player.NowPlaying
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.components.CommentRow
import de.milatia.app.ui.components.QualitySheet
import de.milatia.app.ui.components.CommentUi
import de.milatia.app.ui.components.CommentsFooter
import de.milatia.app.ui.components.CommentsState
import de.milatia.app.ui.components.DescLink
import de.milatia.app.ui.components.DescriptionText
import de.milatia.app.ui.components.SectionTitle
import de.milatia.app.ui.components.DialogButtons
import de.milatia.app.ui.components.replay
import de.milatia.app.ui.player.PlayerBox
import kotlinx.coroutines.CoroutineScope

/** Der Player mit Details; expanded ist das Vollbild, onCollapse schaltet es um, onClose klappt zum Mini-Player. */
@Composable
fun VideoScreen(actions: AppActions, expanded: Boolean, onCollapse: () -> Unit, onClose: () -> Unit) {
    // While PlayerManager.now is null, the early return leaves the screen empty. It recomposes
    // once a video is playing.
    val now by PlayerManager.now.collectAsState()
    val np = now ?: return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val signedIn = Account.signedIn.collectAsState()
    val online = Net.online.collectAsState()
    val queueFlow by PlayerManager.queue.collectAsState()
    val indexFlow by PlayerManager.index.collectAsState()
    // The queue, index, sign-in flag and app data are mirrored into remembered MutableStates and
    // overwritten on every recomposition. The content lambdas built below can then read current
    // values through one stable state object each.
    val queue = remember { mutableStateOf<List<VideoRef>>(emptyList()) }
    queue.value = queueFlow
    val index = remember { mutableStateOf(0) }
    index.value = indexFlow
    val id = np.video.id
    // These states are keyed on the video id, so switching videos creates a fresh CommentsState,
    // description toggle, own vote, account like and votes. The dislike hint, comments visibility,
    // offline flag and quality-sheet flag keep their values across videos.
    val comments = remember(id) { CommentsState(id) }
    val showDescription = remember(id) { mutableStateOf(false) }
    val signedInState = remember { mutableStateOf(false) }
    signedInState.value = signedIn.value
    val data by Store.data.collectAsState()
    val appData = remember { mutableStateOf(data) }
    appData.value = data
    // Dislike-Hinweis: Tippen auf die Dislike-Zahl (abgemeldet) oder auf die Like-Leiste.
    val dislikeHint = remember { mutableStateOf(false) }
    val myVote = remember(id) { mutableStateOf(LikeStatus.NONE) }
    val accountLike = remember(id) { mutableStateOf<LikeStatus?>(null) }
    val commentsOffline = remember { mutableStateOf(false) }
    val showComments = remember { mutableStateOf(true) }
    val quality = remember { mutableStateOf(false) }
    val votes = remember(id) { mutableStateOf<Votes?>(null) }
    // produceState starts at null and reruns loadVotes whenever id changes. Its result is copied
    // into votes on each recomposition, so votes stays null until the load returns.
    val loaded = produceState<Votes?>(null, id) { loadVotes(np) }
    votes.value = loaded.value

    // Account state reloads whenever the video or the sign-in status changes. Comments load only
    // once per video id.
    LaunchedEffect(id, signedIn.value) { loadAccountState(signedIn, online, np, accountLike, myVote) }
    LaunchedEffect(id) { loadCommentsIfOnline(np, comments, online) }
    // Back first leaves the expanded player. Only from the collapsed layout does it call onClose.
    BackHandler { if (expanded) onCollapse() else onClose() }

    Column(Modifier.fillMaxSize()) {
        // Expanded, the player fills the screen and the details below are skipped. Collapsed, it
        // sits under the status bar with a 16:9 height derived from the full width.
        PlayerBox(
            expanded, onClose, onCollapse, { quality.value = true },
            if (expanded) Modifier.fillMaxSize() else Modifier.statusBarsPadding().fillMaxWidth().aspectRatio(16f / 9f),
        )
        if (!expanded) {
            val details = VideoDetailsContent(
                np, comments, showDescription, onClose, actions, signedInState, appData, context,
                myVote, scope, accountLike, votes, dislikeHint, commentsOffline, showComments,
            )
            // Warteschlange (bei mehr als einem Eintrag) und ähnliche Videos: die kompilierte Liste (else-Zweig).
            val lists = ScreenLazyContents(np, queue, index, actions, onClose)
            // Both contents are untyped one-argument lambdas. VideoListContent joins them, and the
            // LazyColumn passes its own list scope as that argument.
            @Suppress("UNCHECKED_CAST")
            val body = VideoListContent(details as (Any?) -> Unit, lists as (Any?) -> Unit, 0)
            LazyColumn(Modifier.fillMaxSize()) { body(this) }
        }
    }
    // Qualität wählen (QualitySheet, Körper QualitySheetContent): eine Höhe fest einstellen oder Nur Ton.
    if (quality.value) QualitySheet(
        np.availableHeights, np.height, np.audioOnly,
        { PlayerManager.manualHeight = it; PlayerManager.rebuild(false) }, { PlayerManager.setAudioOnly(true) },
    ) { quality.value = false }
}

/**
 * Die Aktionsleiste unter dem Titel (videoActionRow), mit den Zuständen an den Stellen, an denen
 * VideoDetailsContent sie übergibt: App-Daten, eigene Stimme, Stimme des Kontos, Dislike-Hinweis.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun LazyItemScope.VideoActionRow(
    appData: MutableState<*>, playing: NowPlaying, actions: AppActions, context: Context, myVote: MutableState<*>,
    scope: CoroutineScope, signedIn: MutableState<Boolean>, serverVote: MutableState<*>, votes: MutableState<Votes?>, showSignInHint: MutableState<*>,
) = videoActionRow(
    appData as MutableState<AppData>, playing, actions, context, myVote as MutableState<LikeStatus?>, scope, signedIn,
    serverVote as MutableState<LikeStatus?>, votes, showSignInHint as MutableState<Boolean>,
)(this)

/** Like-Verhältnis (Return YouTube Dislike); Tippen blendet den Hinweis ein. */
@Composable
fun LazyItemScope.VoteBar(likes: Long, votes: Votes, hint: MutableState<*>) {
    // The cast is unchecked: a state holding a non-Boolean value fails only when its value is read
    // as Boolean.
    @Suppress("UNCHECKED_CAST")
    val info = hint as MutableState<Boolean>
    with(LikeRatioBar(likes, votes, info)) { invoke() }
    // DialogButtons with kind 5 shows DislikeInfoDialog; closing it hides the dialog again.
    if (info.value) DialogButtons(0) { info.value = false }(currentComposer, 0)
}

/** Hinweis zur Dislike-Zahl mit dem Link zu Return YouTube Dislike (OpenLinkAction 0). */
@Composable
fun DislikeInfoDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Dislikes") },
        text = { Text("Die Dislike-Zahl ist eine Schätzung von Return YouTube Dislike.") },
        confirmButton = { DialogButtons(onDismiss, 4)(currentComposer, 0) },
        dismissButton = { TextButton(OpenLinkAction(context, 0)) { Text("Mehr erfahren") } },
    )
}

/**
 * Takes an explicit composer and changed flags and hands them, with the plain DislikeInfoDialog,
 * to replay. The JvmName keeps the two overloads apart on the JVM.
 */
@JvmName("DislikeInfoDialogReplay")
fun DislikeInfoDialog(onDismiss: () -> Unit, composer: Composer, changed: Int) = replay(composer, changed) { DislikeInfoDialog(onDismiss) }

/** Inhalt des Schließen-Knopfs im Dislike-Hinweis (DialogButtons Art 4). */
val closeLabel: @Composable RowScope.() -> Unit = { Text("Schließen") }

@Composable
fun OfflineNotice() {
    // The notice uses the muted onSurfaceVariant color in the small body style.
    Text(
        "Offline gespeichert – Wiedergabe ohne Netz",
        Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
fun CommentsHeader(comments: CommentsState, showComments: MutableState<Boolean>) {
    // A negative total hides the count: total 1234 shows "Kommentare · 1.234", while total -1
    // shows just "Kommentare". Tapping the title toggles showComments.
    val total = if (comments.total >= 0) " · ${count(comments.total.toLong())}" else ""
    SectionTitle("Kommentare$total", Modifier.clickable { showComments.value = !showComments.value })
}

@Composable
fun CommentItem(comment: CommentUi, comments: CommentsState) = CommentRow(comment, comments)

@Composable
fun LoadMoreComments(comments: CommentsState, scope: CoroutineScope) = CommentsFooter(comments) { comments.loadMore(scope) }

/** Beschreibung mit Links: Zeitmarken springen, Kanäle/Playlists/Videos öffnen sich in der App. */
@Composable
fun VideoDescription(playing: NowPlaying, onOpenChannel: () -> Unit, actions: AppActions) {
    val context = LocalContext.current
    // The duration is passed in milliseconds, e.g. 90 s becomes 90000. Channel and playlist links
    // first call onOpenChannel, then push their screen.
    DescriptionText(playing.description, playing.video.id, playing.video.durationSec * 1000, Modifier.padding(12.dp), { link: DescLink ->
        when (link) {
            is DescLink.Seek -> PlayerManager.seekTo(link.ms)
            is DescLink.Channel -> { onOpenChannel(); actions.nav.toChannel(link.url, link.name, "") }
            is DescLink.Playlist -> { onOpenChannel(); actions.nav.stack.add(Screen.YtPlaylist(link.id, link.title)) }
            is DescLink.Video -> PlayerManager.play(VideoRef(link.id, ""), positionMs = link.startMs)
            is DescLink.Web -> runCatching {
                // runCatching keeps a failing startActivity, such as a device with no app for the
                // link, from throwing out of the click. Link kinds not matched above do nothing.
                context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link.url)))
            }
            else -> {}
        }
    })
}

/** Abonnieren / Abo beenden (angemeldet). */
@Composable
fun SubscribeButton(channelUrl: String, channel: ChannelRef) {
    val subs by AccountRepo.subscriptions.collectAsState()
    val signedIn by Account.signedIn.collectAsState()
    // Signed out, nothing is drawn. The subscription flows are still collected before this return.
    if (!signedIn) return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    // A channel counts as subscribed only on an exact URL match. busy, passed to subscribeClick,
    // disables either button while it is true.
    val subscribed = subs.any { it.url == channelUrl }
    val onClick = subscribeClick(scope, busy, channelUrl, subscribed, channel, context)
    if (subscribed) OutlinedButton(onClick, enabled = !busy.value) { Text("Abonniert") }
    else Button(onClick, enabled = !busy.value) { Text("Abonnieren") }
}

@Composable
fun LazyItemScope.ListFooter() = Box(Modifier.fillMaxWidth().padding(24.dp))

/** Zahl kurz: 1234 → "1234", 12345 → "12.345", 1,2 Mio. */
fun count(n: Long): String = when {
    // From one million up, the value is shown with one decimal, e.g. 1_234_567 gives "1.2 Mio." or
    // "1,2 Mio." depending on the default locale, since no Locale is passed here. Below that,
    // German grouping turns 12345 into "12.345".
    n >= 1_000_000_000 -> "%.1f Mrd.".format(n / 1e9)
    n >= 1_000_000 -> "%.1f Mio.".format(n / 1e6)
    else -> "%,d".format(java.util.Locale.GERMANY, n)
}

/**
 * The JvmName avoids a clash with the top-level count(Long), which has the same JVM signature in
 * this file's class.
 */
@JvmName("countOf")
fun Long.count(): String = count(this)

/**
 * A negative count gives an empty string instead of a label, e.g. 5000 gives "5.000 Aufrufe".
 */
fun views(n: Long): String = if (n < 0) "" else "${count(n)} Aufrufe"

fun date(text: String): String = YouTubeRepo.date(text)

/**
 * Falls back to the exception's simple class name when it has no message, e.g. "IOException".
 */
fun Throwable.describeError(): String = message ?: javaClass.simpleName
