package de.milatia.app.player

import android.app.Application
import android.os.Looper
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.account.WatchReporter
import de.milatia.app.data.AppData
import de.milatia.app.data.CodecPref
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.net.Net
import de.milatia.app.net.NetDownloader
import de.milatia.app.ui.MainActivity
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

/**
 * PlayerManager against the stand-in: stream info → selection → fetchers → ExoPlayer reading fetch:// through
 * FetcherDataSource (the stand-in's WAV streams; Robolectric has no decoder, so the position follows the clock).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val pm = PlayerManager
    private val dir = File(System.getProperty("java.io.tmpdir"), "player-test-streams").apply { mkdirs() }

    @Before fun setUp() {
        StandIn.start()
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
        FetcherRegistry.dir = dir
        Store._data.value = AppData()
        // Robolectric gives each test a fresh main looper (dropping the ticker's pending step), so each test gets a
        // fresh player too: init builds one only while none is set (the old one's receivers went with its test).
        PlayerManager::class.java.getDeclaredField("exo").apply { isAccessible = true }.set(null, null)
        pm.init(RuntimeEnvironment.getApplication())
    }

    /** Runs the main looper and the clock in 10 ms steps until [what] holds. */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out: ${pm.now.value?.error} state ${pm.exo.playbackState} ${pm.progress.value} next ${pm.nextPreparedFor} ${FetcherRegistry.active.keys}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
    }

    private fun ready(id: String) = waitFor {
        pm.now.value?.let { it.video.id == id && !it.loading } == true && pm.exo.playbackState == Player.STATE_READY
    }

    private fun seek(ms: Long) {
        pm.seekTo(ms)
        waitFor { pm.exo.currentPosition >= ms && pm.exo.playbackState == Player.STATE_READY }
    }

    @Test fun playsSavesPositionAndResumes() {
        pm.play(VideoRef("kuechen0001", ""))
        ready("kuechen0001")
        // Wi-Fi quality 720 → AVC itag 136 plus an audio pick, both through fetchers; the player parsed their data.
        assertEquals("720p", pm.now.value!!.label)
        assertTrue(FetcherRegistry.active.keys.any { it.startsWith("kuechen0001_136_") })
        assertEquals(872_000L, pm.exo.duration)
        assertTrue(pm.exo.currentTracks.groups.any { it.mediaTrackGroup.getFormat(0).sampleMimeType == MimeTypes.AUDIO_MLAW })
        assertEquals("kuechen0001", Store.data.value.lastWatched)
        // The history entry, written from the bare id at load start, has the loaded title and channel.
        Store.data.value.history.first().video.let { assertEquals(listOf("kuechen0001", "Sauerteigbrot ohne Kneten – Schritt für Schritt", "Küchenwerkstatt Nord"), listOf(it.id, it.title, it.uploader)) }

        seek(300_000)
        pm.play(VideoRef("werkbank003", ""))   // saves the outgoing position
        ready("werkbank003")
        val saved = Store.data.value.watch.getValue("kuechen0001")
        assertTrue(saved.positionMs in 300_000L..301_000L && !saved.finished)

        pm.play(VideoRef("kuechen0001", ""))
        ready("kuechen0001")
        assertTrue(pm.exo.currentPosition in saved.positionMs - 2_000..saved.positionMs)
    }

    @Test fun queueNextAndPrevious() {
        val queue = listOf("kuechen0002", "werkbank003", "werkbank001").map { VideoRef(it, "") }
        pm.play(queue[0], queue)
        ready("kuechen0002")
        // Fully cached (preload FULL): the ticker preloads the next item.
        waitFor { pm.nextPreparedFor == "werkbank003" && FetcherRegistry.active.keys.any { it.startsWith("werkbank003_") } }
        pm.sessionPlayer.seekToNext()   // the session's button goes through the own queue
        ready("werkbank003")
        assertEquals(1, pm.index.value)
        pm.next()
        ready("werkbank001")
        assertFalse(pm.hasNext())
        pm.previous()   // within 3 s: the previous item
        ready("werkbank003")
        seek(10_000)
        pm.previous()   // past 3 s: back to the start
        waitFor { pm.exo.currentPosition < 3_000 }
        assertEquals(1, pm.index.value)
    }

    @Test fun sponsorSegmentSkippedOnce() {
        // kuechen0001 (872 s): the stand-in's sponsor spot runs from 87.2 s to 117.2 s.
        pm.play(VideoRef("kuechen0001", ""))
        ready("kuechen0001")
        waitFor { pm.segments.isNotEmpty() }
        seek(90_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(pm.exo.currentPosition in 117_200L..120_000L)
        seek(90_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(pm.exo.currentPosition in 90_000L..93_000L)
    }

    /** A segment lookup that lands after the user moved on keeps off the new video's segments. */
    @Test fun lateSegmentLookupStaysWithItsVideo() {
        pm.play(VideoRef("kuechen0001", ""))
        // kuechen0001's segments are back from the network (cached), its result not yet on the main thread, when the
        // user moves on to werkbank003, whose own lookup waits on a server that does not answer
        val end = System.currentTimeMillis() + 20_000
        while ("kuechen0001" !in Store.data.value.sponsorCache) { check(System.currentTimeMillis() < end); Thread.sleep(5) }
        Thread.sleep(20)
        ServerSocket(0).use { silent ->
            System.setProperty(Net.STAND_IN, "http://127.0.0.1:${silent.localPort}")
            try {
                pm.play(VideoRef("werkbank003", ""))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                assertTrue(pm.segments.isEmpty())
            } finally {
                System.setProperty(Net.STAND_IN, "http://127.0.0.1:${StandIn.server.port()}")
            }
        }
    }

    /** Play after the end starts the video again from 0, also while play-when-ready is still set. */
    @Test fun playAfterTheEndRestarts() {
        pm.play(VideoRef("kuechen0003", ""))
        ready("kuechen0003")
        pm.seekTo(37_000)
        waitFor { pm.exo.playbackState == Player.STATE_ENDED }
        pm.togglePlay()
        waitFor { pm.exo.isPlaying }
        assertTrue(pm.exo.currentPosition < 5_000)
    }

    /** The middle audio quality (the default) takes the best track of the preferred codec, not the lowest of all. */
    @Test fun normalAudioQualityFollowsTheCodec() {
        // the stand-in's audio tracks: Opus 50 and 135 kbit/s, AAC 128 kbit/s; SAVER (the default) prefers Opus
        pm.play(VideoRef("kuechen0002", ""))
        ready("kuechen0002")
        assertEquals("135 kbit/s Opus", pm.now.value!!.audioLabel)
        Store.updateSettings { copy(codec = CodecPref.COMPATIBLE) }
        pm.rebuild(false)
        waitFor { pm.now.value?.loading == false }
        assertEquals("128 kbit/s AAC", pm.now.value!!.audioLabel)
    }

    @Test fun shortPlaysAndEntersHistory() {
        val shorts = ShortsPlayer.exo(RuntimeEnvironment.getApplication())
        ShortsPlayer._current.value = "kuechen0003"
        ShortsPlayer.prepare("kuechen0003")
        waitFor { shorts.playbackState == Player.STATE_READY }
        assertEquals(38_000L, shorts.duration)
        assertEquals("kuechen0003", Store.data.value.history.first().video.id)
    }

    @Test fun firstPlayOpensWatchHistorySession() {
        Account.file = File.createTempFile("account", ".json").apply { deleteOnExit() }
        val cookie = StandIn.issued()
        assertTrue(Account.signInWithCookies(cookie.substringBefore(";")))
        try {
            pm.play(VideoRef("werkbank002", ""))
            ready("werkbank002")
            waitFor { WatchReporter.session?.videoId == "werkbank002" }
        } finally {
            Account.signOut()
        }
    }

    @Test fun playbackServiceHoldsSessionOpeningPlayer() {
        pm.play(VideoRef("kuechen0002", ""))
        assertEquals(PlaybackService::class.java.name, shadowOf(pm.appContext as Application).nextStartedService.component!!.className)
        val service = Robolectric.buildService(PlaybackService::class.java).create()
        try {
            val open = shadowOf(service.get().session!!.sessionActivity).savedIntent
            assertEquals(MainActivity::class.java.name, open.component!!.className)
            assertTrue(open.getBooleanExtra("open_player", false))
        } finally {
            service.destroy()
        }
    }
}
