package de.milatia.app.download

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import de.milatia.app.App
import de.milatia.app.StandIn
import de.milatia.app.account.Account
import de.milatia.app.data.AppData
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.DownloadStatus
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.player.StreamSelector
import de.milatia.standin.Media
import de.milatia.standin.MediaStoreStandIn
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Downloads through WorkManager and DownloadWorker from the stand-in into the device stand-ins (stubs/device):
 * when the worker opens its MediaStore item, each fetched data file is declared as one extractor track, and
 * the MediaMuxer shadow writes the samples it is given. The saved file is then the merge of what the fetchers
 * got, checked against the stand-in's bytes; container parsing and writing are the device's.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private lateinit var media: MediaStoreStandIn

    @Before fun setUp() {
        StandIn.start()
        // Robolectric keeps statics across tests but gives each test a new App: WorkManager starts anew with it
        // (initialize and the on-demand start keep their instance in both fields).
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        Store._data.value = AppData()
        media = MediaStoreStandIn.install()
    }

    /** The stand-in's bytes of stream [itag] of a video of [seconds]. */
    private fun served(id: String, itag: Int, seconds: Long) = ByteArray((44 + 4000 * seconds).toInt()) { Media.at(id, itag, it.toLong()) }

    /** Runs the main looper (WorkManager's delays, 0.5 s a step) and waits until the entry is in one of [states]. */
    private fun waitFor(id: String, vararg states: DownloadStatus): DownloadEntry {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            val e = Store.download(id)!!
            if (e.status in states) return e
            check(System.currentTimeMillis() < end) { "timed out: $e" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
    }

    @Test fun videoDownloadSavesFileAndThumbnail() {
        val ref = YouTubeRepo.refFromInfo(YouTubeRepo.streamInfoBlocking("kuechen0002"))
        val id = Downloads.enqueue(app, ref, 720, "MP4")
        val e = waitFor(id, DownloadStatus.DONE, DownloadStatus.FAILED)
        assertEquals("", e.error)
        assertEquals(DownloadStatus.DONE, e.status)
        val uri = Uri.parse(e.fileUri)
        val values = media.items.getValue(uri)
        assertEquals("Movies/HuTube", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("Kartoffelsuppe wie bei Oma, nur schneller.mp4", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(0, values.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        // 720p AVC (itag 136) then M4A (itag 140), as the stand-in served them.
        assertArrayEquals(served("kuechen0002", 136, 545) + served("kuechen0002", 140, 545), media.bytes(uri))
        assertEquals(2L * (44 + 4000 * 545), e.sizeBytes)
        assertEquals("720p", e.qualityLabel)
        assertTrue(File(e.thumbPath).readBytes().copyOfRange(1, 4).decodeToString() == "PNG")
        // The stream cache of a finished download is dropped.
        assertTrue(FetcherRegistry.dir.listFiles { f -> f.name.startsWith("kuechen0002_") }!!.isEmpty())
    }

    @Test fun audioDownload() {
        val ref = YouTubeRepo.refFromInfo(YouTubeRepo.streamInfoBlocking("radwege0002"))
        val e = waitFor(Downloads.enqueueAudio(app, ref, "M4A"), DownloadStatus.DONE, DownloadStatus.FAILED)
        assertEquals(DownloadStatus.DONE, e.status)
        assertEquals(DownloadKind.AUDIO, e.kind)
        val values = media.items.getValue(Uri.parse(e.fileUri))
        assertEquals("Music/HuTube", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("audio/mp4", e.mimeType)
        assertArrayEquals(served("radwege0002", 140, 45), media.bytes(Uri.parse(e.fileUri)))
    }

    @Test fun failureThenRetry() {
        // WorkManager as the app sets it up, with a clock the test moves past the retry back-off.
        var skew = 0L
        WorkManager.initialize(app, Configuration.Builder().setClock { System.currentTimeMillis() + skew }.build())
        val work = WorkManager.getInstance(app as Context)
        // First run: the extractor finds no track, the mux fails, its MediaStore item is removed again.
        val declare = media.onInsert
        media.onInsert = {}
        val id = Downloads.enqueueAudio(app, VideoRef("radwege0002", "Kette"), "M4A")
        val failed = waitFor(id, DownloadStatus.FAILED, DownloadStatus.DONE)
        assertEquals("Keine Spuren gefunden", failed.error)
        assertTrue(media.items.isEmpty())
        // Online and on the first attempt the worker asks for a retry: WorkManager re-enqueues the work,
        // and after its back-off (30 s from then) runs it again from the kept stream cache.
        val end = System.currentTimeMillis() + 10_000
        while (work.getWorkInfosForUniqueWork("download-$id").get().single().let { it.state != WorkInfo.State.ENQUEUED || it.runAttemptCount < 1 }) {
            check(System.currentTimeMillis() < end) { "not re-enqueued" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        media.onInsert = declare
        skew = 31_000
        val done = waitFor(id, DownloadStatus.DONE)
        assertArrayEquals(served("radwege0002", 140, 45), media.bytes(Uri.parse(done.fileUri)))
        // Deleting cancels the work and removes the entry and its file.
        delete(app, done, false)
        assertTrue(Store.download(id) == null && media.items.isEmpty())
    }

    @Test fun systemStopRequeuesAndNextRunSaves() {
        var skew = 0L
        WorkManager.initialize(app, Configuration.Builder().setClock { System.currentTimeMillis() + skew }.build())
        val work = WorkManager.getInstance(app as Context)
        // The stream's fetcher, held by another user too; its file lock held here keeps the download running.
        val pick = StreamSelector.forAudioDownload(YouTubeRepo.streamInfoBlocking("radwege0002"), "M4A")!!
        val f = FetcherRegistry.acquire(pick.key, pick.url, pick.size) { pick.url }
        try {
            val id: String
            synchronized(f.fileLock) {
                id = Downloads.enqueueAudio(app, VideoRef("radwege0002", "Kette"), "M4A")
                waitFor(id, DownloadStatus.RUNNING)
                // WorkManager stops the foreground work as when its network constraint is lost: no cancel by the user.
                val spec = work.getWorkInfosForUniqueWork("download-$id").get().single().id.toString()
                WorkManagerImpl.getInstance(app).stopForegroundWork(WorkGenerationalId(spec, 0), WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY)
                assertEquals(DownloadStatus.QUEUED, waitFor(id, DownloadStatus.QUEUED, DownloadStatus.CANCELLED).status)
            }
            // WorkManager runs the stopped work again after its back-off (30 s from then): it resumes and saves.
            skew = 31_000
            val done = waitFor(id, DownloadStatus.DONE)
            assertArrayEquals(served("radwege0002", 140, 45), media.bytes(Uri.parse(done.fileUri)))
        } finally {
            FetcherRegistry.release(f)
        }
    }

    @Test fun startRestoresDataAndRequeuesInterruptedDownload() {
        val video = VideoRef("kuechen0003", "Zwiebeln")
        val data = AppData(downloads = listOf(
            DownloadEntry("running", video, DownloadKind.VIDEO, 720, "MP4", status = DownloadStatus.RUNNING),
            DownloadEntry("gone", video, DownloadKind.AUDIO, 0, "M4A", status = DownloadStatus.DONE, fileUri = "content://media/external_primary/audio/media/99"),
        ))
        File(app.filesDir, "app_data.json").writeText(Store.json.encodeToString(AppData.serializer(), data))
        File(app.filesDir, "account.json").writeText("""{"cookies":{"SAPISID":"x"}}""")
        try {
            app.onCreate()
            assertTrue(Account.signedIn.value)
            assertEquals(2, Store.data.value.downloads.size)
            // The queue is resumed off the main thread.
            val wm = WorkManager.getInstance(app as Context)
            val end = System.currentTimeMillis() + 10_000
            while (wm.getWorkInfosForUniqueWork("download-running").get().isEmpty()) {
                check(System.currentTimeMillis() < end) { "download-running not enqueued" }
                Thread.sleep(20)
            }
            assertEquals("Datei nicht mehr vorhanden", waitFor("gone", DownloadStatus.FAILED).error)
        } finally {
            WorkManager.getInstance(app as Context).cancelAllWork()
            Account.cookies = emptyMap()
            Account._signedIn.value = false
        }
    }
}
