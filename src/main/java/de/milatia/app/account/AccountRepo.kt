/*
 * Reads and changes the signed-in account through InnerTube.post: profile header, subscriptions,
 * like and subscribe state, playlists, home feed, history and channel pages. Responses are walked
 * with JSON helpers (findFirst, findAll, o, text, str) or handed to FeedParser to build FeedPage
 * values. Subscription state lives in three StateFlows: the loaders replace them wholesale,
 * setSubscribed patches them after its post returns, and clear empties them. Two per-id maps cache
 * playlist cover URLs and count texts for as long as the object lives. refreshInBackground runs
 * the three loaders in turn on an IO scope.
 */
package de.milatia.app.account

import de.milatia.app.data.ChannelRef
import de.milatia.app.data.VideoRef
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.util.concurrent.ConcurrentHashMap

/**
 * Repository für den Konto-Zugriff über InnerTube.
 */
object AccountRepo {

    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope, so later
     * refreshInBackground calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Deduplicated by URL and sorted by lowercased name; loadSubscriptions replaces it and
     * setSubscribed patches it.
     */
    private val _subscriptions = MutableStateFlow<List<ChannelRef>>(emptyList())
    val subscriptions: StateFlow<List<ChannelRef>> = _subscriptions.asStateFlow()

    /** Index der geladenen Abos (channelId). */
    private val _subscribedIds = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Lets callers test membership by id without scanning the list; URLs from which channelId
     * extracts nothing are left out.
     */
    val subscribedIds: StateFlow<Set<String>> = _subscribedIds.asStateFlow()

    /**
     * Sidebar channels with a new-content flag, ordered by loadGuideSubscriptions.
     */
    private val _guideSubs = MutableStateFlow<List<SubChannel>>(emptyList())
    val guideSubs: StateFlow<List<SubChannel>> = _guideSubs.asStateFlow()

    /**
     * Only the three flows are reset; coverCache, countCache and Account data are left as they
     * are.
     */
    fun clear() {
        _guideSubs.value = emptyList(); _subscriptions.value = emptyList(); _subscribedIds.value = emptySet()
    }

    /** Im Hintergrund Abos + Profil auffrischen. Fire-and-forget. */
    fun refreshInBackground() {
        // Returns without launching when not signed in, so no account requests go out.
        if (!Account.signedIn.value) return
        // Each loader has its own runCatching, so an exception in one is swallowed and the next
        // still runs, in the order subscriptions, account info, guide; callers never see a
        // failure.
        scope.launch { runCatching { loadSubscriptions() }; runCatching { loadAccountInfo() }; runCatching { loadGuideSubscriptions() } }
    }

    /**
     * Takes the id after "channel/" when it starts with UC and has at least ten more word
     * characters or hyphens, e.g. ".../channel/UCabcdefghij12" gives "UCabcdefghij12"; a URL
     * without that segment gives null. The Regex is compiled anew on each call.
     */
    fun channelId(url: String): String? =
        Regex("""channel/(UC[\w-]{10,})""").find(url)?.groupValues?.get(1)

    suspend fun loadAccountInfo() {
        val root = InnerTube.post("account/account_menu") { put("deviceTheme", "DEVICE_THEME_LIGHT") }
        // With no active account header the method returns early, leaving Account._info and the
        // saved state untouched.
        val header = root.findFirst("activeAccountHeaderRenderer") ?: return
        Account._info.value = AccountInfo(
            name = header.o("accountName").text(),
            handle = header.o("channelHandle").text(),
            avatar = header.o("accountPhoto").bestThumb(176),
            email = header.o("email").text(),
        )
        // Account.save runs only after _info has been replaced.
        Account.save()
    }

    /** Abos aus der Seitenleiste (guide) des angemeldeten Kontos. */
    suspend fun loadGuideSubscriptions(): List<SubChannel> {
        val root = InnerTube.post("guide") { }
        // Without the subscriptions section the whole response is searched, and the UC check below
        // filters the result down to channel entries.
        val section = root.findFirst("guideSubscriptionsSectionRenderer") ?: root
        val raw = section.findAll("guideEntryRenderer").mapNotNull { g ->
            val browse = g.o("navigationEndpoint").findFirst("browseId").str() ?: return@mapNotNull null
            if (!browse.startsWith("UC")) return@mapNotNull null
            val url = "https://www.youtube.com/channel/" + browse
            // formattedTitle is preferred; title is used only when it yields empty text.
            val name = g.o("formattedTitle").text().ifEmpty { g.o("title").text() }
            val thumb = g.o("thumbnail").bestThumb(176)
            // hasNew is true only when presentationStyle equals the new-content style string
            // exactly.
            SubChannel(ChannelRef(url, name, thumb, -1L),
                g.o("presentationStyle").str() == "GUIDE_ENTRY_PRESENTATION_STYLE_NEW_CONTENT")
        }.distinctBy { it.channel.url }
        // Kanäle mit neuen Inhalten zuerst, sonst Reihenfolge der Seite
        return raw.sortedWith(compareByDescending<SubChannel> { it.hasNew }).also { _guideSubs.value = it }
    }

