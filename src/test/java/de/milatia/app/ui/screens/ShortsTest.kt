/*
 * Drives ShortsScreen, either through the Shorts tab of MainActivity or set straight into it,
 * against the local server StandIn runs, and checks its pager together with the process-wide
 * ShortsPlayer and ShortsFeed. setUp starts the server, initialises NewPipe, points
 * FetcherRegistry at a temp folder, resets the server's data and signs out. resetShorts runs both
 * in setUp and after each test and clears ShortsPlayer's private state by reflection. Playback is
 * awaited with waitFor, which steps the main looper and the compose clock together until playing()
 * sees the expected media id in STATE_READY.
 */
package de.milatia.app.ui.screens

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.media3.common.Player
import de.milatia.app.StandIn
import de.milatia.app.net.Net
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.LikeStatus
import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.net.NetDownloader
import de.milatia.app.player.ShortsPlayer
import de.milatia.app.ui.MainActivity
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.update.Updater
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

/** The shorts tab against the stand-in: pager and ShortsPlayer, like, comments, side buttons, uploader. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h800dp")
class ShortsTest {
    /**
     * An activity rule: the tab test clicks the Shorts tab of MainActivity, and the other tests
     * replace the activity's content with ShortsScreen.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val nav = Nav()
    /**
     * These two lists record what the watch-later and download side buttons pass to their actions.
     */
    private val later = ArrayList<VideoRef>()
    private val downloads = ArrayList<VideoRef>()
    /**
     * The first short's title; once it shows, the first page has loaded.
     */
    private val first = "Zwiebeln schneiden ohne Tränen #shorts"

    @Before
    fun setUp() {
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        FetcherRegistry.dir = File(System.getProperty("java.io.tmpdir"), "shorts-test-streams").apply { mkdirs() }
        StandIn.freshData()
        // Signing out runs on the UI thread; likeSignedOutOpensSignIn depends on no account being
        // signed in.
        compose.runOnUiThread { StandIn.signedOut() }
        Updater.dismiss()
        resetShorts()
    }

    /** ShortsPlayer and ShortsFeed are process-wide: a fresh player, nothing prepared, no shorts loaded (also for later classes). */
    @After
    fun resetShorts() {
        // prepared and jobs are private HashMaps of ShortsPlayer, reached through field();
        // clearing them drops what an earlier test prepared or started.
        for (name in listOf("prepared", "jobs")) (field(name) as HashMap<*, *>).clear()
        compose.runOnUiThread { ShortsPlayer.player?.release() }
        // The player is released on the UI thread and its private field is then set to null, so a
        // released player is never used again.
        ShortsPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.set(null, null)
        ShortsPlayer._current.value = null
        ShortsFeed.ids.clear()
    }

    /**
     * ShortsPlayer is an object, so its fields are static and get(null) reads them.
     */
    private fun field(name: String): Any? = ShortsPlayer::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)

    /**
     * Matches substrings, so "6.100" is also found when it stands among other text in a node.
     */
    private fun has(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Runs the main looper and the clock in 10 ms steps until [what] holds. */
    private fun waitFor(what: () -> Boolean) {
        // After 20 s the check fails with the player's media id, state and error and
        // ShortsPlayer's current short and metadata, which shows where playback stopped.
        val end = System.currentTimeMillis() + 20_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out: ${ShortsPlayer.player?.currentMediaItem?.mediaId} ${ShortsPlayer.player?.playbackState} ${ShortsPlayer.player?.playerError} ${ShortsPlayer._current.value} ${ShortsPlayer.meta.value}" }
            // The looper and the compose clock move 10 ms together, then a short real sleep gives
            // background threads, which neither clock drives, time to deliver.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            compose.mainClock.advanceTimeBy(10)
            Thread.sleep(2)
        }
    }

    private fun playing(id: String) =
        ShortsPlayer.player?.currentMediaItem?.mediaId == id && ShortsPlayer.player?.playbackState == Player.STATE_READY

    /** ShortsScreen with actions that record watch later and download. */
    private fun show() {
        // Only the first two VideoActions callbacks record, into later and downloads; the others
        // do nothing.
        val actions = AppActions(nav, { _, _ -> }, {}, VideoActions({ later += it }, { downloads += it }, {}, {}, {}, null, "", false), {})
        compose.runOnUiThread { compose.activity.setContent { ShortsScreen(actions) } }
        // "6.100" is the label the like tests click, so the screen counts as ready only when it
        // shows along with the first title.
        compose.waitUntil(20_000) { has(first) && has("6.100") }
    }

    @Test
    fun shortsTabLoadsPlaysAndSwipesToTheNext() {
        compose.onNode(hasText("Shorts") and isSelectable()).performClick()
        compose.waitUntil(20_000) { has(first) }
        // ShortsFeed holds the feed's ids in page order; these three come from the server's fresh
        // data.
        assertEquals(listOf("kuechen0003", "radwege0002", "klangku0003"), ShortsFeed.ids.toList())
        waitFor { playing("kuechen0003") }
        // Swiping from a quarter below the centre to a quarter above it covers half the height,
        // which moves the pager one page forward.
        compose.onRoot().performTouchInput { swipeUp(centerY + height / 4, centerY - height / 4) }
        waitFor { playing("radwege0002") }
        compose.waitUntil(20_000) { has("Kettenpflege in 45 Sekunden") }
    }

    /** A page two swipes away leaves the pager: its short gives its fetchers back, and swiping back loads it anew. */
    @Test
    fun swipedAwayShortReleasesItsFetchersAndComesBack() {
        show()
        waitFor { playing("kuechen0003") }
        @Suppress("UNCHECKED_CAST")
        val refs = FetcherRegistry::class.java.getDeclaredField("refs").apply { isAccessible = true }.get(null) as Map<String, Int>
        // Snapshots each fetcher key of the first short, prefixed with its id and "_", together
        // with its count in the private refs map.
        val held = FetcherRegistry.active.keys.filter { it.startsWith("kuechen0003_") }.associateWith { refs.getValue(it) }
        for (id in listOf("radwege0002", "klangku0003")) {
            compose.onRoot().performTouchInput { swipeUp(centerY + height / 4, centerY - height / 4) }
            waitFor { playing(id) }
        }
        compose.waitForIdle()
        assertFalse((field("prepared") as Map<*, *>).containsKey("kuechen0003"))
        // After two swipes the first short is gone from prepared and each of its counts is one
        // lower; a key missing from refs counts as 0, so a count of 1 dropping to nothing passes.
        held.forEach { (key, n) -> assertEquals(n - 1, refs[key] ?: 0) }
        // Two swipes down return to the first short, which must be loaded anew and reach
        // STATE_READY again.
        repeat(2) { compose.onRoot().performTouchInput { swipeDown(centerY - height / 4, centerY + height / 4) } }
        waitFor { playing("kuechen0003") }
    }

    /** A short whose info failed to load (no server) loads when its page is shown again. */
    @Test
    fun failedShortLoadsWhenShownAgain() {
        // The ids are preset, so the pager needs no feed request, and the info cache is cleared,
        // so the first short's info has to be fetched while no server answers.
        ShortsFeed.ids.addAll(listOf("kuechen0003", "radwege0002", "klangku0003"))
        (YouTubeRepo::class.java.getDeclaredField("infoCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val actions = AppActions(nav, { _, _ -> }, {}, VideoActions({ later += it }, { downloads += it }, {}, {}, {}, null, "", false), {})
        // ServerSocket(0) takes a free port and closes it at once, so connections to it are
        // refused and the first short's load fails.
        System.setProperty(Net.STAND_IN, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        try {
            compose.runOnUiThread { compose.activity.setContent { ShortsScreen(actions) } }
            compose.waitUntil(20_000) { has("Short nicht abspielbar") }
        } finally {
            // The StandIn port is restored in finally, so the later pages and the second load
            // reach the server.
            System.setProperty(Net.STAND_IN, "http://127.0.0.1:${StandIn.server.port()}")
        }
        // Moving one page away and back shows the failed page again; its load then succeeds and
        // the first title appears.
        compose.onRoot().performTouchInput { swipeUp(centerY + height / 4, centerY - height / 4) }
        waitFor { playing("radwege0002") }
        compose.onRoot().performTouchInput { swipeDown(centerY - height / 4, centerY + height / 4) }
        waitFor { playing("kuechen0003") }
        compose.waitUntil(20_000) { has(first) }
    }

    @Test
    fun likeSignedOutOpensSignIn() {
        show()
        compose.onNodeWithText("6.100").performClick()
        compose.waitForIdle()
        // Signed out, tapping the like count pushes Screen.Login instead of rating.
        assertEquals(Screen.Login, nav.stack.last())
    }

    @Test
    fun likeSignedInRates() {
        // The server issues a cookie string; only the part before the first ";" is passed to sign
        // in.
        val cookie = StandIn.issued()
        compose.runOnUiThread { Account.signInWithCookies(cookie.substringBefore(";")) }
        show()
        compose.onNodeWithText("6.100").performClick()
        compose.waitUntil(10_000) { runBlocking { AccountRepo.videoState("kuechen0003").like } == LikeStatus.LIKE }
        // the rating ends whole (call and coroutine) before the page leaves the composition: its scope's cancellation
        // would toast on the worker thread the test dispatcher resumes it on
        var quiet = 0
        compose.waitUntil(10_000) {
            // The rating counts as busy while a call to a /like/ path runs in Net's HTTP client,
            // or while another thread has a frame in the account package or a class with
            // "ShortPageRate" in its name.
            val busy = Net.client.dispatcher.runningCalls().any { "/like/" in it.request().url.encodedPath } ||
                Thread.getAllStackTraces().any { (thread, frames) -> thread != Thread.currentThread() &&
                    frames.any { it.className.startsWith("de.milatia.app.account.") || "ShortPageRate" in it.className } }
            // Any busy poll resets the count, so the test only ends after five quiet polls in a
            // row, about 5 ms apart.
            quiet = if (busy) 0 else quiet + 1
            Thread.sleep(5)
            quiet >= 5
        }
        compose.waitForIdle()
    }

    @Test
    fun commentsSheetLoads() {
        show()
        // Several "Kommentare" nodes can exist at once; index 0 is the one that gets clicked.
        compose.onAllNodesWithText("Kommentare")[0].performClick()
        compose.waitUntil(10_000) { has("Funktioniert wirklich!") }
    }

    @Test
    fun watchLaterAndDownloadFromTheSideButtons() {
        show()
        compose.onAllNodesWithText("Später")[0].performClick()
        compose.onAllNodesWithText("Laden")[0].performClick()
        compose.waitForIdle()
        // Each side button recorded the shown short exactly once.
        assertEquals(listOf("kuechen0003"), later.map { it.id })
        assertEquals(listOf("kuechen0003"), downloads.map { it.id })
    }

    @Test
    fun uploaderOpensTheChannel() {
        show()
        compose.onNodeWithText("Küchenwerkstatt Nord").performClick()
        compose.waitForIdle()
        // The cast fails the test if tapping the uploader pushed anything other than a channel
        // screen.
        val channel = nav.stack.last() as Screen.Channel
        assertEquals("Küchenwerkstatt Nord", channel.name)
        // The channel URL carries the uploader's channel id from the server data.
        assertEquals(true, channel.url.contains("UCkuechenwerkstatt000001"))
    }
}
