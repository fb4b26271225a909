/*
 * Chooses which video and audio streams of a StreamInfo to play or download, keeping only
 * progressive HTTP streams that can be loaded by URL and, for playback, only those the device can
 * decode. Each chooser filters the lists first, then picks a height or short side with
 * nearestHeight or a short-side rule, then breaks ties by codec, frame rate and bitrate. It falls
 * back from separate video-only plus audio streams to muxed progressive streams. Chosen streams
 * become Picks through videoPick and audioPick, which derive a cache key, size and label. Decoder
 * lookups are cached in one shared map guarded by synchronization.
 */
package de.milatia.app.player

import android.media.MediaCodecList

import de.milatia.app.data.AudioQuality
import de.milatia.app.data.CodecPref
import de.milatia.app.fetch.YtHttp

import java.util.HashMap

import kotlin.comparisons.compareBy
import kotlin.math.abs

import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.stream.AudioStream
import org.schabi.newpipe.extractor.stream.AudioTrackType
import org.schabi.newpipe.extractor.stream.DeliveryMethod
import org.schabi.newpipe.extractor.stream.Stream
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.VideoStream

/**
 * Auswahl der Audio- und Video-Streams für Wiedergabe und Download.
 */
object StreamSelector {

    // Nur direkt per URL ladbare, progressive Streams.
    fun usable(s: Stream) = s.isUrl && s.deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP

    // Cache-Schlüssel: Video-ID, Itag und Änderungsstand (lmt), ersatzweise die Dateigröße.
    fun keyFor(videoId: String, s: Stream, type: Int): String {
        // The version part comes from the itag's lastModified if positive, else from the URL's lmt
        // parameter, else from the size; for example "...&lmt=123&..." gives "123", so the key
        // becomes "abc_251_123" for video abc and itag 251.
        val lmt = s.itagItem?.lastModified?.takeIf { it > 0 }?.toString()
            ?: Regex("[?&]lmt=([^&]+)").find(s.content)?.groupValues?.get(1)
            ?: sizeOf(s).toString()
        return "${videoId}_${type}_$lmt"
    }

    /**
     * Prefers a positive contentLength from the itag data, otherwise hands the stream URL to
     * YtHttp.clenFromUrl.
     */
    fun sizeOf(s: Stream): Long =
        s.itagItem?.contentLength?.takeIf { it > 0 } ?: YtHttp.clenFromUrl(s.content)

    /**
     * Falls back to the digits before "p" in the resolution, so "720p60" gives 720; no match or a
     * null resolution gives 0.
     */
    fun heightOf(s: VideoStream): Int =
        if (s.height > 0) s.height else Regex("""(\d+)p""").find(s.resolution ?: "")?.groupValues?.get(1)?.toIntOrNull() ?: 0

    /**
     * Kann das Gerät den Stream dekodieren? AV1 nur mit Hardware-Decoder, VP9 auch in Software.
     */
    fun playable(v: VideoStream): Boolean {
        // AVC is always accepted; an unrecognized codec is accepted only when the container is MP4
        // or WEBM.
        val codec = codecFamily(v.codec)
        return when {
            codec == "av1" -> hasDecoder("video/av01", needHw = true) // HW-AV1 obligatorisch
            codec == "vp9" -> hasDecoder("video/x-vnd.on2.vp9", needHw = false)
            codec == "avc" -> true
            else -> v.format == MediaFormat.MPEG_4 || v.format == MediaFormat.WEBM
        }
    }

    /** Ergebnis der Decoder-Suche je MIME-Typ und HW-Anforderung. */
    val decoderCache = HashMap<String, Boolean>()

    /**
     * The key combines MIME type and hardware flag, e.g. "video/av01/true". The lookup, scan and
     * insert all run under one lock, so each key is computed once, and later calls never rescan
     * MediaCodecList.
     */
    fun hasDecoder(mime: String, needHw: Boolean): Boolean {
        val key = "$mime/$needHw"
        synchronized(decoderCache) {
            decoderCache[key]?.let { return it }
            val found = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any {
                !it.isEncoder && mime in it.supportedTypes &&
                    (!needHw || it.isHardwareAccelerated)
            }
            decoderCache[key] = found
            return found
        }
    }