    suspend fun loadSubscriptions(): List<ChannelRef> {
        var root = InnerTube.post("browse") { put("browseId", "FEchannels") }
        val all = mutableListOf<ChannelRef>().apply { addAll(FeedParser.parseChannels(root)) }
        var cont = FeedParser.continuation(root); var hops = 0
        // hops is compared before it is incremented, so values 0 to 19 pass and at most 20
        // continuation pages follow the first; a page with no channels also ends the loop.
        while (cont != null && hops++ < 20) {
            root = InnerTube.post("browse") { put("continuation", cont) }
            val more = FeedParser.parseChannels(root); if (more.isEmpty()) break
            all.addAll(more); cont = FeedParser.continuation(root)
        }
        // Deduplication keeps the first entry per URL, and sorting by lowercased name ignores
        // case. Both flows are published from this one list.
        val done = all.distinctBy { it.url }.sortedBy { it.name.lowercase() }
        _subscriptions.value = done
        _subscribedIds.value = done.mapNotNull { channelId(it.url) }.toSet()
        return done
    }

    suspend fun videoState(videoId: String): VideoAccountState {
        val root = InnerTube.post("next") { put("videoId", videoId) }
        // Any other or missing likeStatus value counts as NONE.
        val like = when (root.findFirst("likeStatus").str()) {
            "LIKE" -> LikeStatus.LIKE; "DISLIKE" -> LikeStatus.DISLIKE; else -> LikeStatus.NONE
        }
        // The subscribeButtonRenderer flag is used first, then subscriptionStateEntity; the result
        // is null when neither holds a boolean primitive.
        val subscribed = ((root.findFirst("subscribeButtonRenderer").o("subscribed")
            ?: root.findFirst("subscriptionStateEntity").o("subscribed")) as? JsonPrimitive)?.booleanOrNull
        return VideoAccountState(like, subscribed)
    }

    suspend fun setSubscribed(channelUrl: String, subscribed: Boolean, ref: ChannelRef? = null) {
        // Throws before any request when the URL has no channel id.
        val id = channelId(channelUrl) ?: throw IllegalArgumentException("Kanal-ID unbekannt")
        val endpoint = if (subscribed) "subscription/subscribe" else "subscription/unsubscribe"
        // The body (channel list and the subscribe or unsubscribe params) is AccountRepoLambda id 0.
        InnerTube.post(endpoint) { AccountRepoLambda(0, id, subscribed)(this) }
        // The flows change only after the post returns, so a thrown request leaves local state as
        // it was.
        _subscribedIds.value = if (subscribed) _subscribedIds.value + id else _subscribedIds.value - id
        // A subscribed channel joins the list only when ref is passed; the list is then
        // deduplicated and sorted as loadSubscriptions does.
        if (subscribed && ref != null) _subscriptions.value = (_subscriptions.value + ref).distinctBy { it.url }.sortedBy { it.name.lowercase() }
        // Unsubscribing removes every entry whose URL resolves to the same id.
        if (!subscribed) _subscriptions.value = _subscriptions.value.filterNot { channelId(it.url) == id }
    }

    /**
     * Only the first page is returned; its continuation can be fed to more().
     */
    suspend fun subscriptionFeed(): FeedPage = FeedParser.parse(
        InnerTube.post("browse") { put("browseId", "FEsubscriptions") })

    suspend fun rate(videoId: String, status: LikeStatus) {
        val endpoint = when (status) {
            LikeStatus.LIKE -> "like/like"; LikeStatus.DISLIKE -> "like/dislike"; LikeStatus.NONE -> "like/removelike"
        }
        // The video id is nested in a "target" object, not sent at top level.
        InnerTube.post(endpoint) { put("target", JsonObject(mapOf("videoId" to JsonPrimitive(videoId)))) }
    }

