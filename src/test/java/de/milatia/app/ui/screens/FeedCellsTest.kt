/*
 * Renders FeedList with a fresh FeedState and a loader that returns an empty FeedPage, then waits
 * for the "Keine Videos" text. Every action passed in is a no-op, so the only input is the page
 * the loader returns.
 */
package de.milatia.app.ui.screens

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import de.milatia.app.DeclareComposeHost
import de.milatia.app.account.FeedPage
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.VideoActions
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A feed's cells from HomeScreenSlots: the empty state (slot 5) once an empty first page is in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedCellsTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)

    @Test
    fun emptyFeedShowsTheEmptyState() {
        val none: (VideoRef) -> Unit = {}
        val actions = AppActions(Nav(), { _, _ -> }, {}, VideoActions(none, none, none, none, none, null, "", false), {})
        // The loader lambda is the list's only data source; here it returns an empty list with
        // null as the second argument.
        compose.setContent { FeedList(FeedState(), actions, { FeedPage(emptyList(), null) }) }
        // Polls for up to 5 s because the text appears only after the loader's page has arrived.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Keine Videos").fetchSemanticsNodes().isNotEmpty() }
    }
}
