/*
 * Loads stream info for a video through YouTubeRepo into info; on an exception it writes the
 * message, or "Fehler" when there is none, into error.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.MutableState

import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo

import org.schabi.newpipe.extractor.stream.StreamInfo

internal suspend fun loadDownloadInfo(
    video: VideoRef,
    info: MutableState<StreamInfo?>,
    error: MutableState<String?>,
) {
    try {
        info.value = YouTubeRepo.streamInfo(video.id)
    } catch (e: Exception) {
        error.value = e.message ?: "Fehler"
    }
}
