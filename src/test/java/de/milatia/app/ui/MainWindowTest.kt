/*
 * Drives MainActivity under Robolectric with native graphics, so the drawn window can be read back
 * as a bitmap. Each test clicks bottom-bar or navigation items by their labels, changes settings
 * through Store and compares pixels, pushes screens onto the activity's nav stack, or feeds
 * intents and lifecycle calls through separate Robolectric activity controllers. The rule's
 * activity is already running when setUp calls StandIn.start, resets the Updater and calls
 * StandIn.freshData. The pixel tests use screen(), which draws the decor view into an ARGB bitmap.
 * barPixel samples one point of that bitmap near its bottom-left corner.
 */
package de.milatia.app.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.performClick
import de.milatia.app.StandIn
import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice
import de.milatia.app.ui.theme.Nature
import androidx.compose.ui.graphics.toArgb
import de.milatia.app.data.VideoRef
import de.milatia.app.player.PlayerManager
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.ui.screens.Screen
import de.milatia.app.update.Updater
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The main window through MainActivity: bottom bar, tabs, theme, intents, the update check. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h800dp")
class MainWindowTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        StandIn.start()
        // The update tests assert Updater.state as Idle, Available or Ready, so each test starts
        // from a dismissed Updater.
        Updater.dismiss()
        // The automatic update check stays out of the way of the other tests.
        StandIn.freshData()
    }

    @Test
    fun tabSwitchChangesTheScreen() {
        // In the default 400dp window, the Home item labelled "Start" is the selected one right
        // after launch.
        compose.onNodeWithText("Start").assertIsSelected()
        // the bottom bar's item: the Abos screen has a title "Abos" too
        compose.onNode(hasText("Abos") and isSelectable()).performClick()
        compose.onNode(hasText("Abos") and isSelectable()).assertIsSelected()
        compose.onNodeWithText("Start").assertIsNotSelected()
    }

    @Test
    @Config(qualifiers = "w700dp-h800dp")
    fun wideWindowUsesTheNavigationBar() {
        compose.onNodeWithText("Dein Hu").performClick()
        compose.onNodeWithText("Dein Hu").assertIsSelected()
        compose.onNodeWithText("Start").assertIsNotSelected()
    }

    @Test
    fun themeChoiceChangesColoursAndIcon() {
        // The first sample is taken before any theme change, so it is the reference that the Retro
        // bar colour has to differ from.
        val neon = barPixel()
        // Settings are changed on the UI thread. waitForIdle lets recomposition and drawing finish
        // before the second pixel is read.
        compose.runOnUiThread { Store.updateSettings { copy(theme = ThemeChoice.RETRO) } }
        compose.waitForIdle()
        assertNotEquals(neon, barPixel())
        // Besides colours, the theme choice switches launcher components. The Retro one must be
        // enabled, the Neon one explicitly disabled, and Store must record IconRetro as the app
        // icon.
        val pm = compose.activity.packageManager
        // with(AppIcon) brings AppIcon's isEnabled extension on PackageManager into scope.
        assertTrue(with(AppIcon) { pm.isEnabled(compose.activity.packageName, "IconRetro") })
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            pm.getComponentEnabledSetting(AppIcon.componentFor(compose.activity.packageName, "IconNeon")))
        assertEquals("IconRetro", Store.settings.appIcon)
    }

    /** The Nature design's bar carries its edge of leaves (naturLeaf) and flowers along the top. */
    @Test
    fun natureBarHasItsLeafEdge() {
        compose.runOnUiThread { Store.updateSettings { copy(theme = ThemeChoice.NATURE) } }
        compose.waitForIdle()
        val bitmap = screen()
        val leaf = Nature.Leaf.toArgb()
        // near compares the blue (shift 0), green (shift 8) and red (shift 16) bytes separately
        // and ignores alpha. Each must differ from the leaf colour by less than 12: a channel of
        // 111 against a leaf channel of 100 passes, while 112 fails.
        fun near(p: Int) = (0..16 step 8).all { shift -> kotlin.math.abs((p shr shift and 255) - (leaf shr shift and 255)) < 12 }
        // Only rows from height / 2 down to the bottom are scanned, and a single matching pixel
        // anywhere there is enough.
        assertTrue((bitmap.height / 2 until bitmap.height).any { y -> (0 until bitmap.width).any { x -> near(bitmap.getPixel(x, y)) } })
    }

    @Test
    fun settingsAreReachableThroughTheNav() {
        // the settings read the stream cache's folder (set by App.onCreate)
        FetcherRegistry.dir = File.createTempFile("streams", "").apply { delete(); mkdirs() }
        // Settings is pushed straight onto the activity's nav stack on the UI thread instead of
        // being reached through menus. The back button must then pop it, leaving Home last on the
        // stack.
        compose.runOnUiThread { compose.activity.nav.stack.add(Screen.Settings) }
        compose.onNodeWithText("Einstellungen").assertExists()
        compose.onNodeWithContentDescription("Zurück").performClick()
        compose.onNodeWithText("Einstellungen").assertDoesNotExist()
        assertEquals(Screen.Home, compose.activity.nav.stack.last())
    }

    /** Pasted cookies sign in through the Login screen (SheetsLambda18 branch 12): back on "Dein Hu" the refreshed account's name shows. */
    @Test
    fun pasteCookiesShowsTheAccountName() {
        // Signing out first makes the "Dein Hu" screen offer the "Anmelden" entry instead of an
        // account.
        compose.runOnUiThread { StandIn.signedOut() }
        compose.onNodeWithText("Dein Hu").performClick()
        compose.onNode(hasText("Anmelden") and hasClickAction()).performClick()
        compose.onNodeWithText("Cookies einfügen").performClick()
        // Only the SAPISID pair is typed. The issued line is cut after "SAPISID=" and at the next
        // ';', then prefixed again, so "x=1; SAPISID=abc; Path=/" becomes "SAPISID=abc".
        compose.onNode(hasSetTextAction()).performTextReplacement("SAPISID=" + StandIn.issued().substringAfter("SAPISID=").substringBefore(";"))
        // The click is invoked as a semantics action on the clickable "Anmelden" node rather than
        // as injected touch input.
        compose.onNode(hasText("Anmelden") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The wait ends once the refreshed account name "Testkonto" is on screen. At that point
        // the stack must end on Screen.You.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Testkonto").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(Screen.You, compose.activity.nav.stack.last())
    }

    @Test
    fun pendingVideoOpensThePlayerThroughTheRoot() {
        // PlayerManager is initialised with the application before the pending video is set, and
        // both happen on the UI thread. The test then waits for playerOpen and checks that
        // PlayerManager.now holds kuechen0002.
        compose.runOnUiThread {
            PlayerManager.init(compose.activity.application)
            compose.activity.pendingVideo.value = VideoRef("kuechen0002", "")
        }
        compose.waitUntil(10_000) { compose.activity.playerOpen.value }
        assertEquals("kuechen0002", PlayerManager.now.value?.video?.id)
    }

    @Test
    fun openPlayerIntent() {
        // This builds a second activity and takes it to resumed with setup(), separate from the
        // rule's activity. newIntent hands the open_player extra to the running instance, after
        // which playerOpen must be true.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.newIntent(Intent().putExtra("open_player", true))
        assertTrue(controller.get().playerOpen.value)
    }

    @Test
    fun sharedLinkBecomesThePendingVideo() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Schau mal: https://youtu.be/kuechen0002 !")
        // Only create() runs, so the ACTION_SEND text must already be read in onCreate. The id
        // after youtu.be/ (kuechen0002) is taken out of the surrounding words and becomes
        // pendingVideo.
        val activity = Robolectric.buildActivity(MainActivity::class.java, send).create().get()
        assertEquals("kuechen0002", activity.pendingVideo.value?.id)
    }

    @Test
    fun updateCheckFindsTheNewerVersion() {
        // Updater.check is called directly and blocks. The composed window then shows the 1.0.4
        // banner without any further trigger.
        val info = runBlocking { Updater.check() }
        assertEquals("1.0.4", info?.version)
        compose.onNodeWithText("Neue Version 1.0.4").assertExists()
        compose.onNodeWithText("Herunterladen").performClick()
        // The download is done when the state turns Ready. Its file must hold exactly 204800 bytes
        // (200 × 1024).
        compose.waitUntil(10_000) { Updater.state.value is Updater.State.Ready }
        assertEquals(204800L, (Updater.state.value as Updater.State.Ready).file.length())
        compose.onNodeWithText("Download fertig").assertExists()
        // Installing opens exactly one PackageInstaller session and returns the Updater to Idle.
        compose.onNodeWithText("Jetzt installieren").performClick()
        assertEquals(1, compose.activity.packageManager.packageInstaller.allSessions.size)
        assertEquals(Updater.State.Idle, Updater.state.value)
    }

    @Test
    fun leavingWithThePlayerOpenEntersPip() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // userLeaving sends the user-leave hint. With playerOpen still false the activity stays
        // out of picture-in-picture, and only the same call after setting playerOpen enters it.
        controller.userLeaving()
        assertTrue(!controller.get().isInPictureInPictureMode)
        controller.get().playerOpen.value = true
        controller.userLeaving()
        assertTrue(controller.get().isInPictureInPictureMode)
    }

    @Test
    fun autoCheckAtMostOnceADay() = runBlocking {
        // A check one second ago is within a day, so autoCheck must leave the state Idle.
        // Resetting lastUpdateCheck to 0 makes the check due: autoCheck then finds 1.0.4 and
        // stores a new positive timestamp.
        Store.updateSettings { copy(autoUpdateCheck = true, lastUpdateCheck = System.currentTimeMillis() - 1000) }
        Updater.autoCheck()
        assertEquals(Updater.State.Idle, Updater.state.value)
        Store.updateSettings { copy(lastUpdateCheck = 0) }
        Updater.autoCheck()
        assertEquals("1.0.4", (Updater.state.value as Updater.State.Available).info.version)
        assertTrue(Store.settings.lastUpdateCheck > 0)
    }

    /** The colour of the bottom bar, as drawn. */
    private fun barPixel(): Int = screen().let { it.getPixel(5, it.height - 5) }

    private fun screen(): Bitmap {
        val root = compose.activity.window.decorView
        // The bitmap has the decor view's size in pixels. Drawing into it yields real colours
        // because the class runs with GraphicsMode NATIVE.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }
}