    suspend fun playlists(videoId: String): List<YtPlaylist> {
        val root = InnerTube.post("playlist/get_add_to_playlist") { put("videoId", videoId) }
        val out = ArrayList<YtPlaylist>()
        for (o in root.findAll("playlistAddToOptionRenderer")) {
            val id = o.o("playlistId").str() ?: continue
            // selected is true only when containsSelectedVideos is exactly "ALL".
            out += YtPlaylist(id, o.o("title").text(),
                selected = o.o("containsSelectedVideos").str() == "ALL")
        }
        // Web-Variante (listItemViewModel)
        if (out.isEmpty()) for (o in root.findAll("listItemViewModel")) {
            // playlistId is looked up anywhere in the item, then inside
            // addToPlaylistServiceEndpoint; items with neither are skipped.
            val id = o.findFirst("playlistId").str() ?: o.findFirst("addToPlaylistServiceEndpoint").findFirst("playlistId").str() ?: continue
            // Selected when the item's serialized JSON contains CHECK_BOX_CHECKED anywhere, or
            // when isSelected is a true boolean.
            val sel = o.toString().contains("CHECK_BOX_CHECKED") || ((o.findFirst("isSelected") as? JsonPrimitive)?.booleanOrNull == true)
            out += YtPlaylist(id, o.o("title").text(), selected = sel)
        }
        // Keeps the first entry per id in case both passes or repeated items yield the same
        // playlist.
        return out.distinctBy { it.id }
    }

    suspend fun addToPlaylist(playlistId: String, videoId: String) {
        InnerTube.post("browse/edit_playlist") {
            put("playlistId", playlistId)
            putJsonArray("actions") { add(JsonObject(mapOf("action" to JsonPrimitive("ACTION_ADD_VIDEO"), "addedVideoId" to JsonPrimitive(videoId)))) }
        }
    }

    /** Vollständige Playlist laden (bis `limit` Videos, folgt Continuations über mehrere Seiten). */
    suspend fun allPlaylistVideos(playlistId: String, limit: Int): List<VideoRef> {
        val first = playlistVideos(playlistId)
        val all = ArrayList<VideoRef>(first.items.map { it.video })
        var cont = first.continuation
        // Stops when there is no continuation, once limit items are gathered, or when a page comes
        // back empty; each extra page comes from more().
        while (cont != null && all.size < limit) {
            val page = more(cont)
            if (page.items.isEmpty()) break
            all.addAll(page.items.map { it.video })
            cont = page.continuation
        }
        // Duplicates are dropped before trimming, so the result holds at most limit videos in
        // first-seen order.
        return all.distinctBy { it.id }.take(limit)
    }

    suspend fun removeFromPlaylist(playlistId: String, videoId: String) {
        InnerTube.post("browse/edit_playlist") {
            put("playlistId", playlistId)
            // Removal is keyed by video id, not by a playlist item id.
            putJsonArray("actions") { add(JsonObject(mapOf("action" to JsonPrimitive("ACTION_REMOVE_VIDEO_BY_VIDEO_ID"), "removedVideoId" to JsonPrimitive(videoId)))) }
        }
    }

    // ---------- Startseite / Verlauf ----------

    suspend fun homePage(): Pair<FeedPage, List<HomeChip>> {
        val root = InnerTube.post("browse") { put("browseId", "FEwhat_to_watch") }
        // Alle verfügbaren Feed-Tabs sammeln
        val chips = ArrayList<HomeChip>()
        // A chip is kept only with non-blank text and a continuationCommand token; this first
        // schema does not deduplicate by name.
        for (c in root.findAll("chipCloudChipRenderer")) {
            val name = c.o("text").text()
            val token = c.o("navigationEndpoint").findFirst("continuationCommand").o("token").str()
            if (name.isNotBlank() && token != null) chips += HomeChip(name, token)
        }
        for (m in root.findAll("chipViewModel")) { // zweites Chip-Schema
            val name = m.o("text").text()
            val token = m.findFirst("continuationCommand").o("token").str()
            // Second-schema chips are added only when no chip of that name exists yet, so a chip
            // present in both schemas appears once.
            if (name.isNotBlank() && token != null && chips.none { it.name == name }) chips += HomeChip(name, token)
        }
        // Feed and chips come from the same response; chip tokens are continuation tokens of the
        // kind more() accepts.
        return FeedParser.parse(root) to chips
    }

    suspend fun history(): FeedPage = FeedParser.parse(
        InnerTube.post("browse") { put("browseId", "FEhistory") })

    suspend fun browse(browseId: String): FeedPage = FeedParser.parse(
        InnerTube.post("browse") { put("browseId", browseId) })

