/*
 * Restarts the streams for info at pos and restores the previous playing state. Errors go into the
 * now-playing state, and the old fetchers are released in every case.
 */
package de.milatia.app.player

import de.milatia.app.fetch.StreamFetcher

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.update

import org.schabi.newpipe.extractor.stream.StreamInfo

/**
 * Startet die Streams für [info] an [pos] neu und gibt danach die alten
 * Fetcher frei. Fehler landen im Wiedergabezustand.
 */
internal suspend fun PlayerManager.rebuild(
    info: StreamInfo,
    pos: Long,
    audioOnly: Boolean,
    wasPlaying: Boolean,
    old: List<StreamFetcher>,
) {
    try {
        startStreams(info, pos, audioOnly)
        exo.playWhenReady = wasPlaying
    } catch (e: Exception) {
        // This is rethrown so the coroutine still cancels; finally still releases old.
        if (e is CancellationException) throw e
        _now.update { it?.copy(loading = false, error = e.message) }
    } finally {
        releaseAll(old)
    }
}
