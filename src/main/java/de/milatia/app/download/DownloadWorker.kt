/*
 * Downloads one stored entry by resolving fresh stream info, choosing either a video-plus-audio
 * pair or a single audio stream, and filling the chosen streams through shared fetchers from
 * FetcherRegistry. A polling loop mirrors the fetchers' byte counts into Store and the foreground
 * notification until every fetcher is complete. The finished data files are then muxed into a
 * Downloads file and the entry is marked DONE with its URI, size and thumbnail. Cancellation by the
 * app marks the entry CANCELLED (a stop by the system: QUEUED for the next run), while other errors
 * mark it FAILED (offline: QUEUED, waiting for a network) and
 * let WorkManager retry. Every acquired fetcher is unpinned and released at the end, whatever the outcome.
 */
package de.milatia.app.download

import android.content.Context
import android.content.pm.ServiceInfo

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkInfo
import androidx.work.WorkerParameters

import de.milatia.app.R
import de.milatia.app.App
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.DownloadStatus
import de.milatia.app.data.Store
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.fetch.StreamFetcher
import de.milatia.app.net.Net
import de.milatia.app.player.Pick
import de.milatia.app.player.StreamSelector

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Lädt einen Download-Eintrag als Video (MP4/WebM) oder Ton (M4A/Opus)
 * herunter und speichert ihn als Datei. Ohne Netz wird es immer wieder
 * versucht.
 */
class DownloadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Without an id or a stored entry there is nothing to resume, so the work ends as a
        // failure and is not retried.
        val id = inputData.getString(App.KEY_ID) ?: return Result.failure()
        val entry = Store.download(id) ?: return Result.failure()
        // Fertige oder abgebrochene Downloads werden nicht erneut gestartet.
        if (entry.status == DownloadStatus.DONE || entry.status == DownloadStatus.CANCELLED)
            // Success rather than failure, so WorkManager does not schedule this finished or
            // cancelled entry again.
            return Result.success()
        // The worker is promoted to foreground before any network call, with an indeterminate bar
        // because sizes are still unknown.
        setForeground(foregroundInfo(entry.video.title, 0f, true))
        // In der Liste zeigen, dass der Worker läuft.
        Store.updateDownload(id) { copy(status = DownloadStatus.RUNNING) }
        // Declared outside the try so that the finally block can release every fetcher acquired so
        // far, even when acquisition stops partway.
        val fetchers = mutableListOf<StreamFetcher>()
        return try {
            val info = YouTubeRepo.streamInfo(entry.video.id)
            // Titel, Kanal und Dauer aus den aktuellen Stream-Infos übernehmen
            val resolved = entry.video.copy(
                title = info.name,
                uploader = info.uploaderName ?: entry.video.uploader,
                durationSec = info.duration
            )

            // Starts as the requested height and is replaced by the height the selector actually
            // picked, which may differ.
            var height = entry.height
            val label: String
            val picks: List<Pick>
            if (entry.kind == DownloadKind.VIDEO) {
                val sel = StreamSelector.forDownload(info, entry.height, entry.format)
                    ?: throw IllegalStateException("Kein passendes Format gefunden")
                // Video and audio may be separate streams, and listOfNotNull drops whichever side
                // the selection lacks.
                picks = listOfNotNull(sel.video, sel.audio)
                // Falls back to the selected height, for example "720p" when the video pick has no
                // label.
                label = sel.video?.label ?: "${sel.height}p"
                height = sel.height
            } else {
                val a = StreamSelector.forAudioDownload(info, entry.format)
                    ?: throw IllegalStateException("Keine Tonspur gefunden")
                picks = listOf(a)
                label = a.label
            }
            // Fortschrittsgrundlage = bekannte Streamgrößen; unbekannte
            // Größen zählen als 0.
            val totalBytes = picks.sumOf { it.size.coerceAtLeast(0L) }
            Store.updateDownload(id) {
                copy(video = resolved, height = height, bytesTotal = totalBytes, qualityLabel = label)
            }

            // Gemeinsame Fetcher aus der Registry belegen und starten.
            for (p in picks) {
                // Fetchers are shared by stream key, and the lambda re-resolves this track's URL
                // from the video id when the stored URL has expired.
                val fetcher = FetcherRegistry.acquire(p.key, p.url, p.size) {
                    // Abgelaufene Stream-URL dieser Spur neu auflösen
                    YouTubeRepo.refreshUrl(applicationContext, entry.video.id, p.key)
                }
                // Raised once per worker run and lowered once in finally, so the count stays
                // balanced.
                fetcher.pins++
                fetcher.wake()
                fetchers += fetcher
            }

            // Polls every 800 ms and only ends when all fetchers are complete or the 4xx check
            // throws.
            while (!fetchers.all { it.isComplete }) {
                // The covered ranges are read under each fetcher's lock so the byte count is
                // consistent.
                val done = fetchers.sumOf { f -> synchronized(f.lock) { f.ranges.total() } }
                // If every fetcher total is unknown or negative the sum is 0, and the size
                // estimate from the picks is used instead.
                val total = fetchers.sumOf { f -> f.total.coerceAtLeast(0L) }
                    .let { if (it > 0L) it else totalBytes }
                Store.updateDownload(id) { copy(bytesDone = done, bytesTotal = total) }
                val waiting = fetchers.any { it.state == StreamFetcher.State.WAITING_NETWORK }
                val pause = if (waiting) " – warte auf Verbindung" else ""
                // Progress is done/total, for example 30 MB of 120 MB gives 0.25, which is drawn
                // as 25 of 100; with no known total the bar is indeterminate.
                setForeground(
                    foregroundInfo(
                        resolved.title + pause,
                        if (total > 0) done.toFloat() / total else 0f,
                        total <= 0L
                    )
                )
                // Nur eine HTTP-4xx-Ablehnung durch den Server bricht ab,
                // alle anderen Fehler versuchen die Fetcher selbst erneut.
                val dead = fetchers.any {
                    (it.state == StreamFetcher.State.FAILED) &&
                        (it.lastError?.startsWith("HTTP 4") == true)
                }
                // Failures other than HTTP 4xx keep the loop polling, because the fetchers retry
                // those themselves.
                if (dead) {
                    val f = fetchers.first { it.state == StreamFetcher.State.FAILED }
                    throw IllegalStateException(
                        "Download wurde vom Server abgelehnt (${f.lastError})"
                    )
                }
                delay(800)
            }

            Store.updateDownload(id) { copy(status = DownloadStatus.MUXING) }
            setForeground(foregroundInfo("${resolved.title} – wird gespeichert", 1f, true))
            // The data files keep the order of picks, so for video the video stream comes before
            // the audio stream.
            val dataFiles = fetchers.map { it.dataFile }
            // Im Dateinamen ungültige Zeichen und Steuerzeichen ersetzen
            val safeName = resolved.title
                .replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_")
                .trim()
                .take(120)
                .ifBlank { "Video" }
            // Endung, MIME-Typ und MediaMuxer-Ausgabeformat
            val (extension, mimeType, muxerFormat) = when {
                // Branch order matters: Opus audio is matched first, other audio becomes M4A, and
                // video takes its container from the first pick's extension.
                entry.kind == DownloadKind.AUDIO && entry.format == "OPUS" ->
                    Triple("opus", "audio/ogg", 4)
                entry.kind == DownloadKind.AUDIO -> Triple("m4a", "audio/mp4", 0)
                picks.first().extension == "webm" -> Triple("webm", "video/webm", 1)
                else -> Triple("mp4", "video/mp4", 0)
            }
            // A null result from muxing is turned into an exception, so it takes the FAILED and
            // retry path below.
            val uri = withContext(Dispatchers.IO) {
                StreamMuxer.muxToDownloads(
                    applicationContext,
                    entry.kind,
                    dataFiles,
                    "$safeName.$extension",
                    mimeType,
                    muxerFormat,
                    resolved
                ) ?: throw IllegalStateException("Speichern in Downloads fehlgeschlagen")
            }

            // Vorschaubild speichern.
            val thumb = withContext(Dispatchers.IO) {
                // Uses the stored video rather than the resolved copy.
                ThumbCache.save(applicationContext, entry.video)
            }

            val size = uri.sizeOf(applicationContext)
            Store.updateDownload(id) {
                copy(
                    status = DownloadStatus.DONE,
                    fileUri = uri.toString(),
                    mimeType = mimeType,
                    sizeBytes = size,
                    thumbPath = thumb
                )
            }
            // Fetcher data is only marked for deletion here; the release in finally still follows.
            fetchers.forEach { FetcherRegistry.deleteWhenUnused(it) }
            Result.success()
        } catch (e: CancellationException) {
            // Vom Nutzer abgebrochen: Status festhalten; vom System angehalten: wieder
            // einreihen, WorkManager startet die Arbeit neu. Den Abbruch weiterreichen.
            Store.updateDownload(id) {
                copy(status = if (stopReason == WorkInfo.STOP_REASON_CANCELLED_BY_APP) DownloadStatus.CANCELLED
                    else DownloadStatus.QUEUED)
            }
            // Rethrowing keeps coroutine cancellation working after the status is written.
            throw e
        } catch (e: Exception) {
            // Ohne Netz immer erneut versuchen, mit Netz nach dem dritten
            // Versuch aufgeben.
            val reachable = Net.online.value
            Store.updateDownload(id) {
                // Ohne Netz wartet der Eintrag (QUEUED ohne Fehlertext: „Wartet auf Verbindung …“).
                if (reachable) copy(status = DownloadStatus.FAILED, error = e.message.orEmpty())
                else copy(status = DownloadStatus.QUEUED, error = "")
            }
            // runAttemptCount starts at 0, so while online attempts 0 and 1 retry and attempt 2
            // fails; while offline the worker always retries.
            if (reachable && runAttemptCount >= 2) Result.failure() else Result.retry()
        } finally {
            // Runs after success, failure and cancellation alike, so pins never leak.
            fetchers.forEach {
                it.pins--
                FetcherRegistry.release(it)
            }
            // Gesammelte Statistik schreiben.
            Store.flushStats()
        }
    }

    /**
     * Shows the stored title, or "Download" when the entry cannot be found.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val entry = Store.download(inputData.getString(App.KEY_ID) ?: "")
        return foregroundInfo(entry?.video?.title ?: "Download", 0f, true)
    }

    fun foregroundInfo(
        title: String,
        progress: Float,
        indeterminate: Boolean
    ): ForegroundInfo {
        // The progress fraction is scaled to 0..100 for the notification bar.
        val notification = NotificationCompat.Builder(
            applicationContext,
            "downloads"
        )
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Download")
            .setContentText(title)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setProgress(100, (progress * 100).toInt(), indeterminate)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // Deriving the notification id from the download id gives each download its own
        // notification, which is reused on every update.
        return ForegroundInfo(
            (inputData.getString(App.KEY_ID) ?: "").hashCode(),
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    companion object {
        fun schedule(context: Context, id: String) = de.milatia.app.download.schedule(context, id)
    }

}
