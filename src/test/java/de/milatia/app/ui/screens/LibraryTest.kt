/*
 * Tests YouScreen, YtPlaylistScreen and RecentHistoryItems against StandIn's account while signed
 * in by cookie. setUp signs out, then signs in with the first cookie pair, seeds one history
 * entry, initialises PlayerManager and creates a private playlist "Brot und Suppe" holding
 * kuechen0001, whose id the tests reuse. Tests check the screen's texts, Nav's stack, the
 * PlayerManager queue and the account as read through AccountRepo with runBlocking. waitFor
 * retries with idling in between and, on timeout, prints the account's playlists and every text on
 * screen before failing.
 */
package de.milatia.app.ui.screens

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.runtime.mutableStateOf
import de.milatia.app.DeclareComposeHost
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.Privacy
import androidx.compose.ui.unit.dp
import de.milatia.app.data.HistoryEntry
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.net.NetDownloader
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.components.VideoActions
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization
import java.io.File

/** The You screen and the YouTube playlist screen against the stand-in's account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h2000dp")
class LibraryTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)

    /**
     * Shared with actions(), so tests can inspect nav.stack after a click.
     */
    private val nav = Nav()
    private lateinit var playlistId: String

    @Before
    fun setUp() {
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        // Only the part before the first ";" is used for sign-in, which is the first name=value
        // pair.
        val cookie = StandIn.issued()
        compose.runOnUiThread {
            // Signing out first means sign-in starts from an empty session even if an earlier test
            // left one.
            StandIn.signedOut()
            assertTrue(Account.signInWithCookies(cookie.substringBefore(";")))
            // copy replaces the whole history with this single entry.
            Store.update { copy(history = listOf(HistoryEntry(VideoRef("werkbank001", "Kondensatoren erklärt"), 1L))) }
        }
        compose.runOnUiThread { PlayerManager.init(RuntimeEnvironment.getApplication()) }
        // The !! makes setUp fail if the account does not return an id.
        playlistId = runBlocking { AccountRepo.createPlaylist("Brot und Suppe", Privacy.PRIVATE, "kuechen0001")!! }
    }

    /**
     * Substring match over all nodes; true as soon as any node contains the text.
     */
    private fun has(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** Polls with waitForIdle in between, which also runs the work the app posts to the main dispatcher. */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 100 rounds of idle, check and 100 ms sleep, so the wait lasts roughly 10 s plus
        // idling time.
        repeat(100) {
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(100)
        }
        // runCatching keeps a failing account call from hiding the AssertionError below.
        println("ACCOUNT: " + runCatching { accountTitles() + accountSubtitles() })
        println("ON SCREEN: " + compose.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root -> texts(root) })
        throw AssertionError("condition not met")
    }

    /**
     * Collects this node's Text values first, then its children's depth-first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Takes the last "Menü" node; with none on screen the index is -1 and the lookup throws.
     */
    private fun lastMenu() = compose.onAllNodesWithContentDescription("Menü").let { it[it.fetchSemanticsNodes().size - 1] }

    private fun actions(): AppActions {
        val none: (VideoRef) -> Unit = {}
        return AppActions(nav, { _, _ -> }, {}, VideoActions(none, none, none, none, none, null, "", false), {})
    }

    private fun accountTitles() = runBlocking { AccountRepo.libraryPlaylists().map { it.title } }

    private fun accountSubtitles() = runBlocking { AccountRepo.libraryPlaylists().map { it.subtitle } }

    @Test
    fun librarySignedInShowsHistoryWatchLaterAndPlaylists() {
        compose.setContent { YouScreen(actions()) }
        // Waits until history, watch-later and the account playlist have all loaded.
        waitFor { has("Zuletzt angesehen") && has("Kondensatoren erklärt") && has("Später ansehen") && has("Brot und Suppe") }
        assertTrue(has("Abmelden") && has("Lokale Playlists"))
        compose.onNodeWithText("Später ansehen").performClick()
        // The click pushes a YtPlaylist screen with id "WL" and the shown title onto nav.stack.
        assertEquals(Screen.YtPlaylist("WL", "Später ansehen"), nav.stack.last())
    }

    @Test
    fun historyRowOpensTheVideoWithTheRowAsQueue() {
        var opened: Pair<VideoRef, List<VideoRef>>? = null
        val none: (VideoRef) -> Unit = {}
        val actions = AppActions(nav, { v, list -> opened = v to list }, {}, VideoActions(none, none, none, none, none, null, "", false), {})
        compose.setContent { YouScreen(actions) }
        waitFor { has("Kondensatoren erklärt") }
        compose.onAllNodesWithText("Kondensatoren erklärt")[0].performClick()
        val ref = VideoRef("werkbank001", "Kondensatoren erklärt")
        // The queue is the row's list; with one history entry it is just listOf(ref).
        assertEquals(ref to listOf(ref), opened)
    }

    @Test
    fun editAndDeleteAccountPlaylist() {
        // no history, so the only "Löschen" are the playlist menu's and the dialog's
        compose.runOnUiThread { Store.clearHistory() }
        compose.setContent { YouScreen(actions()) }
        waitFor { has("Brot und Suppe") }
        // The edit dialog's save hands its values to BibliothekEditPlaylistLambda (a dialog with text fields
        // never gets idle under Robolectric, so the test calls it as the dialog does).
        val playlist = runBlocking { AccountRepo.libraryPlaylists().single() }
        // target starts as the playlist and result as 0; a successful save should turn them into
        // null and 1.
        val target = mutableStateOf<Any?>(playlist)
        val result = mutableStateOf<Any?>(0)
        compose.runOnUiThread {
            // New title "Brot backen", empty second text, and privacy changed from PRIVATE to
            // PUBLIC.
            BibliothekEditPlaylistLambda(RuntimeEnvironment.getApplication(), playlist, Privacy.PRIVATE, target, result)
                .invoke("Brot backen", "", Privacy.PUBLIC)
        }
        // Accepts the public label in German or English.
        waitFor { result.value == 1 && accountTitles() == listOf("Brot backen") && accountSubtitles().single() in setOf("Öffentlich", "Public") }
        assertEquals(null, target.value)
        lastMenu().performClick()
        compose.onNodeWithText("Umbenennen").assertExists()
        compose.onNodeWithText("Löschen").performClick()
        waitFor { has("löschen?") }
        // Restricting to nodes with a dialog ancestor picks the confirmation's "Löschen" over the
        // menu's.
        compose.onAllNodesWithText("Löschen").filterToOne(hasAnyAncestor(isDialog())).performClick()
        waitFor { !has("Brot und Suppe") && accountTitles().isEmpty() }
    }

    @Test
    fun playlistPageLoadsAndPlaysFromTheHeader() {
        compose.setContent { YtPlaylistScreen(playlistId, "Brot und Suppe", actions()) }
        waitFor { has("Abspielen") && has("Sauerteigbrot") }
        compose.onNodeWithText("Abspielen").performClick()
        waitFor { PlayerManager.queue.value.any { it.id == "kuechen0001" } }
    }

    @Test
    fun playlistDeleteFromTheHeaderMenu() {
        // With the playlist pushed, the stack is [Home, YtPlaylist]; deleting should pop it back
        // to [Home].
        nav.stack.add(Screen.YtPlaylist(playlistId, "Brot und Suppe"))
        compose.setContent { YtPlaylistScreen(playlistId, "Brot und Suppe", actions()) }
        waitFor { has("Sauerteigbrot") }
        // Index 0 is the header's menu.
        compose.onAllNodesWithContentDescription("Menü")[0].performClick()
        compose.onNodeWithText("Bearbeiten").assertExists()
        compose.onNodeWithText("Löschen").performClick()
        waitFor { has("löschen?") }
        compose.onAllNodesWithText("Löschen").filterToOne(hasAnyAncestor(isDialog())).performClick()
        // SheetsLambda20: deleted, toasted, then back
        waitFor { accountTitles().isEmpty() && nav.stack.toList() == listOf<Screen>(Screen.Home) }
        // The toast quotes the title with „ and “.
        assertEquals("\u201eBrot und Suppe\u201c gelöscht", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun removeFromPlaylistThenUndo() {
        compose.setContent { YtPlaylistScreen(playlistId, "Brot und Suppe", actions()) }
        waitFor { has("Sauerteigbrot") }
        // the header's ⋮ comes first, then the video row's
        compose.onAllNodesWithContentDescription("Menü")[1].performClick()
        compose.onNodeWithText("Aus Playlist entfernen").performClick()
        // Waits for the Undo action to show and for the account's playlist to be empty.
        waitFor { has("Undo") && playlistVideos().isEmpty() }
        compose.onNodeWithText("Undo").performClick()
        waitFor { playlistVideos() == listOf("kuechen0001") }
    }

    /** Pull to refresh after the playlist changed elsewhere to as many other videos: the list shows the new ones. */
    @Test
    fun pullToRefreshShowsAPlaylistChangedToAsManyOtherVideos() {
        compose.setContent { YtPlaylistScreen(playlistId, "Brot und Suppe", actions()) }
        waitFor { has("Sauerteigbrot") }
        runBlocking {
            // Changes the playlist on the account behind the screen's back: one video added and
            // one removed, so the count stays at one.
            AccountRepo.addToPlaylist(playlistId, "werkbank001")
            AccountRepo.removeFromPlaylist(playlistId, "kuechen0001")
        }
        // Swiping down on the root triggers the pull-to-refresh.
        compose.onRoot().performTouchInput { swipeDown() }
        waitFor { has("Lötstation einrichten") }
        assertTrue(!has("Sauerteigbrot"))
    }

    /**
     * Reads at most 50 videos of the playlist and keeps their ids.
     */
    private fun playlistVideos() = runBlocking { AccountRepo.allPlaylistVideos(playlistId, 50).map { it.id } }

    @Test
    fun compiledHistoryRowShowsTheHistory() {
        // Read before setContent, so it holds the single entry seeded in setUp.
        val history = Store.data.value.history
        val actions = actions()
        compose.setContent {
            // RecentHistoryItems returns a LazyListScope extension, which is called here with the
            // row's scope.
            androidx.compose.foundation.lazy.LazyRow { RecentHistoryItems(history, actions, 1)(this) }
        }
        waitFor { has("Kondensatoren erklärt") }
    }
}