    suspend fun more(continuation: String): FeedPage = FeedParser.parse(
        InnerTube.post("browse") { put("continuation", continuation) })

    // ---------- Mediathek ----------

    /** Kanal-Videos; ist die erste Seite leer, Rückfall auf den einfachen Kanal-Browse. */
    suspend fun channelVideos(channelUrl: String): FeedPage {
        // Throws before any request when the URL has no channel id.
        val id = channelId(channelUrl) ?: throw IllegalArgumentException("Kanal-ID unbekannt")
        val tab = InnerTube.post("browse") { put("browseId", id) }
        val raw = FeedParser.parse(tab)
        if (raw.items.isNotEmpty()) return raw
        // When the first parse has no items, a second browse with the same id is made, and its
        // page is returned even if empty.
        return browse(id)
    }

    suspend fun libraryPlaylists(): List<YtPlaylist> {
        val out = ArrayList<YtPlaylist>()
        // Any exception while fetching or parsing the aggregation page is swallowed; whatever was
        // added before it stays in out.
        runCatching {
            val root = InnerTube.post("browse") { put("browseId", "FEplaylist_aggregation") }
            // Web-Schema lockupViewModel (Name + Anzahl + Coverbild)
            for (lk in root.findAll("lockupViewModel")) {
                // Only lockups whose content type is playlist are used.
                if (lk.o("contentType").str() != "LOCKUP_CONTENT_TYPE_PLAYLIST") continue
                val id = lk.o("contentId").str() ?: continue
                val meta = lk.path("metadata", "lockupMetadataViewModel")
                // Joins every non-blank metadata part, minus the view-full-playlist labels
                // (case-insensitive), with " · ". Parts ["Privat", "Aktualisiert heute", "Playlist
                // ansehen"] give "Privat · Aktualisiert heute", stored as subtitle; countText is
                // the first thumbnail badge text, or "".
                val count = meta.path("metadata", "contentMetadataViewModel", "metadataRows")
                    .arr().flatMap { row -> row.o("metadataParts").arr().map { it.o("text").text() } }
                    .filter { it.isNotBlank() && !it.contains("Playlist ansehen", true) && !it.contains("View full", true) }
                    .joinToString(" · ")
                val badge = lk.o("contentImage").findAll("thumbnailBadgeViewModel")
                    .mapNotNull { it.o("text").str() }.firstOrNull() ?: ""
                out += YtPlaylist(id, meta.o("title").text(),
                    thumbnail = lk.o("contentImage").findFirst("image").bestThumb(480),
                    countText = badge, subtitle = count)
            }
            // gridPlaylistRenderer-Schema als Ergänzung
            for (g in root.findAll("gridPlaylistRenderer")) {
                val id = g.o("playlistId").str() ?: continue
                // Grid entries only add ids the lockup pass did not already produce.
                if (out.any { it.id == id }) continue
                // The short count text is preferred, then the full one.
                val count = g.o("videoCountShortText").text().ifEmpty { g.o("videoCountText").text() }
                out += YtPlaylist(id, g.o("title").text(), thumbnail = g.o("thumbnail").bestThumb(480), countText = count)
            }
        }
        // Fallback: die eigenen Playlists aus dem Hinzufügen-Menü
        if (out.isEmpty()) out += playlists("dQw4w9WgXcQ").filter { it.id != "WL" }
        // Vorschaubilder direkt in den Cover-Cache übernehmen
        for (p in out) if (p.thumbnail.isNotEmpty()) coverCache[p.id] = p.thumbnail
        return out.distinctBy { it.id }
    }

    // ---------- Playlist ansehen ----------

    private val coverCache = ConcurrentHashMap<String, String>()
    /**
     * Only found texts are stored; a miss is not cached, so the next call requests again.
     */
    private val countCache = ConcurrentHashMap<String, String>()

    /** Anzahl-Text einer Playlist ("23 Videos"), gecached. */
    suspend fun playlistCount(playlistId: String): String? {
        countCache[playlistId]?.let { return it }
        val root = InnerTube.post("browse") { put("browseId", "VL$playlistId") }
        // The whole text must be digits, dots, commas or spaces followed by Video or Videos in
        // either case: "1.234 Videos" matches, "23 Videos · Privat" does not.
        val txt = root.firstTextMatching(Regex("^[\\d.,\\s]+\\s?(Videos?|videos?)$"))
        return txt?.also { countCache[playlistId] = it }
    }

