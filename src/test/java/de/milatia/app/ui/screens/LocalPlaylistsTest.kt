package de.milatia.app.ui.screens

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import de.milatia.app.DeclareComposeHost
import de.milatia.app.data.AppData
import de.milatia.app.data.DarkMode
import de.milatia.app.data.InsertVideoIntoPlaylist
import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.ui.theme.MilaTiaTheme
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Local playlists: the list (create) and the detail screen (move, remove with undo), through the nav stack. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h800dp")
class LocalPlaylistsTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)
    private val nav = Nav()
    private val actions = AppActions(nav, { _, _ -> }, {}, VideoActions({}, {}, {}, {}, {}, null, "", false), {})
    private val a = VideoRef("kuechen0001", "Sauerteigbrot")
    private val b = VideoRef("radwege0002", "Kette ölen")

    @Before
    fun setUp() {
        Store._data.value = AppData()
        nav.stack.add(Screen.Playlists)
        compose.setContent {
            MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) {
                when (val s = nav.stack.last()) {
                    Screen.Playlists -> PlaylistsScreen(actions)
                    is Screen.PlaylistDetail -> PlaylistDetailScreen(actions, s.id)
                    else -> {}
                }
            }
        }
    }

    private fun items() = Store.data.value.playlists.single().items.map { it.id }

    @Test
    fun createAddMoveRemoveAndUndo() {
        // "Neue Playlist" asks for the name in NameDialog, whose OK calls Store.createPlaylist; a text field in a
        // dialog never gets idle under Robolectric, so the test creates it the way OK does.
        val id = Store.createPlaylist("Backen", null)
        Store.update(InsertVideoIntoPlaylist(id, a, 0))
        Store.update(InsertVideoIntoPlaylist(id, b, 1))
        compose.onNodeWithText("Auf diesem Gerät · 2 Videos").assertExists()

        compose.onNodeWithText("Backen").performClick()
        compose.waitForIdle()
        assertEquals(Screen.PlaylistDetail(id), nav.stack.last())
        // ⋮ of the first video (the header's menu comes first): move it down.
        compose.onAllNodesWithContentDescription("Menü")[1].performClick()
        compose.onNodeWithText("Nach unten").performClick()
        compose.waitForIdle()
        assertEquals(listOf(b.id, a.id), items())

        // Remove the (now) first video, then take it back from the snackbar at its place.
        compose.onAllNodesWithContentDescription("Menü")[1].performClick()
        compose.onNodeWithText("Aus Playlist entfernen").performClick()
        compose.waitForIdle()
        assertEquals(listOf(a.id), items())
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Rückgängig").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Rückgängig").performClick()
        compose.waitForIdle()
        assertEquals(listOf(b.id, a.id), items())
    }

    @Test
    fun deletingThePlaylistLeavesItsPage() {
        val id = Store.createPlaylist("Weg damit", a)
        compose.runOnIdle { nav.stack.add(Screen.PlaylistDetail(id)) }
        compose.onAllNodesWithContentDescription("Menü")[0].performClick()
        compose.onNodeWithText("Löschen").performClick()
        // the confirmation (ConfirmDeleteDialog -> ConfirmAndClose)
        compose.onNodeWithText("\u201eWeg damit\u201c löschen?").assertExists()
        compose.onNodeWithText("Löschen").performClick()
        compose.waitForIdle()
        assertEquals(emptyList<Any>(), Store.data.value.playlists)
        assertEquals(Screen.Playlists, nav.stack.last())
    }
}