    fun codecFamily(codec: String?): String = when {
        codec == null -> "?"
        codec.lowercase().startsWith("avc") -> "avc"
        codec.lowercase().startsWith("vp9") || codec.lowercase().startsWith("vp09") -> "vp9"
        codec.lowercase().startsWith("av01") -> "av1"
        else -> "?"
    }

    /** Verfügbare Video-Höhen, aufsteigend sortiert. */
    fun availableHeights(info: StreamInfo): List<Int> =
        (info.videoOnlyStreams.filter { usable(it) && playable(it) }.map { heightOf(it) } +
            info.videoStreams.filter { usable(it) }.map { heightOf(it) })
            .filter { it > 0 }
            .distinct()
            .sorted()

    /**
     * Download-Auswahl: beste Audio-Spur der Zielfamilie + Video in nächstgelegener Höhe
     * der passenden Codecfamilie (VP9/Opus bei "WEBM", sonst AVC/M4A). Ohne passende
     * DASH-Streams → Fallback auf gemuxte progressive MP4-Streams.
     */
    fun forDownload(info: StreamInfo, preferredHeight: Int, audioFormatPref: String): Selection? {
        // Only the exact string "WEBM" selects VP9 with Opus; any other value selects AVC with
        // M4A.
        val wantOpus = audioFormatPref == "WEBM"
        // Nur die ORIGINAL-Spur (falls Track-Typen bekannt sind), sonst alle nutzbaren Spuren.
        val original = info.audioStreams.filter { usable(it) && (it.audioTrackType == null || it.audioTrackType == AudioTrackType.ORIGINAL) }.ifEmpty { info.audioStreams.filter { usable(it) } }
        // No fallback to another audio format here, so a missing M4A or Opus track sends the
        // method to the muxed branch.
        val audio = (if (wantOpus) original.filter { isOpus(it) } else original.filter { it.format == MediaFormat.M4A })
            .maxByOrNull { kbps(it) }
        val family = if (wantOpus) "vp9" else "avc"
        // Download candidates are not checked with playable, since the device does not need to
        // decode them.
        val videos = info.videoOnlyStreams.filter { usable(it) }.filter { codecFamily(it.codec) == family }
        if (videos.isNotEmpty() && audio != null) {
            // With heights [360, 720, 1080] and a preference of 900, this gives 720.
            val height = nearestHeight(preferredHeight, videos.map { heightOf(it) }.distinct())
            // Sorting puts streams with at least 30 fps first, because false sorts before true,
            // and then the lowest bitrate.
            val v = videos.filter { heightOf(it) == height }
                .sortedWith(compareBy({ it.fps < 30 }, { it.bitrate })).first()
            return Selection(videoPick(info.id, v), audioPick(info.id, audio), height, false)
        }
        // The fallback accepts only MP4 muxed streams and takes the first one at the chosen
        // height; the Selection carries no audio and is marked muxed.
        val muxed = info.videoStreams.filter { usable(it) && it.format == MediaFormat.MPEG_4 }
        if (muxed.isNotEmpty()) {
            val height = nearestHeight(preferredHeight, muxed.map { heightOf(it) }.distinct())
            val v = muxed.first { heightOf(it) == height }
            return Selection(videoPick(info.id, v), null, height, true)
        }
        // null only when neither a video-plus-audio pair nor a muxed MP4 exists.
        return null
    }

    /**
     * Beste ORIGINAL-Tonspur im Zielformat ("OPUS" → Opus, sonst M4A/AAC), sonst die beste
     * nutzbare Spur. null, wenn keine nutzbare Spur da ist.
     */
    fun forAudioDownload(info: StreamInfo, audioFormatPref: String): Pick? {
        val original = info.audioStreams.filter { usable(it) && (it.audioTrackType == null || it.audioTrackType == AudioTrackType.ORIGINAL) }
            .ifEmpty { info.audioStreams.filter { usable(it) } }
        // This compares against "OPUS", not the "WEBM" used by forDownload.
        val wantOpus = audioFormatPref == "OPUS"
        val a = (if (wantOpus) original.filter { isOpus(it) } else original.filter { it.format == MediaFormat.M4A })
            .maxByOrNull { kbps(it) } ?: original.maxByOrNull { kbps(it) } ?: return null
        return audioPick(info.id, a)
    }

