/*
 * Keeps the thumbnail of a downloaded video as a file in filesDir/thumbs, so the downloads list and
 * offline playback show it without a network.
 */
package de.milatia.app.download

import android.content.Context
import de.milatia.app.data.VideoRef
import de.milatia.app.net.Net
import java.io.File
import okhttp3.Request

object ThumbCache {
    /** Lädt das Vorschaubild von [video] und gibt den Dateipfad zurück; "" ohne Bild. */
    fun save(context: Context, video: VideoRef): String {
        if (video.thumbnail.isEmpty()) return ""
        val file = File(File(context.filesDir, "thumbs").apply { mkdirs() }, "${video.id}.jpg")
        // A thumbnail that cannot be loaded leaves the download without one rather than failing it.
        return runCatching {
            Net.client.newCall(Request.Builder().url(video.thumbnail).build()).execute().use { resp ->
                check(resp.isSuccessful) { "HTTP ${resp.code}" }
                file.writeBytes(resp.body.bytes())
            }
            file.absolutePath
        }.getOrDefault("")
    }
}
