/*
 * Preloads the start of the next queued video. It fetches that video's info, picks streams with
 * the same quality rules as playback, and acquires fetchers limited to a two-minute lead. Any
 * failure while loading or selecting is swallowed, so nothing is preloaded.
 */
package de.milatia.app.player

import de.milatia.app.data.PreloadMode
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.net.Net

/** Lädt den Anfang des nächsten Videos vor – nur, wenn es noch als nächstes ansteht. */
internal suspend fun PlayerManager.maybePrepareNext(next: VideoRef) {
    val info = runCatching { YouTubeRepo.streamInfo(next.id) }.getOrNull() ?: return
    runCatching {
        val s = Store.settings
        val mobile = Net.metered.value
        // Streams für das nächste Video wählen
        val sel = StreamSelector.forPlayback(
            info,
            manualHeight ?: if (mobile) s.qualityMobile else s.qualityWifi,
            s.codec,
            s.audioQuality,
            audioOnlyMode,
        )
        // This is at least 1, so a reported duration of 0 or less reaches aheadBytes as 1.
        val duration = maxOf(info.duration, 1L)
        // Nur vorladen, wenn das Video noch direkt nach dem aktuellen in der Warteschlange steht
        val cur = _index.value
        val stillNext = _queue.value.getOrNull(cur + 1)
        // The queue can change while streamInfo suspends. For example, if the index is 3, the
        // video at 4 must still be this one, or nothing is acquired.
        if (stillNext?.id == next.id) {
            // Altbestand freigeben
            releaseFetchers(nextFetchers)
            // A muxed source can give only one pick, so null picks are skipped, and one or two
            // fetchers are acquired.
            listOfNotNull(sel.video, sel.audio).forEach { pick ->
                nextFetchers += FetcherRegistry.acquire(
                    pick.key,
                    pick.url,
                    pick.size,
                    newFetcherCallback(info.id, pick.itag),
                ).also {
                    // The limit is set before wake, so the fetcher starts with its cap already in
                    // place.
                    it.aheadLimitBytes = aheadBytes(PreloadMode.TWO_MIN, pick, duration)
                    it.wake()
                }
            }
        }
    }
}
