/*
 * Drives DownloadsScreen inside MilaTiaTheme while real Downloads work runs against StandIn,
 * polling the main looper until Store reports the expected status. setUp resets WorkManager's
 * singleton, empties Store and installs MediaStoreStandIn before composing, so each test starts
 * with no downloads and no queued work. One test finishes an audio download and plays it with Net
 * offline. The other cancels a RUNNING entry and retries it until it is DONE.
 */
package de.milatia.app.ui.screens

import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.common.Player
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import de.milatia.app.App
import de.milatia.app.DeclareComposeHost
import de.milatia.app.StandIn
import de.milatia.app.data.AppData
import de.milatia.app.data.DarkMode
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.DownloadStatus
import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice
import de.milatia.app.data.VideoRef
import de.milatia.app.download.Downloads
import de.milatia.standin.MediaStoreStandIn
import de.milatia.app.net.Net
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.ui.theme.MilaTiaTheme
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The downloads screen (tabs Videos / Musik / Laufend) under the App, with downloads run against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DownloadsScreenTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(DeclareComposeHost).around(compose)
    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var media: MediaStoreStandIn
    /**
     * Only the play callback does real work, routing taps on a download into PlayerManager.play;
     * every other callback is a no-op.
     */
    private val actions = AppActions(Nav(), { v, list -> PlayerManager.play(v, list) }, {},
        VideoActions({}, {}, {}, {}, {}, null, "", false), {})

    @Before
    fun setUp() {
        StandIn.start()
        // Clearing the delegate and the private default instance makes WorkManager.getInstance
        // build a new instance, so unique work from an earlier test cannot leak in. The reflective
        // lookup throws NoSuchFieldException if that field is absent.
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        Store._data.value = AppData()
        // Installed before composing so the downloads below write into it.
        media = MediaStoreStandIn.install()
        compose.setContent { MilaTiaTheme(ThemeChoice.CLASSIC, DarkMode.LIGHT) { DownloadsScreen(actions) } }
    }

    /** Runs the main looper until [what] holds. */
    private fun waitFor(what: () -> Boolean) {
        // Allows 30 s of wall time; on timeout the message shows the downloads list and what
        // PlayerManager is playing.
        val end = System.currentTimeMillis() + 30_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out: ${Store.data.value.downloads} ${PlayerManager.now.value}" }
            // Advancing the main looper 100 ms at a time runs posted and delayed work, and the
            // short sleep gives worker threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * The !! throws if Store has no download with this id.
     */
    private fun status(id: String) = Store.download(id)!!.status

    @Test
    fun finishedDownloadPlaysOffline() {
        val id = Downloads.enqueueAudio(app, VideoRef("radwege0002", "Kette ölen"), "M4A")
        waitFor { status(id) == DownloadStatus.DONE }
        // Going offline only after DONE forces playback to use the downloaded file. The finally
        // block restores Net because its state is shared across tests.
        Net._online.value = false
        try {
            compose.onNodeWithText("Musik (1)").performClick()
            compose.onNodeWithText(Store.download(id)!!.video.title).performClick()
            // Waits until the item plays from the offline entry and the player is READY.
            waitFor { PlayerManager.now.value?.offline != null && PlayerManager.exo.playbackState == Player.STATE_READY }
            assertEquals(id, PlayerManager.now.value!!.offline!!.id)
            assertEquals("Download · Ton", PlayerManager.now.value!!.label)
        } finally {
            Net._online.value = true
        }
    }

    @Test
    fun cancelAndRetryARunningDownload() {
        val video = VideoRef("radwege0002", "Kette ölen")
        // Seeds Store directly with a RUNNING entry and no worker behind it, so cancelling acts
        // only on the stored status.
        Store._data.value = AppData(downloads = listOf(
            DownloadEntry("d1", video, DownloadKind.AUDIO, 0, "M4A", status = DownloadStatus.RUNNING, qualityLabel = "M4A")))
        compose.onNodeWithText("Laufend (1)").performClick()
        // onNode requires exactly one match, so the only clickable node beside the title on the
        // Laufend tab must be the cancel button.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Kette ölen"))).performClick()
        compose.waitForIdle()
        assertEquals(DownloadStatus.CANCELLED, status("d1"))
        compose.onNodeWithText("Abgebrochen").assertExists()
        // Abgebrochen: wiederholen (erster Knopf) reiht die Arbeit wieder ein, sie läuft bis zum Ende.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Kette ölen")))[0].performClick()
        waitFor { status("d1") == DownloadStatus.DONE }
        // The retry is queued under the unique name "download-d1" and is expected to yield exactly
        // one WorkInfo.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("download-d1").get().size)
        // Once done, the audio entry is counted on the Musik tab.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Musik (1)").fetchSemanticsNodes().isNotEmpty() }
    }
}
