/*
 * Wraps the NewPipeExtractor YouTube service and turns its results into the app's VideoRef,
 * ChannelRef, ListItem and PageResult models. Every list result goes through toListItem, which
 * drops items it can't map, and through pickImage, which reads the thumbnail settings and the
 * metered state at call time. Paging is a two-step protocol: channel or search return a Page token
 * in nextPage, and channelMore or searchMore take that token back, together with the channel's
 * tab or the same query, to fetch the next page. Full stream info is cached per video id in
 * a concurrent map shared by all callers.
 */
package de.milatia.app.data

import android.content.Context
import de.milatia.app.net.Net
import de.milatia.app.player.Pick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.schabi.newpipe.extractor.Image
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.Page
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.channel.ChannelInfo
import org.schabi.newpipe.extractor.channel.ChannelInfoItem
import org.schabi.newpipe.extractor.channel.tabs.ChannelTabInfo
import org.schabi.newpipe.extractor.channel.tabs.ChannelTabs
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler
import org.schabi.newpipe.extractor.linkhandler.ReadyChannelTabListLinkHandler
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler
import org.schabi.newpipe.extractor.search.SearchInfo
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelTabExtractor
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeSuggestionExtractor
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.extractor.stream.StreamType
import java.util.concurrent.ConcurrentHashMap

/**
 * YouTube backend via NewPipeExtractor.
 * Maps NewPipe domain objects onto the app's own models.
 * Extractor calls are blocking; the suspend functions run them on Dispatchers.IO.
 */
object YouTubeRepo {

    /**
     * Returns the id that the YouTube stream link factory extracts, or null when it rejects the
     * URL. Catching Throwable turns any failure inside the factory into null, which toListItem
     * relies on to skip items.
     */
    fun idFromUrl(url: String): String? = try {
        ServiceList.YouTube.streamLHFactory.getId(url)
    } catch (_: Throwable) {
        null
    }

    /**
     * Picks an image URL by thumbnail quality setting, connection and context.
     * Avatars take the first image at least 88px high; otherwise High takes the
     * first at least 360px high and any other setting the first at least 180px high.
     * Falls back to the largest image.
     */
    fun pickImage(images: List<Image>, avatar: Boolean): String {
        // An empty string tells callers there is no image to load.
        if (images.isEmpty()) return ""
        val settings = Store.settings
        val metered = Net.metered.value
        // On metered connections the mobile thumbnail setting applies.
        val quality = if (metered) settings.thumbsMobile else settings.thumbsWifi
        // A height of zero or less means the size is unknown and can't be ranked, so when no image
        // has a known size the first listed one is used as is.
        val known = images.filter { it.height > 0 }
        if (known.isEmpty()) return images.first().url
        val sorted = known.sortedBy { it.height }
        val target = when {
            avatar -> 88
            quality == ThumbQuality.HIGH -> 360
            else -> 180
        }
        // Example: heights 90, 180 and 480 with HIGH quality give target 360 and pick 480. As an
        // avatar the target is 88 and 90 is picked. If every image is below the target, the
        // tallest one wins.
        val picked = sorted.firstOrNull { it.height >= target } ?: sorted.last()
        return picked.url
    }

    /**
     * Applies the same field rules as the stream branch of toListItem: missing uploader and date
     * fields become empty strings, and both live stream types set isLive.
     */
    fun refFromInfo(info: StreamInfo): VideoRef = VideoRef(
        id = info.id,
        title = info.name,
        uploader = info.uploaderName.orEmpty(),
        uploaderUrl = info.uploaderUrl.orEmpty(),
        thumbnail = pickImage(info.thumbnails, avatar = false),
        durationSec = info.duration,
        viewCount = info.viewCount,
        uploadDate = info.textualUploadDate.orEmpty(),
        isLive = info.streamType == StreamType.LIVE_STREAM || info.streamType == StreamType.AUDIO_LIVE_STREAM,
    )

    /** Cached stream info with the time it was fetched. */
    data class Cached(val info: StreamInfo, val time: Long)

    /** Stream info by video id, kept for three hours. */
    private val infoCache = ConcurrentHashMap<String, Cached>()

    /** Loads StreamInfo on the IO dispatcher. */
    suspend fun streamInfo(videoId: String, force: Boolean = false): StreamInfo =
        withContext(Dispatchers.IO) { streamInfoBlocking(videoId, force) }

