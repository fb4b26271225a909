/*
 * Fetches SponsorBlock skip segments for a video and returns only those in the user's enabled
 * categories. segments first checks the setting, then the per-video cache in Store, and only on a
 * cache miss queries the service by hash prefix, parsing each entry with parseSeg. The cache holds
 * every known category, so changing the category selection filters cached data instead of fetching
 * again. Failed requests are not cached and are retried on the next call.
 */
package de.milatia.app.account

import de.milatia.app.data.Store
import de.milatia.app.net.Net
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.Request
import java.net.URLEncoder
import java.security.MessageDigest

/** SponsorBlock: liefert die zu überspringenden Abschnitte eines Videos. Die Abfrage läuft nicht über die volle Video-Kennung, sondern über das vierstellige Anfangsstück ihres SHA-256-Hashs. Eine 404 heißt schlicht: für dieses Video ist nichts eingetragen. */
object SponsorBlock {
    val json = Json { ignoreUnknownKeys = true }

    /** Die bekannten Kategorien (Schlüssel → Name). */
    val CATEGORY_LABELS = linkedMapOf(
        "sponsor" to "Sponsor",
        "selfpromo" to "Eigenwerbung",
        "interaction" to "Abo-/Like-Aufruf",
        "intro" to "Intro",
        "outro" to "Abspann",
        "music_offtopic" to "Nicht-Musik-Teil (bei Musik)",
    )

    /**
     * Reads one segment entry and returns null unless both the first and the second element of its
     * segment array parse as numbers. The category defaults to sponsor, and a missing UUID becomes
     * start and end joined, so 12.5 and 30.0 give "12.5-30.0".
     */
    fun parseSeg(el: JsonElement): Segment? {
        val seg = JsonTree.arr(JsonTree.o("segment", el))
        val start = JsonTree.str(seg.getOrNull(0))?.toDoubleOrNull() ?: return null
        val end = JsonTree.str(seg.getOrNull(1))?.toDoubleOrNull() ?: return null
        return Segment(
            start = start,
            end = end,
            category = JsonTree.str(JsonTree.o("category", el)) ?: "sponsor",
            uuid = JsonTree.str(JsonTree.o("UUID", el)) ?: "$start-$end",
        )
    }

    /**
     * Ruft die Abschnitte für das Video ab, merkt sie sich im Zwischenspeicher und
     * liefert die der eingeschalteten Kategorien.
     */
    suspend fun segments(videoId: String): List<Segment> = withContext(Dispatchers.IO) {
        val settings = Store.settings
        if (!settings.sponsorBlock) return@withContext emptyList()
        val cats = settings.sponsorCategories

        Store.data.value.sponsorCache[videoId]?.let { cached ->
            return@withContext cached.filter { it.category in cats }
        }
        // Only the first four hex characters of the digest, meaning its first two bytes, are sent,
        // so the reply may list several videos.
        val hashPrefix = MessageDigest.getInstance("SHA-256")
            .digest(videoId.toByteArray())
            .joinToString("") { "%02x".format(it) }
            .take(4)
        // Always requests every key of CATEGORY_LABELS, not just the enabled ones, so the cached
        // list stays complete; the JSON array is URL-encoded below.
        val catParam = CATEGORY_LABELS.keys.joinToString(",", "[", "]") { "\"$it\"" }
        val url = "https://sponsor.ajay.app/api/skipSegments/$hashPrefix" +
            "?categories=${URLEncoder.encode(catParam, "UTF-8")}&actionTypes=%5B%22skip%22%5D"

        val fetched = runCatching {
            val resp = Net.client.newCall(
                Request.Builder().url(url).header("User-Agent", "HuTube").build(),
            ).execute()
            resp.use {
                when {
                    // A 404 means no entry and is cached as an empty list; other failures give
                    // null, which, like an exception, returns empty without caching.
                    it.code == 404 -> emptyList<Segment>()
                    !it.isSuccessful -> null
                    else -> {
                        val arr = JsonTree.arr(
                            json.decodeFromString(JsonElement.serializer(), it.body.string())
                        )
                        // Picks the entry whose videoID matches exactly among all videos sharing
                        // the prefix; no match gives an empty list.
                        arr.firstOrNull { e ->
                            JsonTree.str(JsonTree.o("videoID", e)) == videoId
                        }?.let { e -> JsonTree.arr(JsonTree.o("segments", e)).mapNotNull { s -> parseSeg(s) } }
                            ?: emptyList()
                    }
                }
            }
        }.getOrNull() ?: return@withContext emptyList() // Dienst nicht erreichbar → nichts überspringen

        Store.update { copy(sponsorCache = sponsorCache + (videoId to fetched)) }
        fetched.filter { it.category in cats }
    }
}
