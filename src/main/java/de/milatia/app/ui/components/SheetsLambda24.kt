/*
 * Packs the captured values of several one-argument callbacks into one function, with kind
 * choosing the action: a settings update, a nested grid prefetch, a list insertion, or muxing
 * files into one output. The integer slot serves as a mode, a first item index, an insertion index
 * or a muxer output format, depending on kind. The mux branch probes each input and opens one
 * extractor per chosen track. It registers every track with the muxer before starting it, then
 * interleaves samples by timestamp until all extractors are exhausted, and releases everything in
 * a finally block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.MutableState
import de.milatia.app.data.Settings
import java.io.File
import java.io.FileDescriptor
import java.nio.ByteBuffer

/** Shared one-argument callback; [kind] selects which action runs on the captured values. */
class SheetsLambda24(
    private val number: Int,
    private val captured: Any?,
    private val kind: Byte,
) : Function1<Any?, Any?> {

    /**
     * Takes the captured value first, for callers built in that order; the stored fields are the
     * same.
     */
    constructor(captured: Any?, number: Int, kind: Byte) : this(number, captured, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val state = captured as MutableState<String>
                val settings = arg as Settings
                val value = state.value
                // Builds new settings through copy, with the video format taken from the state and
                // number as the download height.
                settings.copy(downloadVideoFormat = value, downloadHeight = number)
            }
            1 -> {
                val state = captured as LazyGridState
                val scope = arg as LazyLayoutPrefetchState.NestedPrefetchScopeImpl
                val snapshot = getCurrentThreadSnapshot()
                val readObserver = snapshot?.readObserver
                restoreNonObservable(snapshot, makeCurrentNonObservable(snapshot), readObserver)
                var nestedPrefetchItemCount = scope.nestedPrefetchItemCount
                // A count of -1 means none was set, and 2 items are prefetched; with number 10
                // that schedules items 10 and 11.
                if (nestedPrefetchItemCount == -1) {
                    nestedPrefetchItemCount = 2
                }
                for (offset in 0 until nestedPrefetchItemCount) {
                    scope.schedulePrecomposition(number + offset)
                }
                Unit
            }
            // Inserts the captured items at index number and returns the Boolean from addAll; an
            // index past the list size throws.
            2 -> (arg as MutableList<Any?>).addAll(number, captured as Collection<Any?>)
            else -> {
                // Muxes the first video and the first audio track of every file into one output.
                val files = captured as List<File>
                val descriptor = arg as FileDescriptor
                val tracks = ArrayList<Pair<MediaExtractor, Int>>()
                // number is the MediaMuxer output format, and the muxer writes to the given
                // descriptor.
                val muxer = MediaMuxer(descriptor, number)
                try {
                    // Both accumulators only grow: maxInputSize starts at 1 MiB, and durationUs
                    // starts at 1 so the later progress division never divides by zero.
                    var maxInputSize = 1048576
                    var durationUs = 1L
                    for (file in files) {
                        val probe = MediaExtractor()
                        val selected = ArrayList<Int>()
                        // The probe is released even when the file cannot be opened or read.
                        try {
                            probe.setDataSource(file.absolutePath)
                            val trackCount = probe.trackCount
                            var hasVideo = false
                            var hasAudio = false
                            for (index in 0 until trackCount) {
                                val mime = probe.getTrackFormat(index).getString("mime")
                                if (mime != null) {
                                    // Only the first video track and the first audio track of each
                                    // file are taken; a track without a mime is skipped.
                                    if (mime.startsWith("video/") && !hasVideo) {
                                        selected.add(index)
                                        hasVideo = true
                                    }
                                    if (mime.startsWith("audio/") && !hasAudio) {
                                        selected.add(index)
                                        hasAudio = true
                                    }
                                }
                            }
                        } finally {
                            probe.release()
                        }
                        for (index in selected) {
                            // Each selected track gets its own extractor, so the timestamp merge
                            // below can advance each track independently.
                            val extractor = MediaExtractor()
                            // Until it is in tracks, the finally block below does not see it, so a
                            // failure here releases it at once.
                            try {
                                extractor.setDataSource(file.absolutePath)
                                val trackFormat = extractor.getTrackFormat(index)
                                extractor.selectTrack(index)
                                if (trackFormat.containsKey("max-input-size")) {
                                    maxInputSize = maxOf(maxInputSize, trackFormat.getInteger("max-input-size"))
                                }
                                if (trackFormat.containsKey("durationUs")) {
                                    durationUs = maxOf(durationUs, trackFormat.getLong("durationUs"))
                                }
                                // All tracks must be added before muxer.start; the pair links each
                                // extractor to its muxer track index.
                                val trackIndex = muxer.addTrack(trackFormat)
                                tracks.add(Pair(extractor, trackIndex))
                            } catch (e: Throwable) {
                                extractor.release()
                                throw e
                            }
                        }
                    }
                    if (tracks.isEmpty()) {
                        throw IllegalArgumentException("Keine Spuren gefunden")
                    }
                    muxer.start()
                    // The buffer holds at least 4 MiB; a track that declares a max-input-size of
                    // 6,000,000 raises it to 6,000,000 bytes.
                    val buffer = ByteBuffer.allocateDirect(maxOf(maxInputSize, 4194304))
                    val info = MediaCodec.BufferInfo()
                    val finished = BooleanArray(tracks.size)
                    var lastReportedUs = 0L
                    // Always writes the pending sample with the earliest timestamp next.
                    while (true) {
                        val size = tracks.size
                        var earliestUs = Long.MAX_VALUE
                        var next = -1
                        for (t in 0 until size) {
                            if (!finished[t]) {
                                val sampleTime = tracks[t].first.sampleTime
                                // A negative sample time marks the end of that track, which is
                                // skipped from then on.
                                if (sampleTime < 0L) {
                                    finished[t] = true
                                } else if (sampleTime < earliestUs) {
                                    next = t
                                    earliestUs = sampleTime
                                }
                            }
                        }
                        // Once every track is finished the muxer is stopped; the return still runs
                        // the finally block.
                        if (next < 0) {
                            muxer.stop()
                            return Unit
                        }
                        val (extractor, trackIndex) = tracks[next]
                        buffer.clear()
                        val sampleSize = extractor.readSampleData(buffer, 0)
                        // A negative read size also ends the track, even if its sample time was
                        // valid.
                        if (sampleSize < 0) {
                            finished[next] = true
                        } else {
                            info.offset = 0
                            info.size = sampleSize
                            info.presentationTimeUs = extractor.sampleTime
                            // Sync samples become key frames.
                            info.flags = if ((extractor.sampleFlags and 1) != 0) 1 else 0
                            muxer.writeSampleData(trackIndex, buffer, info)
                            extractor.advance()
                            // Progress is computed at most once per more than 2 s of media time:
                            // at 30,000,000 µs of a 60,000,000 µs input it is 0.5.
                            if (earliestUs - lastReportedUs > 2000000L) {
                                (earliestUs.toFloat() / durationUs).coerceIn(0.0f, 1.0f)
                                lastReportedUs = earliestUs
                            }
                        }
                    }
                } finally {
                    // Each release is guarded separately, so a failing release neither skips the
                    // others nor replaces an exception already thrown.
                    try {
                        muxer.release()
                    } catch (e: Throwable) {
                    }
                    for ((extractor, _) in tracks) {
                        try {
                            extractor.release()
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }
}
