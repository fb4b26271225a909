/*
 * Replaces MainActivity's content with its ScreenContent inside MilaTiaTheme, driven by this
 * class's own Nav and AppActions, so each test starts on the Settings screen and changes Store
 * through the real controls. setUp resets the Updater, points Account at a fresh temporary file
 * and signs out, gives FetcherRegistry an empty temporary folder, then sets the content and pushes
 * Screen.Settings. The content collects Store.data as state, so every settings change recomposes
 * the theme. The composed primary colour is copied into a field for the theme test to check.
 */
package de.milatia.app.ui

import android.webkit.CookieManager
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.SponsorBlock
import de.milatia.app.data.DarkMode
import de.milatia.app.data.HistoryEntry
import de.milatia.app.data.PreloadMode
import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice
import de.milatia.app.data.ThumbQuality
import de.milatia.app.data.VideoRef
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.net.Net
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.Nav
import de.milatia.app.ui.screens.Screen
import de.milatia.app.ui.screens.tryFinishSignIn
import de.milatia.app.ui.screens.bytes
import de.milatia.app.ui.theme.MilaTiaTheme
import de.milatia.app.ui.theme.RetroColors
import de.milatia.app.update.UpdateDialog
import de.milatia.app.update.Updater
import java.io.File
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Settings and sign-in through MainActivity's ScreenContent with a real Nav and AppActions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h2000dp")
class SettingsLoginTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val nav = Nav()
    /**
     * Apart from nav, every callback handed to AppActions and VideoActions does nothing, so only
     * navigation and Store changes are observable.
     */
    private val actions = AppActions(nav, { _, _ -> }, {}, VideoActions({}, {}, {}, {}, {}, null, "", false), {})
    /**
     * This is written inside the composition on every recomposition. After waitForIdle it holds
     * the primary colour of the theme last applied, and it stays Unspecified until the first
     * composition.
     */
    private var primary = Color.Unspecified

    @Before
    fun setUp() {
        StandIn.start()
        Updater.dismiss()
        // Each run gets its own account file, removed when the JVM exits. signOut then starts
        // every test signed out.
        Account.file = File.createTempFile("account", ".json").apply { deleteOnExit() }
        Account.signOut()
        // App.onCreate (not in the build yet) points the stream cache at its folder
        FetcherRegistry.dir = File.createTempFile("streams", "").apply { delete(); mkdirs() }
        StandIn.freshData()
        // setContent replaces what MainActivity composed itself, so from here on the window shows
        // only this tree.
        compose.activity.setContent {
            val data by Store.data.collectAsState()
            MilaTiaTheme(data.settings.theme, data.settings.darkMode) {
                primary = MaterialTheme.colorScheme.primary
                // nav.stack.last() is read during composition, so pushing or popping on this Nav
                // switches the screen shown.
                compose.activity.ScreenContent(nav.stack.last() as Screen, actions)
                // UpdateDialog is composed beside the screen so that updateCheckShowsTheDialog can
                // find its "Neue Version" text.
                UpdateDialog()
            }
        }
        // Settings is pushed on the UI thread, and waitForIdle lets it compose before any test
        // body looks for its rows.
        compose.runOnUiThread { nav.stack.add(Screen.Settings) }
        compose.waitForIdle()
    }

    @Test
    fun themeAndDarkModeAreAppliedAndSaved() {
        compose.onNodeWithText("Retro").performScrollTo().performClick()
        compose.onNodeWithText("Dunkel").performClick()
        compose.waitForIdle()
        // Both choices land in Store.settings, and the recomposed theme must expose
        // RetroColors.primary.
        assertEquals(ThemeChoice.RETRO, Store.settings.theme)
        assertEquals(DarkMode.DARK, Store.settings.darkMode)
        assertEquals(RetroColors.primary, primary)
    }

    @Test
    fun preloadAndThumbnailChoicesLandInThePlayersFields() {
        compose.onNodeWithText("Vorladen mit mobilen Daten").performClick()
        // The option's text is taken from PreloadMode.TWO_MIN.label, and its click is invoked as a
        // semantics action.
        compose.onNodeWithText(PreloadMode.TWO_MIN.label).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        compose.onNodeWithText("Vorschaubilder im WLAN").performScrollTo().performClick()
        // hasAnyAncestor(isPopup()) limits the match to the open dropdown, so a "Niedrig" shown
        // elsewhere on the screen is not clicked.
        compose.onNode(hasText("Niedrig") and hasAnyAncestor(isPopup())).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(PreloadMode.TWO_MIN, Store.settings.preloadMobile)
        // Only the mobile preload was changed, so the WLAN preload must still read FULL.
        assertEquals(PreloadMode.FULL, Store.settings.preloadWifi)
        assertEquals(ThumbQuality.LOW, Store.settings.thumbsWifi)
        // the quality steps (ModelsKt.QUALITY_STEPS) through PlayerViewLambda0
        compose.onNodeWithText("Qualität im WLAN").performScrollTo().performClick()
        compose.onNode(hasText("1080p") and hasAnyAncestor(isPopup())).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        // The quality is stored as the plain height 1080.
        assertEquals(1080, Store.settings.qualityWifi)
    }

    /** A SponsorBlock chip adds its category and removes it again (SettingsAction 0 through AccountRepoLambda). */
    @Test
    fun sponsorCategoryChipToggles() {
        // This picks the first category that is not yet enabled, so the first click must add it
        // and the second must remove it. If every category is already enabled, first throws
        // NoSuchElementException.
        val (key, label) = SponsorBlock.CATEGORY_LABELS.entries.first { it.key !in Store.settings.sponsorCategories }.toPair()
        compose.onNodeWithText(label).performScrollTo().performClick()
        compose.waitForIdle()
        assertTrue(key in Store.settings.sponsorCategories)
        compose.onNodeWithText(label).performClick()
        compose.waitForIdle()
        assertFalse(key in Store.settings.sponsorCategories)
    }

    @Test
    fun clearCacheShowsTheNewSize() {
        val dir = FetcherRegistry.dir
        // The cache entry is a JSON file declaring a total of 4096 bytes and one range, which
        // makes usedBytes report more than zero.
        File(dir, "abc.json").writeText("""{"total":4096,"ranges":[[0,3000]]}""")
        val before = FetcherRegistry.usedBytes()
        assertTrue(before > 0)
        // the screen measures the cache when it opens
        compose.runOnUiThread { nav.pop() }
        compose.waitForIdle()
        compose.runOnUiThread { nav.stack.add(Screen.Settings) }
        // before.bytes() uses the screens' own size formatting, so this waits until the reopened
        // screen shows the measured size.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(before.bytes()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Leeren").performScrollTo().performClick()
        // After clearing, the screen must show 0L.bytes(), and the entry file must be gone from
        // the folder.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(0L.bytes()).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(File(dir, "abc.json").exists())
    }

    @Test
    fun clearHistoryEmptiesIt() {
        Store.update { copy(history = listOf(HistoryEntry(VideoRef("kuechen0002", "Küche"), 1L))) }
        // History is cleared together with playback positions, and the test checks that the
        // history list in Store.data is empty.
        compose.onNodeWithText("Verlauf und Wiedergabepositionen löschen").performScrollTo().performClick()
        assertTrue(Store.data.value.history.isEmpty())
    }

    @Test
    fun updateCheckShowsTheDialog() {
        compose.onNodeWithText("Nach Updates suchen").performScrollTo().performClick()
        // The check runs in the background, so the test waits for the Available state before
        // looking for the dialog's text.
        compose.waitUntil(10_000) { Updater.state.value is Updater.State.Available }
        compose.onNodeWithText("Neue Version 1.0.4").assertExists()
    }

    @Test
    fun cancelReturns() {
        // actions.signIn() opens the sign-in screen on this Nav. Abbrechen must go back to
        // Settings with the account still signed out.
        compose.runOnUiThread { actions.signIn() }
        compose.onNodeWithText("Abbrechen").performClick()
        compose.waitForIdle()
        assertEquals(Screen.Settings, nav.stack.last())
        assertFalse(Account.signedIn.value)
    }

    /** The stand-in sign-in page sets its cookie; tryFinishSignIn reads it through CookieManager, signs in once and refreshes the account. */
    @Test
    fun signInPageCookieFinishesTheLogin() {
        val setCookie = Net.client.newCall(Request.Builder().url("https://accounts.google.com/ServiceLogin?hl=de").build())
            .execute().use { it.header("Set-Cookie")!! }
        CookieManager.getInstance().setCookie("https://www.youtube.com", setCookie)
        var done = 0
        // finished starts as false and is shared by both calls.
        val finished = androidx.compose.runtime.mutableStateOf<Any?>(false)
        tryFinishSignIn(compose.activity, { done++ }, finished, "https://m.youtube.com/")
        // The second call uses the same finished state, and done must stay at 1, so only one of
        // the two calls finishes the sign-in.
        tryFinishSignIn(compose.activity, { done++ }, finished, "https://m.youtube.com/")
        assertEquals(1, done)
        assertTrue(Account.signedIn.value)
        // the account is refreshed in the background (SheetsLambda18 branch 12), as after pasting cookies
        compose.waitUntil(10_000) { Account.info.value?.name == "Testkonto" }
    }
}
