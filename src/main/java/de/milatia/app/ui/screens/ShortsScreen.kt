/*
 * The shorts tab: a vertical pager over ShortsFeed.ids (first filled by loadShortsStart), one
 * ShortPage per short. The current page plays in ShortsPlayer, its neighbours are prepared ahead;
 * the page draws ShortPageContent with the side buttons (shortsSideActions) and opens the comments
 * sheet (ShortComments). Also the small pieces those files call under their own names.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.milatia.app.account.Account
import de.milatia.app.account.FeedParser
import de.milatia.app.account.InnerTube
import de.milatia.app.account.LikeStatus
import de.milatia.app.account.Votes
import de.milatia.app.data.VideoRef
import de.milatia.app.player.NowPlaying
import de.milatia.app.player.PlayerManager
import de.milatia.app.player.ShortsPlayer
import de.milatia.app.ui.WidthClass
import de.milatia.app.ui.components.CommentsState
import de.milatia.app.ui.widthClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.put

/** Shorts senkrecht wischen; das sichtbare spielt im Shorts-Player. */
@Composable
fun ShortsScreen(actions: AppActions) {
    val context = LocalContext.current
    @Suppress("UNCHECKED_CAST")
    val ids = ShortsFeed.ids as SnapshotStateList<String>
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    remember { ShortsPlayer.exo(context) }
    LaunchedEffect(Unit) { loadShortsIfEmpty(ids, loading, error) }
    // Beim Verlassen des Tabs nicht im Hintergrund weiterspielen.
    DisposableEffect(Unit) { onDispose { ShortsPlayer.player?.playWhenReady = false } }
    val pagerState = rememberPagerState { ids.size }
    val item = remember(pagerState, actions) { ShortPagerItem(ids, pagerState, actions) }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (ids.isNotEmpty()) {
            VerticalPager(pagerState, Modifier.fillMaxSize(), beyondViewportPageCount = 1, key = { ids[it] }) { page ->
                item(this, page, currentComposer, 0)
            }
        }
        if (loading.value) CircularProgressIndicator(Modifier.align(Alignment.Center))
        error.value?.let {
            Column(Modifier.align(Alignment.Center).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(it, color = Color.White)
                TextButton({ scope.launch(block = ShortsScreenStep(ids, loading, error)) }) { Text("Erneut versuchen") }
            }
        }
    }
}

/** Ein Short: Bild/Video, Kanal und Titel, rechts die Knöpfe; [url] ist die Video-id aus ShortsFeed.ids. */
@Composable
fun ShortPage(url: String, active: Boolean, actions: AppActions) {
    val id = url
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val metas by ShortsPlayer.meta.collectAsState()
    val meta = metas[id]
    val signedIn = Account.signedIn.collectAsState()
    val signedInState = remember { mutableStateOf(false) }
    signedInState.value = signedIn.value
    val like = remember(id) { mutableStateOf(LikeStatus.NONE) }
    val loaded = produceState<Votes?>(null, id, active) { produceVotes(active, id) }
    val votes = remember(id) { mutableStateOf<Votes?>(null) }
    votes.value = loaded.value
    val showComments = remember(id) { mutableStateOf(false) }
    val arrowDismissed = remember(id) { mutableStateOf(false) }
    val playing by ShortsPlayer.playing.collectAsState()

    LaunchedEffect(id) { ShortsPlayer.prepare(id) }
    // Verlässt die Seite den Pager (oder der Tab schließt), gibt sie ihre Fetcher frei.
    DisposableEffect(id) { onDispose { ShortsPlayer.release(id) } }
    LaunchedEffect(id, active) { if (active) ShortsPlayer.play(id) }
    LaunchedEffect(id, active, signedIn.value) { refreshLike(active, signedIn, id, like) }
    LaunchedEffect(active, playing) {
        if (active && playing && ShortsPlayer.player?.currentMediaItem?.mediaId == id) arrowDismissed.value = true
    }

    val video = VideoRef(id, meta?.title ?: "", meta?.uploader ?: "", meta?.uploaderUrl ?: "", meta?.thumbnail ?: "")
    // Breit stehen die Knöpfe neben dem Video, schmal darüber (der Text hält dann 80 dp Abstand).
    val beside = widthClass() != WidthClass.COMPACT
    val content = ShortPageContent(id, active, meta, arrowDismissed, actions, signedInState)
    val side = shortsSideActions(meta, signedInState, like, scope, id, context, actions, video, votes, showComments)
    if (beside) {
        Row(Modifier.fillMaxSize().background(Color.Black)) {
            content(Modifier.weight(1f).fillMaxHeight(), true, currentComposer, 0)
            side(Modifier.align(Alignment.Bottom).padding(12.dp, 0.dp, 12.dp, 24.dp))
        }
    } else {
        Box(Modifier.fillMaxSize()) {
            content(Modifier.fillMaxSize(), false, currentComposer, 0)
            side(Modifier.align(Alignment.BottomEnd).padding(0.dp, 0.dp, 10.dp, 24.dp))
        }
    }
    if (showComments.value) ShortComments(id) { showComments.value = false }
}