    /**
     * `force = true` skips the cache. Otherwise a cached entry younger than three
     * hours is returned; older entries count as a miss and are refreshed.
     */
    fun streamInfoBlocking(videoId: String, force: Boolean = false): StreamInfo {
        // With force the cache is not read, so the fetch always runs and replaces the entry.
        val cached = if (force) null else {
            // 3 * 60 * 60 * 1000 = 10,800,000 ms, so an entry stamped at t is served until just
            // before t + 10,800,000.
            infoCache[videoId]?.takeIf { System.currentTimeMillis() - it.time < 3 * 60 * 60 * 1000L }?.info
        }
        if (cached != null) return cached
        // The watch URL is rebuilt from the bare id, so videoId must be a plain id such as the one
        // idFromUrl returns.
        val info = StreamInfo.getInfo(ServiceList.YouTube, "https://www.youtube.com/watch?v=$videoId")
        infoCache[videoId] = Cached(info, System.currentTimeMillis())
        return info
    }

    /** Stream info for playback; a failed fetch comes back as a failed Result. */
    suspend fun playbackInfo(videoId: String): Result<StreamInfo> = runCatching { streamInfo(videoId) }

    /**
     * Fresh URL of the stream with this itag (for a fetcher whose URL expired). Blocking: the
     * stream info is fetched again, bypassing and replacing the cached one.
     */
    fun refreshUrl(videoId: String, itag: Int): String {
        val info = streamInfoBlocking(videoId, force = true)
        val streams = info.videoOnlyStreams + info.videoStreams + info.audioStreams
        return streams.firstOrNull { it.itag == itag }?.content
            ?: throw IllegalStateException("Stream $itag von $videoId nicht mehr vorhanden")
    }

    /** For a cache key "<videoId>_<itag>_<version>" (StreamSelector.keyFor). */
    fun refreshUrl(@Suppress("UNUSED_PARAMETER") context: Context, videoId: String, key: String): String =
        refreshUrl(videoId, key.removePrefix("${videoId}_").substringBefore('_').toInt())

    fun refreshUrl(videoId: String, pick: Pick): String = refreshUrl(videoId, pick.itag)

    /** Datum zur Anzeige: "2024-03-07…" wird "07.03.2024", alles andere bleibt wie geliefert. */
    fun date(text: String): String {
        val m = Regex("^(\\d{4})-(\\d{2})-(\\d{2})").find(text) ?: return text
        val (y, mo, d) = m.destructured
        return "$d.$mo.$y"
    }

    /**
     * Only stream and channel items are mapped. Any other InfoItem kind yields null, so the
     * mapNotNull callers leave it out of the page.
     */
    fun toListItem(item: InfoItem): ListItem? = when (item) {
        is StreamInfoItem -> {
            val id = idFromUrl(item.url)
            // A stream item whose URL yields no id is dropped rather than listed with a blank id.
            if (id != null) ListItem.Video(
                VideoRef(
                    id = id,
                    title = item.name,
                    uploader = item.uploaderName.orEmpty(),
                    uploaderUrl = item.uploaderUrl.orEmpty(),
                    thumbnail = pickImage(item.thumbnails, avatar = false),
                    durationSec = item.duration,
                    viewCount = item.viewCount,
                    uploadDate = item.textualUploadDate.orEmpty(),
                    isLive = item.streamType == StreamType.LIVE_STREAM
                        || item.streamType == StreamType.AUDIO_LIVE_STREAM,
                ),
            ) else null
        }
        is ChannelInfoItem -> ListItem.Channel(
            ChannelRef(
                url = item.url, // full channel URL — this is the id for all channel calls
                name = item.name,
                avatar = pickImage(item.thumbnails, avatar = true),
                subscriberCount = item.subscriberCount,
            ),
        )
        else -> null
    }

