package de.milatia.app.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.data.HistoryEntry
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.WatchState
import de.milatia.app.net.Net
import de.milatia.app.ui.screens.FeedState
import de.milatia.app.ui.screens.Feeds
import de.milatia.app.ui.screens.HomeChips
import de.milatia.app.ui.screens.loadNextPage
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home through MainActivity: the status card signed out, the account's feed signed in (stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h800dp")
class HomeTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        StandIn.start()
        compose.runOnUiThread {
            StandIn.signedOut()
            Feeds.clearAll()
            StandIn.freshData()
        }
        // The rule started MainActivity before this, maybe signed in by an earlier class: Home drops that feed
        // now, so the sign-in below composes it anew and its first page loads.
        compose.waitForIdle()
    }

    /** Signed out, Home's list (AccountRepoLambda22 id 9): the status card, the sign-in entry and the recently watched videos. */
    @Test
    fun signedOutShowsTheStatusCard() {
        compose.runOnUiThread { Store.update { copy(history = listOf(HistoryEntry(VideoRef("kuechen0002", "Küche"), 1L))) } }
        compose.onNodeWithText("WLAN · 720p").assertExists()
        compose.onNodeWithText("0 offline gespeichert · mobil verbraucht: 0 B").assertExists()
        compose.onNode(hasText("Anmelden") and hasClickAction()).assertExists()
        compose.onNodeWithText("Verlauf").assertExists()
        compose.onNodeWithText("Küche").assertExists()
        compose.runOnUiThread { Net._online.value = false }
        compose.onNodeWithText("Offline – deine Downloads sind da").assertExists()
    }

    @Test
    fun signedInShowsTheFeed() {
        val cookie = StandIn.issued()
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(cookie.substringBefore(";"))) }
        compose.waitUntil(10_000) { Feeds.home.items.isNotEmpty() }
        val first = Feeds.home.items.first { !it.isShort }.video.title
        compose.onAllNodesWithText(first).fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        assertTrue(HomeChips.chips.isNotEmpty())
        compose.onNodeWithText("Startseite").assertExists()
    }

    /** The feed's error panel: its retry (ThemeLambda1 id 14) loads the feed again. */
    @Test
    fun feedErrorRetryLoadsTheFeed() {
        val cookie = StandIn.issued()
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(cookie.substringBefore(";"))) }
        // Home's prefill pages on after the first page: a page still in flight would put its rows over the error panel.
        compose.waitUntil(10_000) { Feeds.home.items.isNotEmpty() && !Feeds.home.loading && !Feeds.home.loadingMore }
        compose.runOnUiThread { Feeds.home.token = null; Feeds.home.items.clear(); Feeds.home.error = "Zeitüberschreitung" }
        compose.onNodeWithText("Konnte nicht geladen werden").assertExists()
        compose.onNodeWithText("Erneut versuchen").performClick()
        compose.waitUntil(10_000) { Feeds.home.items.isNotEmpty() }
        assertTrue(Feeds.home.error == null)
    }

    /** Scrolling away or leaving Home while a next page loads cancels it (FeedScreensKt.loadNextPage): the feed keeps its token and pages on. */
    @Test
    fun cancelledNextPageKeepsPaging() {
        val cookie = StandIn.issued()
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(cookie.substringBefore(";"))) }
        val state = FeedState().apply { token = "home||4" }
        runBlocking {
            val load = launch { loadNextPage(state, true) }
            yield() // the page request is in flight
            load.cancel()
        }
        assertEquals("home||4", state.token)
        assertTrue(runBlocking { loadNextPage(state, true) } > 0)
    }

    /** With "hide watched" on, a feed video whose watch record turns finished leaves the feed. */
    @Test
    fun finishedVideoLeavesTheFeedWhenWatchedAreHidden() {
        val cookie = StandIn.issued()
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(cookie.substringBefore(";"))) }
        compose.waitUntil(10_000) { Feeds.home.items.isNotEmpty() && !Feeds.home.loading && !Feeds.home.loadingMore }
        val video = Feeds.home.items.first { !it.isShort && it.watchedPercent < 90 }.video
        compose.runOnUiThread {
            Store.update { copy(settings = settings.copy(hideWatched = true), watch = watch + (video.id to WatchState(60_000L, 600_000L, 1L, false))) }
        }
        compose.onAllNodesWithText(video.title).fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        compose.runOnUiThread { Store.update { copy(watch = watch + (video.id to WatchState(0L, 600_000L, 2L, true))) } }
        compose.onAllNodesWithText(video.title).fetchSemanticsNodes().isEmpty().let(::assertTrue)
    }
}
