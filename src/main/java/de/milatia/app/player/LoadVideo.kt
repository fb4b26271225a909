/*
 * Fetches stream info for a video, stores it in currentInfo and applies it, then takes either the
 * live path or starts the regular streams at resume. The fetchers from the previous video are
 * released on every path: success, live, cancellation and failure. On failure a finished download
 * is played if one exists; otherwise the error is written into the now-playing state.
 */
package de.milatia.app.player

import android.util.Log

import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.fetch.StreamFetcher
import de.milatia.app.net.Net

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.update

/**
 * Lädt ein Video: Streams holen, danach Live-Prüfung auf dem gerade geholten
 * Info-Objekt. Die vorherigen Fetcher werden in jedem Fall freigegeben; schlägt
 * das Laden fehl, wird ein fertiger Download abgespielt oder der Fehler angezeigt.
 */
internal suspend fun PlayerManager.loadVideo(video: VideoRef, previousFetchers: List<StreamFetcher>, resume: Long) {
    try {
        val info = YouTubeRepo.streamInfo(video.id)
        currentInfo = info
        applyInfo(info)
        // Live-Stream: eigener Abspielweg
        if (_now.value?.isLive == true) {
            releaseAll(previousFetchers)
            playLive(info)
            return
        }
        // Streams starten, danach die alten Fetcher freigeben
        startStreams(info, resume, audioOnlyMode)
        // The old fetchers are released only after startStreams returns, so the new streams start
        // before the old ones go.
        releaseAll(previousFetchers)
    } catch (e: CancellationException) {
        releaseAll(previousFetchers)
        // Cancellation is caught ahead of the generic handler so it skips the offline fallback and
        // is rethrown after cleanup.
        throw e
    } catch (e: Exception) {
        Log.e("PlayerManager", "Laden fehlgeschlagen", e)
        releaseAll(previousFetchers)
        val offline = Store.finishedDownloadFor(video.id, true)
        if (offline != null) playOffline(video, offline, resume)
        else _now.update {
            it?.copy(
                loading = false,
                error = if (!Net.online.value) "Keine Internetverbindung" else (e.message ?: "Video konnte nicht geladen werden"),
            )
        }
    }
}
