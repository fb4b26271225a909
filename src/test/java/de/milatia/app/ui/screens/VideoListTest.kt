/*
 * Builds ScreenLazyContents from a NowPlaying, a two-video queue and a queue index, and runs the
 * list builder it returns inside a bare LazyColumn, without the screen around it. The test checks
 * the queue header and the related section, and that tapping a related video calls the open
 * action. The 2000dp-high screen in Config gives the lazy column room to compose both sections.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.milatia.app.DeclareComposeHost
import de.milatia.app.data.VideoRef
import de.milatia.app.player.NowPlaying
import de.milatia.app.ui.components.VideoActions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The video screen's queue and related videos (ScreenLazyContents, else branch). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h2000dp")
class VideoListTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)

    @Test
    fun queueAndRelatedVideosShowAndARelatedVideoOpens() {
        val a = VideoRef("kuechen0001", "Sauerteigbrot")
        val b = VideoRef("radwege0002", "Kette ölen")
        val related = VideoRef("werkbank001", "Kondensatoren erklärt")
        val np = NowPlaying(a, false, null, null, emptyList(), 0, "", "", false, false, "", listOf(related, a), 0, 0, "")
        var opened: Pair<VideoRef, List<VideoRef>>? = null
        val none: (VideoRef) -> Unit = {}
        // The open action records the video and the list it is given instead of navigating.
        val actions = AppActions(Nav(), { v, list -> opened = v to list }, {}, VideoActions(none, none, none, none, none, null, "", false), {})
        // The queue is [a, b] at index 1, so the header reads "2/2": index plus one over the size.
        val list = ScreenLazyContents(np, mutableStateOf(listOf(a, b)), mutableStateOf(1), actions, {})
        compose.setContent { LazyColumn { list(this) } }
        compose.onNodeWithText("Warteschlange · 2/2").assertExists()
        compose.onNodeWithText("Ähnliche Videos").assertExists()
        compose.onNodeWithText("Kondensatoren erklärt").performClick()
        // The list given to open holds only related: a, the video already playing, is left out,
        // even though the NowPlaying list also held a.
        assertEquals(related to listOf(related), opened)
    }
}
