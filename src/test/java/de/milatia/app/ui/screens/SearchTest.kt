/*
 * Drives SearchScreen against the local HTTP server that StandIn.start() runs, with NewPipe
 * fetching through NetDownloader, and checks the state the screen leaves in SearchState and in the
 * Store's search history. setUp clears both shared objects and pushes the search screen before
 * setContent, so the content shows SearchScreen from the first frame. Tests type by replacing the
 * field's text, submit with the search button or the IME action, then poll until text or results
 * appear, idling the main looper on every poll.
 */
package de.milatia.app.ui.screens

import de.milatia.app.DeclareComposeHost
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import de.milatia.app.StandIn
import de.milatia.app.data.AppData
import de.milatia.app.data.DarkMode
import de.milatia.app.data.ListItem
import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.net.Net
import de.milatia.app.net.NetDownloader
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.ui.theme.MilaTiaTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

/** The search screen against the stand-in, opened through AppActions.openSearch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h800dp")
class SearchTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)
    private val nav = Nav()
    private val actions = AppActions(nav, { _, _ -> }, {}, VideoActions({}, {}, {}, {}, {}, null, "", false), {})

    @Before
    fun setUp() {
        // The server runs and NewPipe is initialised before anything can search; both stay set up
        // across tests in the process.
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        Store._data.value = AppData()
        // SearchState outlives a single test, so each field the screen reads is cleared here;
        // otherwise results, the submitted query or a next page left by an earlier test would
        // show.
        SearchState.results.clear()
        SearchState.query = ""; SearchState.submitted = ""; SearchState.suggestion = null
        SearchState.nextPage = null; SearchState.topChannel = null
        // openSearch pushes Screen.Search before setContent, so the check in the content already
        // holds on the first composition.
        actions.openSearch()
        compose.setContent {
            MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) { if (nav.stack.last() == Screen.Search) SearchScreen(actions) }
        }
    }

    /**
     * Replaces the whole text rather than appending, so typing "wetter" and then "werkbank" leaves
     * only "werkbank" in the field.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)
    /**
     * Suggestions and results are posted back to the main looper, which waitUntil does not run by
     * itself, so every poll idles it; the wait gives up after 10 s.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun typeSubmitAndFindTheQueryInTheHistoryNextTime() {
        type("wetter")
        // "wetterstation" comes back as a suggestion while the query is still only typed, before
        // any submit.
        waitFor("wetterstation")
        type("werkbank")
        compose.onNodeWithContentDescription("Search").performClick()
        waitFor("@werkbank-elektronik")
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); SearchState.results.any { it is ListItem.Video } }
        // Only the submitted query goes into the history; "wetter", which only fetched
        // suggestions, does not.
        assertEquals(listOf("werkbank"), Store.data.value.searchHistory)

        // Going back and reopening runs while compose is idle; afterwards the stored "werkbank" is
        // offered for the prefix "w".
        compose.runOnIdle { actions.back(); actions.openSearch() }
        compose.onNode(hasSetTextAction()).performClick()
        type("w")
        waitFor("werkbank")
    }

    @Test
    fun didYouMeanRerunsAndLoadMoreAppendsTheNextPage() {
        type("anleitunk")
        compose.onNodeWithContentDescription("Search").performClick()
        waitFor("Meintest du: anleitung")
        // Clicking the correction submits "anleitung" itself, so both queries end up submitted.
        compose.onNodeWithText("Meintest du: anleitung").performClick()
        // The first page holds three hits; the second is appended once the end of the list shows.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); SearchState.results.size == 6 }
        assertEquals("anleitung", SearchState.submitted)
        // The history is newest first: "anleitung" was submitted after "anleitunk" and stands
        // before it.
        assertEquals(listOf("anleitung", "anleitunk"), Store.data.value.searchHistory)
    }

    @Test
    fun keyboardSubmitFailsThenRetrySearches() {
        // The server address is kept so that finally restores it; nothing listens on port 1 of
        // localhost, so the first submit fails and the retry button shows.
        val standIn = System.getProperty(Net.STAND_IN)
        try {
            System.setProperty(Net.STAND_IN, "http://127.0.0.1:1")
            type("werkbank")
            compose.onNode(hasSetTextAction()).performImeAction()
            waitFor("Erneut versuchen")
        } finally {
            System.setProperty(Net.STAND_IN, standIn)
        }
        // The retry runs after the address has been restored, so it reaches the server and finds
        // videos for the same query.
        compose.onNodeWithText("Erneut versuchen").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); SearchState.results.any { it is ListItem.Video } }
        assertEquals("werkbank", SearchState.submitted)
    }

    @Test
    fun emptyQueryDoesNothing() {
        // The text is only whitespace: the submit does nothing, the history stays empty, nothing
        // counts as submitted and the text field is still shown.
        type("  ")
        compose.onNodeWithContentDescription("Search").performClick()
        compose.waitForIdle()
        assertTrue(Store.data.value.searchHistory.isEmpty())
        assertEquals("", SearchState.submitted)
        compose.onNode(hasSetTextAction()).assertExists()
    }

    /** A load more cancelled while its page is in flight (the list recomposes or leaves) keeps the next page for the next run. */
    @Test
    fun cancelledLoadMoreKeepsTheNextPage() {
        // The first page is fetched directly, so SearchState holds a real next-page token for
        // loadMoreResults to request.
        val first = runBlocking { YouTubeRepo.search("anleitung") }
        SearchState.nextPage = first.nextPage
        val loadingMore = mutableStateOf(false)
        runBlocking {
            // loadMoreResults is called directly with fresh states instead of through the screen,
            // and its coroutine is cancelled right after it starts.
            val load = launch { loadMoreResults(mutableStateOf(true), loadingMore, mutableStateOf(false), mutableStateOf("anleitung")) }
            yield() // the page request is in flight
            load.cancel()
        }
        // Cancelling leaves the next-page token unchanged and sets loadingMore back to false, so a
        // later load more can still request that page.
        assertEquals(first.nextPage, SearchState.nextPage)
        assertFalse(loadingMore.value)
    }
}