    /**
     * Auswahl für Shorts: kürzere Bildseite höchstens [maxShortSide] (sonst die kleinste).
     * Ohne DASH-Streams → Fallback auf progressive Streams mit der nächstgelegenen kürzeren Seite.
     */
    fun forShort(info: StreamInfo, maxShortSide: Int, pref: CodecPref, audioQuality: AudioQuality): Selection {
        // The SAVER preference leans toward Opus (at the middle audio quality, the codec decides first).
        val audio = pickAudio(info, audioQuality, preferOpus = pref == CodecPref.SAVER)
        val dash = info.videoOnlyStreams.filter { usable(it) && playable(it) }
        if (dash.isNotEmpty() && audio != null) {
            val sides = dash.map { shortSide(it) }.distinct()
            // Takes the largest short side not above the limit, else the smallest; with sides
            // [360, 720] a limit of 480 gives 360, and a limit of 240 also gives 360.
            val side = sides.filter { it <= maxShortSide }.maxOrNull() ?: sides.min()
            // Under COMPATIBLE, AVC comes first; then streams at 30 fps or below, then the lowest
            // bitrate.
            val v = dash.filter { shortSide(it) == side }
                .sortedWith(compareBy({ pref == CodecPref.COMPATIBLE && codecFamily(it.codec) != "avc" }, { it.fps > 30 }, { it.bitrate })).first()
            return Selection(videoPick(info.id, v), audio, side, false)
        }
        val muxed = info.videoStreams.filter { usable(it) }
        if (muxed.isNotEmpty()) {
            // Takes the closest short side in either direction, so the result may exceed the
            // limit; non-null because muxed is not empty.
            val v = muxed.minByOrNull { abs(shortSide(it) - maxShortSide) }!!
            return Selection(videoPick(info.id, v), null, shortSide(v), true)
        }
        if (audio != null) return Selection(null, audio, 0, false)
        return Selection(null, null, 0, false)
    }

    /** Von [forPlayback]/[forDownload] genutzter Video-Pick-Baustein. */
    fun videoPick(videoId: String, v: VideoStream): Pick = Pick(
        v.content,
        keyFor(videoId, v, v.itag),
        v.itag,
        sizeOf(v),
        v.bitrate,
        "${heightOf(v)}p${if (v.fps > 30) v.fps else ""}",
        v.format?.mimeType ?: "video/mp4",
        v.format?.suffix ?: "mp4",
    )

    /** Von [forPlayback]/[forDownload] genutzter Audio-Pick-Baustein. */
    fun audioPick(videoId: String, a: AudioStream): Pick = Pick(
        a.content,
        keyFor(videoId, a, a.itag),
        a.itag,
        sizeOf(a),
        if (a.averageBitrate > 0) a.averageBitrate * 1000 else a.bitrate,
        "${if (a.averageBitrate > 0) a.averageBitrate else a.bitrate / 1000} kbit/s " +
            when (a.format) {
                MediaFormat.WEBMA_OPUS, MediaFormat.WEBMA, MediaFormat.OPUS -> "Opus"
                else -> "AAC"
            },
        a.format?.mimeType ?: "audio/mp4",
        a.format?.suffix ?: "m4a",
    )

    /** Kürzere der beiden Bildseiten, Fallback: Höhe. */
    fun shortSide(v: VideoStream): Int =
        if (v.width > 0 && v.height > 0) minOf(v.width, v.height) else heightOf(v)

