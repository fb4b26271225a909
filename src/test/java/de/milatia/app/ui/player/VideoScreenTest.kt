package de.milatia.app.ui.player

import android.view.WindowManager
import android.media.AudioManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.filterToOne
import de.milatia.app.ui.screens.count
import de.milatia.app.ui.screens.Feeds
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.swipe
import androidx.compose.ui.geometry.Offset
import androidx.media3.common.Player
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.LikeStatus
import kotlinx.coroutines.runBlocking
import de.milatia.app.StandIn
import de.milatia.app.data.VideoRef
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.net.NetDownloader
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

/** A video opened in MainActivity: the video screen over the root, the player playing, the controls, the mini player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "w400dp-h800dp")
class VideoScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        FetcherRegistry.dir = File(System.getProperty("java.io.tmpdir"), "videoui-test-streams").apply { mkdirs() }
        compose.runOnUiThread { StandIn.signedOut(); Feeds.clearAll() }
        StandIn.freshData()
        PlayerManager::class.java.getDeclaredField("exo").apply { isAccessible = true }.set(null, null)
        compose.runOnUiThread { PlayerManager.init(RuntimeEnvironment.getApplication()) }
    }

    /** Runs the main looper and the clock in 10 ms steps until [what] holds. */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out: ${PlayerManager.now.value} ${PlayerManager.progress.value}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            compose.mainClock.advanceTimeBy(10)
            Thread.sleep(2)
        }
    }

    private fun keepsScreenOn() = compose.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun openedVideoPlaysWithControlsAndCollapsesToTheMiniPlayer() {
        val title = "Sauerteigbrot ohne Kneten – Schritt für Schritt"
        compose.runOnUiThread { compose.activity.pendingVideo.value = VideoRef("kuechen0001", "") }
        compose.waitForIdle()
        waitFor { PlayerManager.now.value?.loading == false && PlayerManager.exo.playbackState == Player.STATE_READY }
        compose.waitForIdle()
        assertTrue(compose.activity.playerOpen.value)
        compose.onAllNodesWithText(title)[0].assertExists()
        assertTrue(PlayerManager.now.value!!.related.isNotEmpty())
        compose.onNodeWithText("Kommentare", substring = true).assertExists()
        // the vote bar's ⓘ opens the dislike hint as a dialog; its button closes it
        compose.onNodeWithText("ⓘ", substring = true).performClick()
        compose.onNodeWithText("Dislikes").assertExists()
        compose.onAllNodesWithText("Schließen").filterToOne(hasAnyAncestor(isDialog())).performClick()
        compose.onNodeWithText("Dislikes").assertDoesNotExist()
        // playing: the position follows the clock
        waitFor { PlayerManager.exo.currentPosition > 1000 }
        assertTrue(PlayerManager.progress.value.isPlaying || PlayerManager.exo.playWhenReady)
        // the screen stays on while it plays (setKeepAwake), and not once paused
        waitFor { keepsScreenOn() }

        // the quality pill opens the quality sheet (QualitySheet, QualitySheetContent); a row fixes the height
        compose.onNodeWithText(PlayerManager.now.value!!.qualityLabel).performClick()
        compose.onNodeWithText("Sparsam · ca. 300 MB pro Stunde").performClick()
        compose.waitForIdle()
        assertEquals(360, PlayerManager.manualHeight)
        PlayerManager.manualHeight = null // the player is shared with the other tests
        compose.onNodeWithText("Sparsam · ca. 300 MB pro Stunde").assertDoesNotExist()
        waitFor { PlayerManager.now.value?.loading == false && PlayerManager.exo.playbackState == Player.STATE_READY }

        // ±10 s through the overlay's buttons
        PlayerManager.togglePlayPause()
        compose.waitForIdle()
        waitFor { !keepsScreenOn() }
        val before = PlayerManager.exo.currentPosition
        compose.onNodeWithContentDescription("10 s vor").performClick()
        waitFor { PlayerManager.exo.currentPosition >= before + 10_000 }
        compose.onNodeWithContentDescription("10 s zurück").performClick()
        waitFor { PlayerManager.exo.currentPosition < before + 10_000 }

        // close the full player: the mini player shows the video, pulling it up reopens
        compose.onNodeWithContentDescription("Schließen").performClick()
        compose.waitForIdle()
        assertFalse(compose.activity.playerOpen.value)
        // (Home lists the video under "Zuletzt angesehen" too; the mini player is the last node with its title)
        compose.onAllNodesWithText(title).onLast().performTouchInput { swipe(center, center.copy(y = center.y - 300f), 200) }
        compose.waitForIdle()
        assertTrue(compose.activity.playerOpen.value)
    }
    @Test
    fun fullscreenSwipesSetVolumeAndBrightnessAndPullingDownLeaves() {
        compose.runOnUiThread { compose.activity.pendingVideo.value = VideoRef("kuechen0001", "") }
        compose.waitForIdle()
        waitFor { PlayerManager.now.value?.loading == false && PlayerManager.exo.playbackState == Player.STATE_READY }
        compose.onNodeWithContentDescription("Vollbild").performClick()
        compose.waitForIdle()
        assertTrue(compose.activity.fullscreen.value)
        val audio = compose.activity.getSystemService(AudioManager::class.java)!!
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        val root = compose.onAllNodes(isRoot())[0]
        // right third upward: louder; left third upward: the window's brightness is set
        root.performTouchInput { swipe(Offset(width * 0.95f, height * 0.6f), Offset(width * 0.95f, height * 0.3f), 300) }
        compose.waitForIdle()
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0)
        root.performTouchInput { swipe(Offset(width * 0.05f, height * 0.6f), Offset(width * 0.05f, height * 0.3f), 300) }
        compose.waitForIdle()
        assertTrue(compose.activity.window.attributes.screenBrightness > 0f)
        // the middle pulled down a third of the height: fullscreen ends, the brightness goes back to the system's
        root.performTouchInput { swipe(Offset(width * 0.5f, height * 0.3f), Offset(width * 0.5f, height * 0.65f), 600) }
        compose.waitForIdle()
        assertFalse(compose.activity.fullscreen.value)
        assertEquals(-1f, compose.activity.window.attributes.screenBrightness)
    }

    @Test
    fun signedInLikeCommentRepliesAndSeekBar() {
        compose.runOnUiThread { assertTrue(Account.signInWithCookies(StandIn.issued().substringBefore(";"))) }
        compose.runOnUiThread { compose.activity.pendingVideo.value = VideoRef("kuechen0001", "") }
        compose.waitForIdle()
        waitFor { PlayerManager.now.value?.loading == false && PlayerManager.exo.playbackState == Player.STATE_READY }
        PlayerManager.togglePlayPause()
        compose.waitForIdle()

        // like (videoActionRow's chip): the stand-in account holds the new state, the chip counts the own vote
        val likes = PlayerManager.now.value!!.likeCount
        compose.onAllNodesWithText(count(likes)).filterToOne(hasClickAction()).performClick()
        waitFor { runBlocking { AccountRepo.videoState("kuechen0001").like } == LikeStatus.LIKE }
        compose.onAllNodesWithText(count(likes + 1)).filterToOne(hasClickAction()).assertExists()
        // the stand-in's like count is shared with the other tests: take the like back
        runBlocking { AccountRepo.rate("kuechen0001", LikeStatus.NONE) }

        // the seek bar lies under the row with the fullscreen button: a tap in its middle, then a drag to three quarters
        val row = compose.onNodeWithContentDescription("Vollbild").fetchSemanticsNode().boundsInRoot
        val y = row.bottom + 12 * compose.density.density
        val width = compose.onAllNodes(isRoot())[0].fetchSemanticsNode().size.width
        val duration = PlayerManager.exo.duration
        compose.onAllNodes(isRoot())[0].performTouchInput { click(Offset(width * 0.5f, y)) }
        waitFor { Math.abs(PlayerManager.exo.currentPosition - duration / 2) < duration / 50 }
        compose.onAllNodes(isRoot())[0].performTouchInput { swipe(Offset(width * 0.25f, y), Offset(width * 0.75f, y), 300) }
        waitFor { Math.abs(PlayerManager.exo.currentPosition - duration * 3 / 4) < duration / 20 }

        // comments: the first one's reply thread
        // the video screen's list lies over Home's
        compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("3 Antworten"))
        compose.onNodeWithText("3 Antworten").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Das freut uns sehr! Danke fürs Ausprobieren.").fetchSemanticsNodes().isNotEmpty() }
    }
}
