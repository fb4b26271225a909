package de.milatia.app.fetch

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import de.milatia.app.StandIn
import de.milatia.app.data.Store
import de.milatia.app.net.Net
import de.milatia.standin.Media
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stream cache against the stand-in's /videoplayback (audio itag 140, bytes from Media.at). */
@RunWith(RobolectricTestRunner::class)
class FetchTest {
    @get:Rule val tmp = TemporaryFolder()

    @Before fun setUp() {
        StandIn.start()
        FetcherRegistry.dir = tmp.newFolder("streams")
    }

    /** The itag-140 URL from the stand-in's stream answer, expiring in [expireIn] seconds. */
    private fun audioUrl(id: String, expireIn: Long): String {
        val req = Request.Builder().url("https://www.youtube.com/standin/stream?id=$id&expireIn=$expireIn").build()
        val body = Net.client.newCall(req).execute().use { it.body.string() }
        return Json.parseToJsonElement(body).jsonObject["audioStreams"]!!.jsonArray
            .map { it.jsonObject["url"]!!.jsonPrimitive.content }.first { "itag=140&" in it }
    }

    private fun expected(id: String, from: Long, n: Int) = ByteArray(n) { Media.at(id, 140, from + it) }

    private fun waitFor(ms: Long = 15_000, what: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!what()) { check(System.currentTimeMillis() < end) { "timed out" }; Thread.sleep(20) }
    }

    private fun readAll(src: DataSource): ByteArray {
        val out = ByteArrayOutputStream()
        val buf = ByteArray(8192)
        while (true) {
            val n = src.read(buf, 0, buf.size)
            if (n == C.RESULT_END_OF_INPUT) return out.toByteArray()
            out.write(buf, 0, n)
        }
    }

    @Test fun refreshesExpiredUrlAfter403() {
        val id = "kuechen0001"
        val fresh = audioUrl(id, 3600)
        var refreshes = 0
        val f = FetcherRegistry.acquire("$id-140", audioUrl(id, -60), -1) { refreshes++; fresh }
        try {
            waitFor { f.state == StreamFetcher.State.COMPLETE }
            assertEquals(1, refreshes)
            assertEquals(fresh, f.url)
            assertArrayEquals(expected(id, 0, f.total.toInt()), f.dataFile.readBytes())
        } finally {
            FetcherRegistry.release(f)
        }
    }

    /** A read timeout (no answer within Net's 25 s) is no release: the worker asks again and completes the stream. */
    @Test fun retriesAfterReadTimeout() {
        val id = "kuechen0001"
        val url = audioUrl(id, 3600)
        val standIn = System.getProperty(Net.STAND_IN)
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            System.setProperty(Net.STAND_IN, "http://127.0.0.1:${silent.localPort}")
            val f = FetcherRegistry.acquire("$id-140", url, -1) { url }
            try {
                silent.accept().use {
                    // The first request is never answered; the next goes to the stand-in again.
                    System.setProperty(Net.STAND_IN, standIn)
                    waitFor(45_000) { f.state == StreamFetcher.State.COMPLETE }
                }
                assertArrayEquals(expected(id, 0, f.total.toInt()), f.dataFile.readBytes())
            } finally {
                System.setProperty(Net.STAND_IN, standIn)
                FetcherRegistry.release(f)
            }
        }
    }

    /** With no length known (no clen), a reader seeking far ahead cuts the chunk short: no end of stream, the whole stream arrives. */
    @Test fun farSeekWithUnknownLengthIsNoEndOfStream() {
        val id = "kuechen0002"   // 545 s: 2,180,044 bytes
        val url = audioUrl(id, 3600).replace(Regex("&clen=\\d+"), "")
        val f = StreamFetcher("$id-140", FetcherRegistry.dir, url, -1) { url }
        try {
            synchronized(f.fileLock) {
                f.start()
                // The worker has the first block of [0, 1 MB) and waits for the file when the reader asks for 1.5 MB.
                val worker = Thread.getAllStackTraces().keys.single { it.name == "fetch-${f.key}" }
                waitFor { worker.state == Thread.State.BLOCKED && worker.stackTrace.firstOrNull()?.methodName == "downloadRange" }
                f.requestFrom(1_500_000)
            }
            waitFor { f.isComplete }
            assertEquals(44 + 4000L * 545, f.total)
            assertArrayEquals(expected(id, 0, f.total.toInt()), f.dataFile.readBytes())
        } finally {
            f.release()
        }
    }

    /** A cache holding [0, 50000) resumes with one POST &range=50000-…; the data source serves both parts. */
    @Test fun dataSourceReadsResumedCacheThroughFetcher() {
        val id = "werkbank001"
        val key = "$id-140"
        val url = audioUrl(id, 3600)
        val total = YtHttp.clenFromUrl(url)
        File(FetcherRegistry.dir, "$key.part").writeBytes(expected(id, 0, 50_000))
        File(FetcherRegistry.dir, "$key.json").writeText("""{"total":$total,"ranges":[[0,50000]],"lastAccess":1}""")
        Store.pendingWifi.set(0)
        val f = FetcherRegistry.acquire(key, url, -1) { error("URL is valid") }
        val src = FetcherDataSource.Factory().createDataSource()
        val uri = Uri.parse("fetch://s/$key")
        try {
            assertEquals(2_000L, src.open(DataSpec.Builder().setUri(uri).setPosition(49_000).setLength(2_000).build()))
            assertArrayEquals(expected(id, 49_000, 2_000), readAll(src))
            src.close()
            assertEquals(total, src.open(DataSpec(uri)))
            assertArrayEquals(expected(id, 0, total.toInt()), readAll(src))
            waitFor { f.state == StreamFetcher.State.COMPLETE }
            assertEquals(total - 50_000, Store.pendingWifi.get())
        } finally {
            src.close()
            FetcherRegistry.release(f)
        }
    }

    /** Any other 4xx marks the fetcher FAILED with "HTTP 4…", the text the download worker and the data source stop on. */
    @Test fun otherClientErrorFails() {
        val id = "kuechen0001"
        val f = FetcherRegistry.acquire("$id-999", audioUrl(id, 3600).replace("itag=140&", "itag=999&"), -1) { error("no refresh") }
        try {
            waitFor { f.state == StreamFetcher.State.FAILED }
            assertEquals("HTTP 404", f.lastError)
        } finally {
            FetcherRegistry.release(f)
        }
    }
}
