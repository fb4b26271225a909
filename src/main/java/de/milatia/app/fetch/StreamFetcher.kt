/*
 * Downloads one stream's bytes into a local .part file on a background thread, and tracks which
 * byte ranges are held in a RangeSet saved as JSON beside it so a later instance can resume.
 * Readers report their position through requestFrom. The worker plans each window with nextChunk,
 * fetches it with downloadRange and records every write in the set. lock guards ranges and doubles
 * as the wait/notify monitor for sleepUntilWoken and wake, while fileLock guards the
 * RandomAccessFile. release is the final call; after it the worker exits and the files stay on
 * disk.
 */
package de.milatia.app.fetch

import de.milatia.app.data.Store
import de.milatia.app.net.Net
import java.io.File
import java.io.InterruptedIOException
import java.io.RandomAccessFile
import kotlinx.serialization.json.Json
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.schabi.newpipe.extractor.localization.Localization
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper
import org.schabi.newpipe.extractor.utils.Parser

/**
 * Background gap-filler for a single stream. One worker thread per fetcher; it downloads byte
 * ranges directly via its own RandomAccessFile and records completed ranges in a
 * [RangeSet] persisted to a .json sidecar. Chunked (~1MB) so priority changes take effect quickly.
 * [release] stops for good and leaves the partial file.
 */