/** ShortPage, wie ShortPagerItem es mit Composer und Flags aufruft. */
@JvmName("ShortPageWithComposer")
fun ShortPage(url: String, active: Boolean, actions: AppActions, composer: Composer, changed: Int) =
    composeWith(composer) { ShortPage(url, active, actions) }

/** Kommentare eines Shorts als Sheet; [videoId] lädt beim Öffnen die erste Seite. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShortComments(videoId: String, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val state = remember(videoId) { CommentsState(videoId) }
    LaunchedEffect(state) { CommentsLaunchAction(state, scope, 0)() }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        with(CommentsContent(state, scope)) { CommentsPanel() }
    }
}

/** ShortComments, wie die kompilierten Körper es aufrufen. */
@JvmName("ShortCommentsWithComposer")
fun ShortComments(videoId: String, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    composeWith(composer) { ShortComments(videoId, onDismiss) }

/** Knopf der rechten Leiste: Symbol über kurzer Beschriftung. */
@Composable
fun SideButton(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(Modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, label, Modifier.size(30.dp), tint = Color.White)
        Text(label, color = Color.White, style = MaterialTheme.typography.labelSmall)
    }
}

/** Chip der Aktionsleiste unter einem Video. */
@Composable
fun ActionChip(icon: ImageVector, label: String, enabled: Boolean = true, onClick: () -> Unit) {
    AssistChip(onClick, { Text(label) }, enabled = enabled, leadingIcon = smallIcon(icon))
}

/** Mag ich / Mag ich nicht für einen Short (ShortsActionFunction: 0 Like, sonst Dislike). */
internal fun voteShort(
    actions: AppActions, signedIn: MutableState<Boolean>, myVote: MutableState<LikeStatus>, scope: CoroutineScope,
    videoId: String, context: Context, target: LikeStatus,
) = ShortsActionFunction(actions, signedIn, myVote, scope, videoId, context, if (target == LikeStatus.LIKE) 0 else 1)()

internal suspend fun rateShort(id: String, target: LikeStatus, before: LikeStatus, context: Context, like: MutableState<LikeStatus>) =
    rateVideo(id, target, before, context, like)

/** Mag ich / Mag ich nicht für das laufende Video (LikeAction). */
@Suppress("UNCHECKED_CAST")
internal fun voteVideo(active: Boolean, scope: CoroutineScope, myVote: MutableState<*>, playing: NowPlaying, context: Context, target: LikeStatus) =
    LikeAction(active, scope, myVote as MutableState<LikeStatus>, playing, context, if (target == LikeStatus.LIKE) 0 else 1)()

internal fun toggleAudioOnly(playing: NowPlaying) = PlayerManager.setAudioOnly(!playing.audioOnly)

internal suspend fun loadShortComments(state: CommentsState) = loadFirstComments(state)

internal val videoAreaPointerInput = PointerInputEventHandler { handleVideoAreaTap() }

@JvmName("countOfInt")
fun Int.count(): String = count(toLong())

/** Erste Shorts-Seite: die Shorts der Suche nach „#shorts“ (ohne Anmeldung). */
internal suspend fun loadShortsStart(ids: SnapshotStateList<String>, loading: MutableState<Boolean>, error: MutableState<String?>) {
    loading.value = true
    error.value = null
    try {
        val page = FeedParser.parse(InnerTube.post("search", { put("query", "#shorts") }, false))
        ShortsFeed.token = page.continuation
        ShortsFeed.page = 1
        ids += page.items.filter { it.isShort && it.video.id !in ids }.map { it.video.id }
        if (ids.isEmpty()) error.value = "Keine Shorts gefunden"
    } catch (e: Exception) {
        error.value = e.message ?: "Shorts konnten nicht geladen werden"
    } finally {
        loading.value = false
    }
}

/** „Erneut versuchen“: lädt die erste Seite neu (SheetsLambda18, sonstige Fälle). */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun ShortsScreenStep(ids: SnapshotStateList<*>, loading: MutableState<*>, error: MutableState<*>): suspend CoroutineScope.() -> Unit =
    { loadShortsStart(ids as SnapshotStateList<String>, loading as MutableState<Boolean>, error as MutableState<String?>) }

/** Runs [content] with the composer a compiled body was given. */
@Suppress("UNCHECKED_CAST")
internal fun composeWith(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(composer, 1)
