/*
 * Turns InnerTube browse, next and search answers into FeedPage values and channel lists. It walks
 * the JSON tree in document order and reads every video renderer it meets (videoRenderer,
 * gridVideoRenderer, compactVideoRenderer, playlistVideoRenderer, reelItemRenderer,
 * shortsLockupViewModel and video lockupViewModel, also inside richItemRenderer and shelves),
 * without descending into a renderer it has read. The continuation is the token of the last
 * continuationItemRenderer (chip tokens of the page are not feed continuations).
 */
package de.milatia.app.account

import de.milatia.app.data.ChannelRef
import de.milatia.app.data.VideoRef
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object FeedParser {
    private const val WEB = "https://www.youtube.com"

    /**
     * Walk stops at these keys, so no renderer nested inside a matched value is read on its own.
     * lockupViewModel also matches lockups that are not videos, and video() turns those into null.
     */
    private val VIDEO_KEYS = setOf(
        "videoRenderer", "gridVideoRenderer", "compactVideoRenderer", "playlistVideoRenderer",
        "reelItemRenderer", "shortsLockupViewModel", "lockupViewModel",
    )

    fun parse(root: JsonElement): FeedPage {
        val out = ArrayList<FeedVideo>()
        // Renderers are read in the order walk meets them, and a renderer that yields null (no id,
        // or a lockup that is not a video) adds nothing.
        walk(root, VIDEO_KEYS) { key, el -> video(key, el)?.let { out += it } }
        // distinctBy keeps the first card of each id, so a video seen in a shelf and again further
        // down stays at its earlier position.
        return FeedPage(out.distinctBy { it.video.id }, continuation(root))
    }

    fun parseChannels(root: JsonElement): List<ChannelRef> {
        val out = ArrayList<ChannelRef>()
        // A channel renderer without channelId is skipped. The thumbnail is the widest one up to
        // 176.
        walk(root, setOf("channelRenderer", "gridChannelRenderer")) { _, c ->
            val id = c.o("channelId").str() ?: return@walk
            out += ChannelRef("$WEB/channel/$id", c.o("title").text(), c.o("thumbnail").bestThumb(176), -1L)
        }
        return out
    }

    /**
     * Only the last continuationItemRenderer is looked at: if it carries no continuationCommand
     * token, earlier ones are not tried. The result then falls back to the first
     * nextContinuationData anywhere in the tree, and is null when neither exists.
     */
    fun continuation(root: JsonElement): String? =
        root.findAll("continuationItemRenderer").lastOrNull()?.findFirst("continuationCommand").o("token").str()
            ?: root.findFirst("nextContinuationData").o("continuation").str()

    /** Calls [each] for every value under one of [keys], in document order, without descending into it. */
    private fun walk(el: JsonElement?, keys: Set<String>, each: (String, JsonElement) -> Unit) {
        // Primitives and null end the recursion, so a walk over a bare string or number calls each
        // zero times.
        when (el) {
            is JsonObject -> for ((k, v) in el) if (k in keys) each(k, v) else walk(v, keys, each)
            is JsonArray -> for (x in el) walk(x, keys, each)
            else -> Unit
        }
    }

    private fun video(key: String, r: JsonElement): FeedVideo? = when (key) {
        "reelItemRenderer" -> {
            // Reels have no byline here, so uploader and duration stay at the VideoRef defaults.
            val id = r.o("videoId").str()
            id?.let { FeedVideo(VideoRef(it, r.o("headline").text(), thumbnail = r.o("thumbnail").bestThumb(480),
                viewCount = count(r.o("viewCountText").text())), isShort = true) }
        }
        "shortsLockupViewModel" -> {
            // The id comes from the first reelWatchEndpoint at any depth in the view model, while
            // title and views sit in overlayMetadata.
            val id = r.findFirst("reelWatchEndpoint").o("videoId").str()
            val meta = r.o("overlayMetadata")
            id?.let { FeedVideo(VideoRef(it, meta.o("primaryText").text(), thumbnail = r.o("thumbnail").bestThumb(480),
                viewCount = count(meta.o("secondaryText").text())), isShort = true) }
        }
        "lockupViewModel" -> {
            val id = r.o("contentId").str()
            // Only video lockups with a contentId become cards.
            if (r.o("contentType").str() != "LOCKUP_CONTENT_TYPE_VIDEO" || id == null) null else {
                val meta = r.path("metadata", "lockupMetadataViewModel")
                // The texts of all metadataParts rows are joined in document order, and positions
                // 0, 1 and 2 are then read as uploader, views and upload date. A missing part
                // gives an empty text.
                val parts = meta.findAll("metadataParts").flatMap { it.arr() }.map { it.o("text").text() }
                val channel = r.findFirst("browseEndpoint").o("browseId").str()
                // The first badge text is read as the duration. A badge that is not in colon form,
                // such as a live label, gives 0 through seconds.
                val badge = r.o("contentImage").findAll("thumbnailBadgeViewModel").map { it.o("text").text() }.firstOrNull().orEmpty()
                FeedVideo(VideoRef(id, meta.o("title").text(),
                    uploader = parts.getOrNull(0).orEmpty(),
                    uploaderUrl = channel?.let { "$WEB/channel/$it" }.orEmpty(),
                    thumbnail = r.o("contentImage").findFirst("image").bestThumb(480),
                    durationSec = seconds(badge), viewCount = count(parts.getOrNull(1).orEmpty()),
                    uploadDate = parts.getOrNull(2).orEmpty()),
                    watchedPercent = percent(r.findFirst("thumbnailOverlayProgressBarViewModel").o("startPercent")))
            }
        }
        else -> {
            val id = r.o("videoId").str()
            if (id == null) null else {
                // The first byline field that is present wins, even when its text is empty.
                val by = listOf("ownerText", "shortBylineText", "longBylineText").map { r.o(it) }.firstOrNull { it != null }
                val channel = by.findFirst("browseId").str()
                val status = r.findFirst("thumbnailOverlayTimeStatusRenderer")
                val style = status.o("style").str()
                // badges.toString() is "null" when there are no badges, so only the overlay style
                // can mark such a video as live.
                val live = style == "LIVE" || r.o("badges").toString().contains("LIVE_NOW")
                // lengthSeconds is preferred. Otherwise the text "4:05" from lengthText, or from
                // the overlay when lengthText is empty, gives 245.
                val length = r.o("lengthSeconds").str()?.toLongOrNull() ?: seconds(r.o("lengthText").text().ifEmpty { status.o("text").text() })
                FeedVideo(VideoRef(id, r.o("title").text(),
                    uploader = by.text(),
                    uploaderUrl = channel?.let { "$WEB/channel/$it" }.orEmpty(),
                    thumbnail = r.o("thumbnail").bestThumb(480),
                    durationSec = length, viewCount = count(r.o("viewCountText").text()),
                    uploadDate = r.o("publishedTimeText").text(), isLive = live),
                    isShort = style == "SHORTS" || r.o("navigationEndpoint").o("reelWatchEndpoint") != null,
                    watchedPercent = percent(r.findFirst("thumbnailOverlayResumePlaybackRenderer").o("percentDurationWatched")))
            }
        }
    }

    /** "1:02:03" -> 3723; anything else 0. */
    private fun seconds(t: String): Long =
        if (!Regex("""\d+(:\d\d)+""").matches(t.trim())) 0
        else t.trim().split(':').fold(0L) { acc, p -> acc * 60 + p.toLong() }

    /** "15.400 Aufrufe", "15,400 views" -> 15400; "1,2 Mio." / "12K" scaled; no digits -> -1. */
    private fun count(t: String): Long {
        // The first run of digits, dots and commas is taken, with an optional unit after it.
        // Example: "1,2 Mio. Aufrufe" gives num "1,2" and unit "Mio", which is 1.2 × 1e6 =
        // 1200000.
        val m = Regex("""([\d.,]+)\s*(Mrd|Mio|Tsd|[KMB])?""").find(t) ?: return -1
        val (num, unit) = m.destructured
        // Without a unit every separator is dropped, so "15.400" and "15,400" both give 15400.
        if (unit.isEmpty()) return num.filter { it.isDigit() }.toLongOrNull() ?: -1
        val f = num.replace(',', '.').toDoubleOrNull() ?: return -1
        // Mrd and B both fall into the 1e9 branch.
        val scale = when (unit) { "K", "Tsd" -> 1e3; "M", "Mio" -> 1e6; else -> 1e9 }
        return (f * scale).toLong()
    }

    /**
     * A string or number is truncated and clamped, so "87.6" gives 87 and 140 gives 100; a missing
     * value gives 0.
     */
    private fun percent(e: JsonElement?): Int = e.str()?.toDoubleOrNull()?.toInt()?.coerceIn(0, 100) ?: 0
}