    /** Vorschaubild des ersten Playlist-Videos — Ergebnis wird gecached. */
    suspend fun playlistCover(playlistId: String): String =
        coverCache[playlistId] ?: runCatching { playlistVideos(playlistId).items.firstOrNull()?.video?.thumbnail }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull().orEmpty().also { if (it.isNotEmpty()) coverCache[playlistId] = it }

    /**
     * Kopfzeile und erste Video-Seite einer Playlist aus einer einzigen Anfrage.
     */
    suspend fun playlistPage(playlistId: String): Pair<FeedPage, PlaylistHeader> {
        val root = InnerTube.post("browse") { put("browseId", "VL$playlistId") }
        val header = root.findFirst("playlistHeaderRenderer")
        // Title falls back from the header to pageHeaderViewModel, then to
        // playlistMetadataRenderer, and ends as "" when all are missing.
        val title = header.o("title").text().ifEmpty {
            root.findFirst("pageHeaderViewModel").o("title").findFirst("content").str().orEmpty()
        }.ifEmpty { root.path("metadata", "playlistMetadataRenderer", "title").str().orEmpty() }
        var desc = header.o("descriptionText").text()
        // Description falls back to the metadata renderer the same way.
        if (desc.isEmpty()) desc = root.path("metadata", "playlistMetadataRenderer", "description").str().orEmpty()
        // Sichtbarkeit aus dem Header, sonst aus dem UI-Text (deutsch/englisch)
        val pl = header.o("privacy").str()
            ?: root.firstTextMatching(Regex("^(Privat|Nicht gelistet|Öffentlich|Private|Unlisted|Public)$"))
                ?.let { when (it) {
                    "Privat", "Private" -> "PRIVATE"
                    "Nicht gelistet", "Unlisted" -> "UNLISTED"
                    else -> "PUBLIC"
                } }.orEmpty()
        val page = FeedParser.parse(root)
        // putIfAbsent keeps a cover that libraryPlaylists or playlistCover already stored.
        page.items.firstOrNull()?.video?.thumbnail?.takeIf { it.isNotEmpty() }?.let { coverCache.putIfAbsent(playlistId, it) }
        val text = root.toString()
        // Any edit marker in the serialized response is enough; only without one, and only when
        // signed in, is the add-to-playlist menu requested to see whether the playlist is listed
        // there, and a failed request counts as not editable.
        val editable = listOf("\"editableDetails\"", "playlistEditEndpoint", "\"isEditable\":true", "PLAYLIST_EDIT_HEADER")
            .any { text.contains(it) } ||
            (Account.signedIn.value && runCatching { playlists("dQw4w9WgXcQ").any { it.id == playlistId } }.getOrDefault(false))
        return page to PlaylistHeader(title, desc, pl, editable)
    }

    /**
     * First page only; allPlaylistVideos follows the continuations.
     */
    suspend fun playlistVideos(playlistId: String): FeedPage = FeedParser.parse(
        InnerTube.post("browse") { put("browseId", "VL$playlistId") })

    suspend fun createPlaylist(title: String, privacy: Privacy, source: String?): String? {
        val r = InnerTube.post("playlist/create") {
            put("title", title); put("privacyStatus", privacy.name)
            // A non-null source is sent as the only entry of videoIds.
            if (source != null) put("videoIds", JsonArray(listOf(JsonPrimitive(source))))
        }
        // Returns null when the response has no top-level playlistId.
        return r.o("playlistId").str()
    }

    suspend fun editPlaylist(playlistId: String, title: String?, description: String?, privacy: Privacy?) {
        // Sends nothing when there is nothing to change.
        if (title == null && description == null && privacy == null) return
        // One request carries an action for each non-null argument, so a title and a privacy
        // change go together (the body is AccountRepoLambda22 id 0).
        InnerTube.post("browse/edit_playlist") { AccountRepoLambda22(playlistId, title, description, privacy, 0)(this) }
    }

    suspend fun deletePlaylist(playlistId: String) {
        InnerTube.post("playlist/delete") { put("playlistId", playlistId) }
        // Only the cover entry is dropped; countCache keeps any text stored for this id.
        coverCache.remove(playlistId)
    }

    // ---------- unter den Namen, die die Bildschirme rufen ----------

    /** playlistPage mit Kopfzeile zuerst. */
    suspend fun playlist(playlistId: String): Pair<PlaylistHeader, FeedPage> =
        playlistPage(playlistId).let { (page, header) -> header to page }

    suspend fun removeFromPlaylist(playlistId: String, video: FeedVideo) = removeFromPlaylist(playlistId, video.video.id)
}
