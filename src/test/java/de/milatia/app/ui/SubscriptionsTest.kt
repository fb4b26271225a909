/*
 * Launches MainActivity in a 900dp-wide window and works the Abos tab through its visible texts.
 * setUp, on the UI thread, signs out, clears all feeds and resets SubsUi to the ALL filter with no
 * channel selected, so each test starts on a signed-out, unfiltered tab. The signed-in test
 * switches the filter by setting SubsUi directly and picks a channel by clicking the sidebar. Each
 * step waits through has() until the expected titles appear or disappear.
 */
package de.milatia.app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.net.Net
import de.milatia.app.ui.screens.Feeds
import de.milatia.app.ui.screens.SubFilter
import de.milatia.app.ui.screens.SubsUi
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The "Abos" tab: sign-in prompt signed out; signed in (stand-in account) the channels and their feed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w900dp-h800dp")
class SubscriptionsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        StandIn.start()
        compose.runOnUiThread {
            StandIn.signedOut()
            Feeds.clearAll()
            SubsUi.filter = SubFilter.ALL
            SubsUi.selected = null
            StandIn.freshData()
        }
    }

    /**
     * With substring = true, a title also counts when it is part of a longer text. A missing text
     * returns false instead of throwing.
     */
    private fun has(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signedOutShowsTheSignInPrompt() {
        compose.onNodeWithText("Abos").performClick()
        compose.onNodeWithText("Mit YouTube anmelden").assertExists()
    }

    @Test
    fun signedInListsChannelsAndFeedAndFilters() {
        val cookie = StandIn.issued()
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(cookie.substringBefore(";"))) }
        // Once signed in, more than one node reads "Abos", and onLast takes the last one in the
        // semantics tree.
        compose.onAllNodesWithText("Abos").onLast().performClick()
        compose.waitUntil(10_000) { has("Küchenwerkstatt Nord") && has("Sauerteigbrot") && has("Radwege & Rastplätze") }
        compose.runOnUiThread { SubsUi.filter = SubFilter.SHORTS }
        // The SHORTS filter must hide "Sauerteigbrot" and show "Zwiebeln schneiden".
        compose.waitUntil(10_000) { !has("Sauerteigbrot") && has("Zwiebeln schneiden") }
        // a channel of the sidebar shows its own feed
        compose.onNodeWithText("Radwege & Rastplätze").performClick()
        compose.runOnUiThread { SubsUi.filter = SubFilter.ALL }
        compose.waitUntil(10_000) { has("Mit dem Rad entlang der Elbe") }
        // With the channel selected, only its videos stay, so "Sauerteigbrot" remains absent even
        // after the filter is back at ALL.
        assertTrue(!has("Sauerteigbrot"))
    }
}
