/*
 * Saves a finished download as a MediaStore item: videos under Movies/HuTube, audio under
 * Music/HuTube. The item stays pending while the fetched data files are merged into it (the
 * MediaMuxer merge of SheetsLambda24, kind 3) and is published afterwards; a failed merge removes
 * it again.
 */
package de.milatia.app.download

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.SheetsLambda24
import java.io.File

object StreamMuxer {
    /**
     * Merges the first video and audio track of each of [files] into a new file [displayName] in
     * the Downloads collections; null when MediaStore gives no item.
     */
    fun muxToDownloads(
        context: Context,
        kind: DownloadKind,
        files: List<File>,
        displayName: String,
        mimeType: String,
        muxerFormat: Int,
        video: VideoRef,
    ): Uri? {
        val resolver = context.contentResolver
        val audio = kind == DownloadKind.AUDIO
        val collection = if (audio) MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            else MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH,
                (if (audio) Environment.DIRECTORY_MUSIC else Environment.DIRECTORY_MOVIES) + "/HuTube")
            put(MediaStore.MediaColumns.TITLE, video.title)
            put(MediaStore.MediaColumns.ARTIST, video.uploader)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val uri = resolver.insert(collection, values) ?: return null
        try {
            resolver.openFileDescriptor(uri, "rw")!!.use { pfd ->
                SheetsLambda24(muxerFormat, files, 3).invoke(pfd.fileDescriptor)
            }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            throw e
        }
        resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        return uri
    }
}