    /** Convenience: channel page with the uploads tab's first page. */
    suspend fun channel(channelUrl: String): ChannelPage = withContext(Dispatchers.IO) {
        // Two blocking requests run in turn: the channel info here, then the chosen tab's first
        // page.
        val info = ChannelInfo.getInfo(ServiceList.YouTube, channelUrl)
        // Prefer the "Videos" tab (uploads), else the first tab.
        val tab = info.tabs.firstOrNull { it.contentFilters.contains(ChannelTabs.VIDEOS) }
            ?: info.tabs.firstOrNull()
        // A channel with no tabs gets an empty PageResult and a null tab, so no further
        // pages can be asked for.
        val videos = if (tab != null) {
            val tabInfo = ChannelTabInfo.getInfo(ServiceList.YouTube, tab)
            // nextPage stays null when the tab reports no more pages. Otherwise callers pass it to
            // channelMore along with tab.
            PageResult(
                items = tabInfo.relatedItems.mapNotNull(::toListItem),
                nextPage = if (tabInfo.hasNextPage()) tabInfo.nextPage else null,
                suggestion = null,
            )
        } else {
            PageResult(emptyList(), null, null)
        }
        // The banner goes through the non-avatar size targets, and the avatar through the 88px
        // target.
        ChannelPage(
            channel = ChannelRef(
                url = info.url,
                name = info.name,
                avatar = pickImage(info.avatars, avatar = true),
                subscriberCount = info.subscriberCount,
            ),
            banner = pickImage(info.banners, avatar = false),
            description = info.description.orEmpty(),
            videos = videos,
            tab = tab,
        )
    }

    /** Next page of the uploads tab. */
    suspend fun channelMore(tab: ListLinkHandler, page: Page): PageResult = withContext(Dispatchers.IO) {
        // A ready tab handler brings its own extractor; others get a YouTube tab extractor.
        val extractor = (tab as? ReadyChannelTabListLinkHandler)
            ?.getChannelTabExtractor(ServiceList.YouTube)
            ?: YoutubeChannelTabExtractor(ServiceList.YouTube, tab)
        // A next page token that Page.isValid rejects becomes null, which marks the end of the
        // list.
        val result = extractor.getPage(page)
        PageResult(
            items = result.items.mapNotNull(::toListItem),
            nextPage = result.nextPage.takeIf { Page.isValid(it) },
            suggestion = null,
        )
    }

    /** Search for videos only, using the "videos" content filter. */
    suspend fun search(query: String): PageResult = withContext(Dispatchers.IO) {
        // The handler carries the query, the "videos" content filter and an empty sort filter.
        // searchMore rebuilds the same handler from the query string, so it must get the same
        // query for its page to continue this result list.
        val service = ServiceList.YouTube
        // Build a ListLinkHandler with the videos content filter via the YouTube
        // search handler factory.
        val videoFilters = listOf("videos")
        val queryUrl = service.searchQHFactory.getUrl(query, videoFilters, "")
        val linkHandler = ListLinkHandler(
            queryUrl, queryUrl, query, videoFilters, "",
        )
        val info = SearchInfo.getInfo(
            service,
            SearchQueryHandler(linkHandler),
        )
        // A blank suggestion from the service is stored as null, so callers only need a null
        // check.
        PageResult(
            items = info.relatedItems.mapNotNull(::toListItem),
            nextPage = if (info.hasNextPage()) info.nextPage else null,
            suggestion = info.searchSuggestion?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Loads one more search page from a Page returned by search or by an earlier searchMore. It
     * calls the search extractor's getPage directly instead of SearchInfo and carries no
     * suggestion.
     */
    suspend fun searchMore(query: String, page: Page): PageResult = withContext(Dispatchers.IO) {
        val service = ServiceList.YouTube
        val videoFilters = listOf("videos")
        val queryUrl = service.searchQHFactory.getUrl(query, videoFilters, "")
        val linkHandler = ListLinkHandler(
            queryUrl, queryUrl, query, videoFilters, "",
        )
        val extractor = service.getSearchExtractor(
            SearchQueryHandler(linkHandler),
        )
        // An invalid next page token is turned into null, ending the paging.
        val result = extractor.getPage(page)
        PageResult(
            items = result.items.mapNotNull(::toListItem),
            nextPage = result.nextPage.takeIf { Page.isValid(it) },
            suggestion = null,
        )
    }

    /**
     * Search suggestions for the query, at most 8. Empty for a blank query
     * or when the lookup fails.
     */
    suspend fun suggestions(query: String): List<String> = withContext(Dispatchers.IO) {
        // A blank query returns early without any network request.
        if (query.isBlank()) return@withContext emptyList()
        // Any exception from building the extractor or the lookup gives an empty list instead of
        // reaching the caller.
        runCatching {
            val extractor = YoutubeSuggestionExtractor(ServiceList.YouTube)
            extractor.suggestionList(query).take(8)
        }.getOrDefault(emptyList())
    }
}
