package de.milatia.app.ui

import de.milatia.app.DeclareComposeHost
import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.data.VideoRef
import de.milatia.app.net.Net
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.ChannelScreen
import de.milatia.app.ui.screens.Nav
import java.io.File
import de.milatia.app.net.NetDownloader
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization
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

/** ChannelScreen against the stand-in: header and videos, popular, play all, subscribe and unsubscribe. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h2000dp")
class ChannelTest {
    private val compose = createComposeRule()

    /**
     * DeclareComposeHost is the outer rule, so it wraps the compose rule: it starts before the
     * compose rule and ends after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)

    /**
     * Replaced whole by each "Alle abspielen" click, so every assertion sees only the latest
     * queue.
     */
    private var played: List<VideoRef> = emptyList()
    private val url = "https://www.youtube.com/channel/UCwerkbankelektronik0001"

    @Before
    fun setUp() {
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        // Each test starts signed out. The subscribe test signs in on its own afterwards.
        compose.runOnUiThread { StandIn.signedOut() }
    }

    /**
     * Matches by substring, so "Abonnieren" and "Abonniert" stay distinct, since neither contains
     * the other.
     */
    private fun has(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun show() {
        val none: (VideoRef) -> Unit = {}
        // Only the second argument records anything: the play callback ignores the clicked item
        // and keeps the queue.
        val actions = AppActions(Nav(), { _, queue -> played = queue }, {}, VideoActions(none, none, none, none, none, null, "", false), {})
        compose.setContent { ChannelScreen(url, "Werkbank", actions) }
        // Returns only once the play-all button exists, so callers can click it at once.
        compose.waitUntil(10_000) { has("Alle abspielen") }
    }

    @Test
    fun channelShowsVideosLoadsMoreSortsAndPlaysAll() {
        show()
        // Newest first: the stand-in's first page holds three videos, load more appends the oldest.
        compose.waitUntil(10_000) { has("Werkbank Elektronik") && has("Abonnenten") && has("Kondensatoren erklärt") }
        compose.onNodeWithText("Alle abspielen").performClick()
        compose.waitForIdle()
        // The fourth id is there only because load more ran before the click.
        assertEquals(listOf("werkbank004", "werkbank002", "werkbank001", "werkbank003"), played.map { it.id })
        // Beliebt: by views, most viewed first.
        compose.onNodeWithText("Beliebt").performClick()
        // Comparing tops waits for the popular order to be laid out, not just for both titles to
        // be present. The has checks come first, so top's first() only runs on text that exists.
        compose.waitUntil(10_000) { has("Lötstation") && has("Teil 2") && top("Lötstation") < top("Teil 2") }
        compose.onNodeWithText("Alle abspielen").performClick()
        compose.waitForIdle()
        assertEquals(listOf("werkbank001", "werkbank003", "werkbank002", "werkbank004"), played.map { it.id })
    }

    private fun top(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().first().boundsInRoot.top

    @Test
    fun subscribeThenUnsubscribe() {
        val cookie = StandIn.issued()
        // Signs in on the UI thread, passing only the text before the first ';' of the issued
        // cookie.
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(cookie.substringBefore(";"))) }
        show()
        compose.onNodeWithText("Abonnieren").performClick()
        // Waits for both the repository set and the button label, so the next click finds
        // "Abonniert".
        compose.waitUntil(10_000) { "UCwerkbankelektronik0001" in AccountRepo.subscribedIds.value && has("Abonniert") }
        compose.onNodeWithText("Abonniert").performClick()
        compose.waitUntil(10_000) { "UCwerkbankelektronik0001" !in AccountRepo.subscribedIds.value && has("Abonnieren") }
    }
}