    /**
     * Auswahl für die Wiedergabe: bei [audioOnly] nur Ton; sonst Video-only-Stream in
     * nächstgelegener Höhe zu [preferredHeight] plus Ton, ersatzweise der progressive
     * Stream mit der niedrigsten Bitrate in dieser Höhe.
     */
    fun forPlayback(info: StreamInfo, preferredHeight: Int, pref: CodecPref, audioQuality: AudioQuality, audioOnly: Boolean): Selection {
        // Audio is picked first because both the audio-only path and the video-only path need it.
        val audio = pickAudio(info, audioQuality, preferOpus = pref == CodecPref.SAVER)

        // audioOnly takes effect only when a track exists; otherwise the code goes on to select
        // video.
        if (audioOnly && audio != null) return Selection(null, audio, 0, false)

        val dash = info.videoOnlyStreams.filter { usable(it) && playable(it) }
        if (dash.isNotEmpty() && audio != null) {
            val height = nearestHeight(preferredHeight, dash.map { heightOf(it) }.distinct())
            val candidates = dash.filter { heightOf(it) == height }
            // Ordinal 0 favors AVC and ordinal 1 favors AV1 and then VP9, each then taking the
            // lowest bitrate; any other ordinal throws.
            val v = when (pref.ordinal) {
                0 -> candidates.sortedWith(compareBy({ codecFamily(it.codec) != "avc" }, { it.bitrate })).first()
                1 -> candidates.sortedWith(compareBy({ codecFamily(it.codec) != "av1" }, { codecFamily(it.codec) != "vp9" }, { it.bitrate })).first()
                else -> throw NoWhenBranchMatchedException()
            }
            return Selection(videoPick(info.id, v), audio, height, false)
        }

        val muxed = info.videoStreams.filter { usable(it) }
        if (muxed.isNotEmpty()) {
            val height = nearestHeight(preferredHeight, muxed.map { heightOf(it) }.distinct())
            val v = muxed.filter { heightOf(it) == height }
                .minByOrNull { it.bitrate.takeIf { b -> b > 0 } ?: 0 }!!
            return Selection(videoPick(info.id, v), null, height, true)
        }

        // Reached only when there is no usable video and audioOnly was false.
        if (audio != null) return Selection(null, audio, 0, false) // Nur Ton
        return Selection(null, null, 0, false)
    }

    /** Tonspur nach gewünschter Qualität; null, wenn keine nutzbare Spur da ist. */
    fun pickAudio(info: StreamInfo, audioQuality: AudioQuality, preferOpus: Boolean): Pick? {
        val audio = info.audioStreams.filter { usable(it) }
        if (audio.isEmpty()) return null
        // ORIGINAL-Spur bevorzugen, wenn Track-Typen bekannt sind; sonst alle nutzbaren Spuren.
        val original = audio.filter { it.audioTrackType == null || it.audioTrackType == AudioTrackType.ORIGINAL }
        // Uses ORIGINAL or untyped tracks if any exist, otherwise every usable track, such as
        // dubbed ones.
        val candidates = if (original.isNotEmpty()) original else audio

        val stream = when (audioQuality.ordinal) {
            0 -> candidates.minByOrNull { kbps(it) } // niedrigste Bitrate
            // The codec preference sorts first, then the highest bitrate of that codec, so the
            // middle setting differs from the lowest one.
            1 -> candidates
                .sortedWith(compareBy({ isOpus(it) != preferOpus }, { -kbps(it) }))
                .firstOrNull()
            2 -> candidates.maxByOrNull { kbps(it) } // höchste Bitrate
            else -> throw NoWhenBranchMatchedException()
        }
        // Also null if an unexpected ordinal ever produced no stream, though the else branch
        // throws.
        return stream?.let { audioPick(info.id, it) }
    }

    /**
     * The same three formats are labeled "Opus" by audioPick.
     */
    fun isOpus(a: AudioStream) = a.format == MediaFormat.WEBMA_OPUS ||
        a.format == MediaFormat.WEBMA || a.format == MediaFormat.OPUS

    /**
     * averageBitrate is treated as already in kbit/s; otherwise bitrate is divided, e.g. 128000
     * gives 128.
     */
    fun kbps(a: AudioStream) =
        if (a.averageBitrate > 0) a.averageBitrate else a.bitrate / 1000

    /** Größte Höhe bis [target], sonst die kleinste vorhandene; 0 ohne Höhen. */
    fun nearestHeight(target: Int, heights: List<Int>): Int {
        // With target 900 and [360, 720, 1080] this gives 720; target 240 gives 360; an empty list
        // gives 0.
        val upTo = heights.filter { it <= target }
        return upTo.maxOrNull() ?: heights.minOrNull() ?: 0
    }
}