class StreamFetcher(
    val key: String,
    dir: File,
    initialUrl: String,
    initialTotal: Long,
    private val urlRefresher: () -> String,
) {
    @Volatile var url = initialUrl
    val dataFile = File(dir, "$key.part")
    val metaFile = File(dir, "$key.json")
    @JvmField val lock = Object()                // guards ranges
    @JvmField val ranges: RangeSet
    @Volatile @JvmField var total: Long
    @JvmField val raf: RandomAccessFile

    @Volatile @JvmField var state: State = State.IDLE
    @Volatile @JvmField var lastReadPos = 0L
    /**
     * A position a reader asked for that was not held; downloadRange compares against it to cut a
     * chunk short.
     */
    @Volatile var priorityPos = 0L
    /**
     * Long.MAX_VALUE turns the ahead-buffer cap off entirely.
     */
    @Volatile @JvmField var aheadLimitBytes = Long.MAX_VALUE
    /** Count of consumers (a player and/or a download) pinning this stream. While > 0 the
     *  ahead-buffer cap is not applied when planning the next chunk. */
    @Volatile var pins = 0
    @Volatile @JvmField var released = false
    @Volatile private var wakeFlag = false
    @Volatile @JvmField var lastError: String? = null
    private var worker: Thread? = null

    enum class State { IDLE, LOADING, WAITING_NETWORK, PAUSED_AHEAD, COMPLETE, FAILED }

    @JvmField val fileLock = Object()            // guards raf
    private var bytesSinceSave = 0L

    init {
        dir.mkdirs()
        // Any read or parse failure gives null, which is handled the same as having no prior
        // state.
        val prior = runCatching { json.decodeFromString(FetchMeta.serializer(), metaFile.readText()) }.getOrNull()
        // Metadata without its data file is dropped, since its ranges would describe bytes that no
        // longer exist.
        val priorValid = prior != null && dataFile.exists()
        ranges = if (prior != null && priorValid) RangeSet.from(prior.ranges) else RangeSet()
        // Precedence is saved positive total, then the caller's, then one derived from the URL; a
        // result of zero or less means unknown, and isComplete stays false until downloadRange
        // hits end of stream.
        total = when {
            prior != null && priorValid && prior.total > 0 -> prior.total
            initialTotal > 0 -> initialTotal
            else -> YtHttp.clenFromUrl(url)
        }
        if (!priorValid) dataFile.delete()   // no usable metadata or data file — start fresh
        raf = RandomAccessFile(dataFile, "rw")
        if (isComplete) state = State.COMPLETE
        // Written at once so the sidecar matches the data file even when starting fresh.
        saveMeta()
    }

    /** Starts the daemon worker unless one is already running, the fetcher is released or the
     *  file is complete. */
    fun start() {
        synchronized(lock) {
            if (worker != null || released || isComplete) return
            // Created under lock, so concurrent start calls produce at most one worker.
            worker = Thread({ workerLoop() }, "fetch-$key").apply { isDaemon = true; start() }
        }
    }

    private fun workerLoop() {
        while (!released) {
            if (isComplete) { state = State.COMPLETE; return }
            // respect the ahead cap only when not actively pinned by a player/download
            if (pins == 0 && aheadLimitBytes != Long.MAX_VALUE) {
                // Example: lastReadPos 10 MB, held through 40 MB, limit 20 MB gives 30 MB ahead,
                // so the worker pauses for up to 750 ms.
                val edge = synchronized(lock) { ranges.contiguousEnd(lastReadPos) }
                // While unpinned and capped, holding everything through the end pauses instead of
                // back-filling earlier gaps; back-filling happens only when pinned or uncapped.
                if (total > 0 && edge >= total) { state = State.PAUSED_AHEAD; sleepUntilWoken(750); continue }
                if (edge - lastReadPos > aheadLimitBytes) { state = State.PAUSED_AHEAD; sleepUntilWoken(750); continue }
            }
            val next = nextChunk()
            if (next == null) {
                // reached the end boundary
                state = if (isComplete) State.COMPLETE else State.WAITING_NETWORK
                if (state == State.COMPLETE) return
                sleepUntilWoken(1500)
                continue
            }
            state = State.LOADING
            try {
                downloadRange(next.first, next.second)
            } catch (e: HttpStatusException) {
                // These statuses are handled as an expired URL: a fresh one is fetched and the
                // loop retries without sleeping. If the refresh fails or gives the same URL, the
                // error is recorded and the next attempt, with the old URL, waits 3 s.
                if (e.code == 403 || e.code == 410 || e.code == 400) {
                    val old = url
                    runCatching { url = urlRefresher() }
                    if (url == old) { lastError = "HTTP ${e.code}"; sleepUntilWoken(3000) }
                } else { lastError = "HTTP ${e.code}"; state = State.FAILED; sleepUntilWoken(3000) }
            } catch (e: InterruptedIOException) { if (released) return   // else a socket timeout: retry
            } catch (e: InterruptedException) { return
            } catch (e: Throwable) {
                lastError = e::class.java.simpleName + ": " + e.message
                sleepUntilWoken(2500)
            }
        }
    }

    /** Returns the [start, end) to fetch, or null at the boundary. Continues forward from the end
     *  of the range holding lastReadPos; once that reaches the end of the file, fills the first gap
     *  from the start instead. */
    private fun nextChunk(): Pair<Long, Long>? = synchronized(lock) {
        // Snapshotted so the whole plan uses one consistent total and position.
        val total = total
        val pos = lastReadPos
        var reachable = ranges.contiguousEnd(pos)
        if (pins == 0 && aheadLimitBytes != Long.MAX_VALUE) {
            // unpinned prefetch: stop at the end of the file or at the ahead-buffer cap
            if ((total > 0 && reachable >= total) || reachable - pos > aheadLimitBytes) {
                state = State.PAUSED_AHEAD
                return@synchronized null
            }
        } else if (total > 0 && reachable >= total) {
            // Wraps to the first gap from zero. Example: held [0,5 MB) and [8 MB,total) with
            // lastReadPos 9 MB gives a reachable of 5 MB.
            reachable = ranges.contiguousEnd(0)
            if (reachable >= total) return@synchronized null
        }
        if (total <= 0 && state == State.COMPLETE) return@synchronized null
        // window = reachable + 1MB, capped by the next already-held range start and the known total
        var win = reachable + CHUNK
        val nextHeld = ranges.starts.firstOrNull { it > reachable }
        if (nextHeld != null && nextHeld < win) win = nextHeld
        // An unknown total leaves the window unclipped; the server's end of stream then sets
        // total.
        val gapEnd = if (total <= 0 || win <= total) win else total
        reachable to gapEnd
    }

    private fun downloadRange(start: Long, end: Long) {
        val metered = Net.metered.value
        val requestUrl = url                      // snapshot — a concurrent URL refresh swaps `url`
        // HTTP ranges are inclusive, so end-1 is the last byte; it is negative only when end is 0,
        // which leaves the range open-ended.
        val clenEnd = (end - 1).let { if (it < 0) -1L else it }
        val desktopUa = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:153.0) Gecko/20100101 Firefox/153.0"
        // For videoplayback URLs the range and request number go in the query and the request is a
        // POST. Other URLs use a GET with a standard Range header. Both send identity encoding so
        // body offsets map directly to file offsets.
        val req = if ("/videoplayback" in requestUrl) {
            val sep = if ('?' in requestUrl) "&" else "?"
            val sb = StringBuilder(requestUrl)
            // The request number comes from a shared counter and is appended only when the URL
            // carries none.
            if ("&rn=" !in requestUrl) sb.append("${sep}rn=${YtHttp.requestNumber.getAndIncrement()}")
            sb.append("&range=").append(start).append('-')
            if (clenEnd >= 0) sb.append(clenEnd)
            // The User-Agent is chosen by which client pattern the URL matches.
            val ua = if (Parser.isMatch(YoutubeParsingHelper.C_VISIONOS_PATTERN, requestUrl)) {
                "com.google.visionos.youtube/1.04(RealityDevice17,1; U; CPU visionOS 26_6_0 like Mac OS X; " +
                    Localization.DEFAULT.countryCode + ")"
            } else desktopUa
            val builder = Request.Builder().url(sb.toString())
                .post(YtHttp.POST_BODY.toRequestBody())
                .header("User-Agent", ua)
                .header("Accept-Encoding", "identity")
            // URLs matching the web client pattern also get browser-style origin and fetch
            // headers.
            if (Parser.isMatch(YoutubeParsingHelper.C_WEB_PATTERN, requestUrl)) {
                builder.header("Origin", "https://www.youtube.com")
                    .header("Referer", "https://www.youtube.com")
                    .header("Sec-Fetch-Dest", "empty")
                    .header("Sec-Fetch-Mode", "cors")
                    .header("Sec-Fetch-Site", "cross-site")
            }
            builder.build()
        } else {
            Request.Builder().url(requestUrl).get()
                .header("User-Agent", desktopUa)
                .header("Accept-Encoding", "identity")
                .header("Range", "bytes=$start-${if (clenEnd >= 0) clenEnd.toString() else ""}")
                .build()
        }
        // A non-2xx response becomes HttpStatusException, which workerLoop handles.
        Net.client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) throw HttpStatusException(resp.code)
            val input = resp.body.source().inputStream()
            val buf = ByteArray(64 * 1024)
            var pos = start
            var ended = false
            val startPriority = priorityPos
            while (pos < end) {
                if (released) throw InterruptedIOException()
                // Reads are capped at end, so nothing past the planned window is written even if
                // the server sends more.
                val want = minOf(buf.size.toLong(), end - pos).toInt()
                val n = input.read(buf, 0, want)
                // An early end of stream leaves pos below end, and ranges record only the bytes
                // actually written.
                if (n < 0) { ended = true; break }
                synchronized(fileLock) {
                    if (released) throw InterruptedIOException()   // don't seek a closed RAF
                    // The write happens before the range is recorded, so ranges never claim bytes
                    // that are not yet on disk.
                    raf.seek(pos); raf.write(buf, 0, n)
                }
                pos += n
                // Bytes are counted toward mobile or Wi-Fi totals by the metering state sampled
                // when the request started.
                val nAtomic = n.toLong()
                synchronized(lock) {
                    // notifyAll wakes any thread waiting on lock for newly held data.
                    ranges.add(pos - n, pos)
                    bytesSinceSave += nAtomic
                    // Metadata is saved about every 2 MB, so a crash loses at most that much range
                    // tracking.
                    if (bytesSinceSave > 2_000_000) { saveMeta(); bytesSinceSave = 0L }
                    lock.notifyAll()
                }
                (if (metered) Store.pendingMobile else Store.pendingWifi).addAndGet(nAtomic)
                // re-plan early when a far-ahead seek moved the priority to a position not yet held
                if (priorityPos != startPriority && (priorityPos < start || priorityPos > end)) {
                    // If the new priority position is not held yet, the chunk is abandoned so the
                    // next plan starts there. Example: fetching [0,1 MB) when a seek moves
                    // priority to 50 MB breaks after the current 64 KB block.
                    val target = priorityPos
                    val held = synchronized(lock) { ranges.contiguousEnd(target) }
                    if (held <= priorityPos) break
                }
            }
            // With an unknown length, a stream that ended short marks its true size; a chunk cut
            // short for a new priority does not.
            if (total <= 0 && ended) { total = pos; state = State.COMPLETE }   // EOS on unknown length
        }
    }

    /**
     * The file counts as complete only when one held run covers from 0 to a known positive total.
     */
    val isComplete: Boolean get() = synchronized(lock) { total > 0 && ranges.contiguousEnd(0) >= total }

    fun requestFrom(pos: Long) {
        lastReadPos = pos
        // covered means the byte at pos is held; the worker is woken only for an unheld, changed
        // position.
        val covered = synchronized(lock) { ranges.contiguousEnd(pos) > pos }
        if (!covered && priorityPos != pos) { priorityPos = pos; wake() }
    }

    /**
     * Write failures are ignored; callers invoke this inside lock, except init.
     */
    private fun saveMeta() {
        runCatching {
            metaFile.writeText(json.encodeToString(FetchMeta.serializer(),
                FetchMeta(total = total, ranges = ranges.toList(), lastAccess = System.currentTimeMillis())))
        }
    }

    /**
     * wakeFlag keeps a wake that arrives before the worker sleeps, so the next sleepUntilWoken
     * returns at once.
     */
    fun wake() { synchronized(lock) { wakeFlag = true; lock.notifyAll() } }
    private fun sleepUntilWoken(ms: Long) {
        synchronized(lock) {
            if (!wakeFlag && !released) {
                // Returns on timeout, notify or interrupt.
                try { (lock as java.lang.Object).wait(ms) } catch (e: InterruptedException) {}
            }
            wakeFlag = false
        }
    }

    /** Stop for good; leave the file + metadata for playback to use / a later resume. */
    fun release() {
        // released is set first so the loop and downloadRange's checks see it; interrupt breaks a
        // blocking read or wait.
        released = true; wake(); worker?.interrupt(); worker = null
        synchronized(lock) {
            saveMeta()
            // Closed under fileLock after released is set, so downloadRange's in-lock check stops
            // any later seek.
            synchronized(fileLock) { runCatching { raf.close() } }
        }
    }

    companion object {
        /**
         * Upper bound for each planned window.
         */
        private const val CHUNK = 1L * 1024 * 1024
        val json = Json { ignoreUnknownKeys = true }
        /** (lastAccess, bytes held) read from a metadata file, or null if it can't be read. */
        fun readMeta(file: File): Pair<Long, Long>? {
            return runCatching {
                val meta = json.decodeFromString(FetchMeta.serializer(), file.readText())
                // Bytes held is the sum of all range lengths, not contiguous coverage.
                meta.lastAccess to RangeSet.from(meta.ranges).total()
            }.getOrNull()
        }
    }
}
