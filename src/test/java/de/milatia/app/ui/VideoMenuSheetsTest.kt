package de.milatia.app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.Store
import de.milatia.app.ui.screens.Feeds
import de.milatia.app.net.NetDownloader
import java.io.File
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The video menu of a feed row in MainActivity opens the download sheet (a quality starts the download) and the add-to-playlist sheet (stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h800dp")
class VideoMenuSheetsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(compose.activity, Configuration.Builder().build())
        compose.runOnUiThread {
            StandIn.signedOut()
            Feeds.clearAll()
            StandIn.freshData()
        }
        // The rule started MainActivity before this, maybe signed in by an earlier class: Home drops that feed
        // now, so the sign-in below composes it anew and its first page loads.
        compose.waitForIdle()
    }

    private fun openMenuItem(label: String) {
        compose.onAllNodesWithContentDescription("Menü")[0].performClick()
        // the popup shows a frame later: before it, onLast would find Home's button
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Zu Playlist hinzufügen").fetchSemanticsNodes().isNotEmpty() }
        // the menu's popup is composed last (Home has a "Herunterladen" button too)
        compose.onAllNodesWithText(label).onLast().performClick()
    }

    @Test
    fun sheetsOpenFromAVideoRow() {
        val cookie = StandIn.issued()
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(cookie.substringBefore(";"))) }
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Menü").fetchSemanticsNodes().isNotEmpty() }

        openMenuItem("Herunterladen")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("720p").fetchSemanticsNodes().isNotEmpty() }
        // a quality row (StartDownloadClick): starts the download, saves height and format, toasts, closes
        compose.onNodeWithText("WEBM").performClick()
        compose.onNodeWithText("360p").performClick()
        compose.waitUntil(5_000) { Store.data.value.downloads.isNotEmpty() }
        val entry = Store.data.value.downloads.single()
        assertEquals(listOf(DownloadKind.VIDEO, 360, "WEBM"), listOf(entry.kind, entry.height, entry.format))
        assertEquals(1, WorkManager.getInstance(compose.activity).getWorkInfosForUniqueWork("download-${entry.id}").get().size)
        assertEquals(360 to "WEBM", Store.data.value.settings.let { it.downloadHeight to it.downloadVideoFormat })
        assertEquals("Download gestartet (360p)", ShadowToast.getTextOfLatestToast())
        compose.waitUntil(5_000) { compose.onAllNodesWithText("360p").fetchSemanticsNodes().isEmpty() }

        openMenuItem("Zu Playlist hinzufügen")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Speichern in …").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Auf diesem Gerät").assertExists()
    }
}
