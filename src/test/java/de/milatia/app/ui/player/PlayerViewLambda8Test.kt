/*
 * Tests PlayerViewLambda8 bodies by casting each one to a composable function and calling it
 * inside a Column, then clicking the texts it draws. Each body takes a MutableState and an Int,
 * and the Int differs per test (15, 11, 12) along with the texts that appear. The tests check the
 * state afterwards, and in one case the history in Store. DeclareComposeHost wraps the compose
 * rule, so it is in place before composition starts and stays until it ends.
 */
package de.milatia.app.ui.player

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.milatia.app.DeclareComposeHost
import de.milatia.app.data.HistoryEntry
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerViewLambda8Test {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)

    @Suppress("UNCHECKED_CAST")
    private fun show(vararg bodies: PlayerViewLambda8) = compose.setContent {
        Column { for (body in bodies) (body as (Composer, Int) -> Unit)(currentComposer, 0) }
    }

    @Test
    fun toggleFlipsTheState() {
        // Starts at true. Clicking "Ausblenden" flips it to false, and clicking "Anzeigen" flips
        // it back, so exactly two toggles end at true.
        val shown = mutableStateOf<Any?>(true)
        show(PlayerViewLambda8(shown, 15))
        compose.onNodeWithText("Ausblenden").performClick()
        compose.onNodeWithText("Anzeigen").performClick()
        assertEquals(true, shown.value)
    }

    @Test
    fun historyRowOpensAndClearButtonClears() {
        // Puts exactly one history entry in place so that clearing has something to remove.
        Store.update { copy(history = listOf(HistoryEntry(VideoRef("kuechen0002", "Küche"), 1L))) }
        val open = mutableStateOf<Any?>(false) as MutableState<Any?>
        // Both bodies share open. Clicking the clear text sets it to true, which makes the
        // "Löschen" button findable. Confirming empties Store's history and sets open back to
        // false.
        show(PlayerViewLambda8(open, 11), PlayerViewLambda8(open, 12))
        compose.onNodeWithText("Verlauf und Wiedergabepositionen löschen").performClick()
        assertEquals(true, open.value)
        compose.onNodeWithText("Löschen").performClick()
        assertTrue(Store.data.value.history.isEmpty())
        assertEquals(false, open.value)
    }
}
