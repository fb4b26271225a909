/*
 * Entry points of the download queue for the screens: a new entry goes into Store and its unique
 * work "download-<id>" is enqueued for DownloadWorker (the ui cancels the work under that name);
 * delete cancels the work and removes the entry with its file and thumbnail. sizeOf reads the
 * size of a saved file.
 */
package de.milatia.app.download

import android.content.Context
import android.net.Uri
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import de.milatia.app.App
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import java.io.File
import java.util.UUID

object Downloads {
    /** Video in Höhe [height] und Container [container] („MP4“/„WEBM“) herunterladen. */
    fun enqueue(context: Context, video: VideoRef, height: Int, container: String): String =
        add(context, DownloadEntry(UUID.randomUUID().toString(), video, DownloadKind.VIDEO, height, container))

    /** Nur die Tonspur im Format [format] („M4A“/„OPUS“) herunterladen. */
    fun enqueueAudio(context: Context, video: VideoRef, format: String): String =
        add(context, DownloadEntry(UUID.randomUUID().toString(), video, DownloadKind.AUDIO, 0, format))

    /** The entry is in Store before its work is enqueued, so the worker always finds it. */
    private fun add(context: Context, entry: DownloadEntry): String {
        Store.update { copy(downloads = listOf(entry) + downloads) }
        schedule(context, entry.id)
        return entry.id
    }
}

/** Video-Download aus Playlists und dem Qualitäts-Menü. */
fun startVideo(context: Context, video: VideoRef, height: Int, container: String) {
    Downloads.enqueue(context, video, height, container)
}

/** Reiht die eindeutige Arbeit „download-<id>“ ein; läuft sie schon, bleibt sie. */
fun schedule(context: Context, id: String) {
    val request = OneTimeWorkRequestBuilder<DownloadWorker>()
        .setInputData(workDataOf(App.KEY_ID to id))
        .build()
    WorkManager.getInstance(context).enqueueUniqueWork("download-$id", ExistingWorkPolicy.KEEP, request)
}

/** Bricht den Download ab und entfernt den Eintrag; ohne [keepFile] auch die gespeicherte Datei. */
fun delete(context: Context, entry: DownloadEntry, keepFile: Boolean) {
    WorkManager.getInstance(context).cancelUniqueWork("download-${entry.id}")
    if (!keepFile && entry.fileUri.isNotEmpty()) {
        runCatching { context.contentResolver.delete(Uri.parse(entry.fileUri), null, null) }
    }
    if (entry.thumbPath.isNotEmpty()) File(entry.thumbPath).delete()
    Store.update { copy(downloads = downloads.filter { it.id != entry.id }) }
}

/** Größe der gespeicherten Datei in Bytes. */
fun Uri.sizeOf(context: Context): Long =
    context.contentResolver.openFileDescriptor(this, "r")?.use { it.statSize } ?: 0L
