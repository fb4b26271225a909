/*
 * Composes single components with a bare compose rule and checks their effects in Store, in
 * AccountRepo, or in Robolectric's toasts and started activities. The compose rule runs inside a
 * RuleChain whose outer rule is DeclareComposeHost. setUp calls StandIn.start, initialises NewPipe
 * with NetDownloader and German localisation, signs out, and replaces Store's data with a new
 * AppData, so each test starts without playlists or history. Tests that need an account call
 * signIn() first. Menu tests open the row's "Menü" button and then tap an entry by its text.
 */
package de.milatia.app.ui.components

import de.milatia.app.DeclareComposeHost
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import de.milatia.app.ui.ContextAction
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.Privacy
import de.milatia.app.data.AppData
import de.milatia.app.data.DarkMode
import de.milatia.app.data.ThemeChoice
import de.milatia.app.data.Playlist
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.net.Net
import de.milatia.app.net.NetDownloader
import de.milatia.app.ui.theme.MilaTiaTheme
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

/** The video menu, the add-to-playlist sheet and the comments, driven through the components against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComponentsTest {
    /**
     * This is not annotated as a rule, so it only runs through the chain below.
     */
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)

    private val video = VideoRef("kuechen0002", "Kartoffelsuppe wie bei Oma, nur schneller", "Küchenwerkstatt Nord")
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        StandIn.signedOut()
        // The whole AppData is replaced, which leaves no playlists behind.
        // watchLaterSignedOutUsesTheLocalPlaylist relies on that through single().
        Store._data.value = AppData()
    }

    /** The edit dialog's body (ThemeLambda1 id 12): the privacy segments and the save button hand on the choice. */
    @Test
    fun editPlaylistDialogSavesTheChosenPrivacy() {
        var saved: Triple<String, String, Privacy>? = null
        // text fields never get idle: the clock runs by hand
        compose.mainClock.autoAdvance = false
        // The dialog starts with title "Alt", description "Text" and PRIVATE. Only the privacy
        // choice changes, so the save callback must receive "Alt", "Text" and PUBLIC.
        compose.setContent { EditPlaylistDialog("Bearbeiten", "Alt", "Text", Privacy.PRIVATE, {}, { t, d, p -> saved = Triple(t, d, p) }) }
        // With autoAdvance off, each step moves the clock forward 500 ms by hand so the dialog and
        // the segment change can settle.
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("Öffentlich").performClick()
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("Speichern").performClick()
        assertEquals(Triple("Alt", "Text", Privacy.PUBLIC), saved)
    }

    private fun signIn() {
        val line = StandIn.issued()
        // Only the first name=value pair of the issued line, up to its first ';', is passed on,
        // and the sign-in must report success.
        assertTrue(Account.signInWithCookies(line.substringBefore(";")))
    }

    /**
     * Only the watch-later, add and share slots can be set here. The other callbacks do nothing,
     * and the remaining VideoActions arguments are fixed to null, "" and false.
     */
    private fun actions(onWatchLater: (VideoRef) -> Unit = {}, onAdd: (VideoRef) -> Unit = {}, onShare: (VideoRef) -> Unit = {}) =
        VideoActions(onWatchLater, {}, onAdd, {}, onShare, null, "", false)

    /**
     * This blocks on AccountRepo and is true when the account playlist with id "WL" reports this
     * video as contained.
     */
    private fun inWatchLater() = runBlocking { AccountRepo.playlists(video.id).any { it.id == "WL" && it.containsVideo } }

    @Test
    fun videoMenuWatchLater() {
        signIn()
        compose.setContent { MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) { VideoRow(video, {}, actions(onWatchLater = { WatchLater.add(it, context) })) } }
        compose.onNodeWithContentDescription("Menü").performClick()
        compose.onNodeWithText("Zu \u201eSpäter ansehen\u201c hinzufügen").performClick()
        // Each poll first runs the main looper's queued tasks with idle(), and only then checks
        // the account playlist.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); inWatchLater() }
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Zu \u201eSpäter ansehen\u201c hinzugefügt" }
        // menu closed before the action ran
        compose.onNodeWithText("Teilen").assertDoesNotExist()
    }

    @Test
    fun watchLaterSignedOutUsesTheLocalPlaylist() {
        // Called twice while signed out, ContextAction 0 first creates the local "Später ansehen"
        // playlist with the video. The second call finds the video there, so one playlist with one
        // item remains and the last toast says it is already in.
        ContextAction(context, 0)(video)
        ContextAction(context, 0)(video)
        val later = Store.data.value.playlists.single()
        assertEquals("Später ansehen" to listOf(video.id), later.name to later.items.map { it.id })
        assertEquals("Ist schon in \u201eSpäter ansehen\u201c", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun videoMenuShareSendsLink() {
        compose.setContent { MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) { VideoRow(video, {}, actions(onShare = { shareVideo(context, it) })) } }
        compose.onNodeWithContentDescription("Menü").performClick()
        compose.onNodeWithText("Teilen").performClick()
        // Sharing starts a chooser. Its EXTRA_INTENT carries an ACTION_SEND intent whose text is
        // the watch URL built from the video id.
        val chooser = shadowOf(context as Application).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("https://www.youtube.com/watch?v=kuechen0002", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun addToLocalPlaylist() {
        // Store holds one local playlist, "Suppen", with no items.
        Store._data.value = AppData(playlists = listOf(Playlist("p1", "Suppen")))
        var dismissed = false
        compose.setContent { MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) { AddToPlaylistSheet(video) { dismissed = true } } }
        compose.onNodeWithText("Suppen").performClick()
        compose.waitForIdle()
        // The tap adds the video to that playlist, shows a toast, and calls the sheet's dismiss
        // callback.
        assertEquals(listOf(video.id), Store.data.value.playlists.single().items.map { it.id })
        assertEquals("Zur Playlist hinzugefügt", ShadowToast.getTextOfLatestToast())
        assertTrue(dismissed)
    }

    @Test
    fun addToAccountPlaylist() {
        signIn()
        // This creates a private account playlist, and !! fails the test if createPlaylist returns
        // null. The sheet must then list it, and tapping it saves the video there.
        val id = runBlocking { AccountRepo.createPlaylist("Testliste", Privacy.PRIVATE, null)!! }
        compose.setContent { MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) { AddToPlaylistSheet(video) {} } }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Testliste").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Testliste").performClick()
        compose.waitUntil(10_000) { runBlocking { AccountRepo.playlists(video.id).single { it.id == id }.containsVideo } }
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "In \u201eTestliste\u201c gespeichert" }
    }

    @Test
    fun commentsWithReplyThread() {
        val state = CommentsState("kuechen0001")
        // loadFirst runs blocking before composition, so the rows are composed from an already
        // loaded list of 3 comments.
        runBlocking { state.loadFirst() }
        assertEquals(3, state.comments.size)
        compose.setContent {
            MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) {
                val scope = rememberCoroutineScope()
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    state.comments.forEach { CommentRow(it, state) }
                    CommentsFooter(state) { state.loadMore(scope) }
                }
            }
        }
        compose.onNodeWithText("3 Antworten").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Das freut uns sehr! Danke fürs Ausprobieren.").fetchSemanticsNodes().isNotEmpty() }
        // Opening the first comment's thread leaves 2 loaded replies under that comment's id.
        assertEquals(2, state.threads.getValue(state.comments.first().id).items.size)
        compose.onNodeWithText("Mehr Kommentare laden").performScrollTo().performClick()
        // loadMore runs in the composition's scope. Two more comments bring the list to 5, and the
        // rows recompose from state.comments.
        compose.waitUntil(10_000) { state.comments.size == 5 }
        compose.onNodeWithText("Kann man den Teig auch im Kühlschrank gehen lassen?").assertExists()
    }

    @Test
    fun swipeLeftDeletes() {
        var removed = false
        compose.setContent {
            MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) {
                SwipeToDelete({ removed = true }, null) { Text("Zeile", Modifier.fillMaxWidth().height(56.dp)) }
            }
        }
        // The swipe starts at the right edge and ends at 30% of the width. For a 400 px row that
        // is from x 400 to x 120, a 280 px pull leftwards, after which the delete callback must
        // run.
        compose.onNodeWithText("Zeile").performTouchInput { swipeLeft(startX = right, endX = left + width * 0.3f) }
        compose.waitUntil(5_000) { removed }
    }
}
