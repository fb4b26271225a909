/*
 * Queries channel search, continuation pages and a channel's popular-videos chip through InnerTube
 * posts, and reads the returned JSON with the JsonTree lookup helpers. bestChannel keeps the first
 * channelRenderer only if its normalized name or handle matches the query. popular collects chip
 * tokens from a browse of the Videos tab and passes the chosen token to more, which parses the
 * page with FeedParser. The object holds no state, so its calls can run in any order.
 */
package de.milatia.app.account

import de.milatia.app.data.ChannelRef
import kotlinx.serialization.json.put

object ChannelExtras {

    /** Lower-cases and keeps only letters and digits, for loose name matching. */
    @JvmStatic
    fun norm(s: String) = s.lowercase().filter { it.isLetterOrDigit() }

    /** Top search hit — only returned when it's actually the searched channel (so a no-hit
     *  returns null instead of the unrelated first result). "@handle • videos" subtitle. */
    suspend fun bestChannel(query: String): TopChannel? {
        val json = InnerTube.post("search", { put("query", query) }, false)
        val cr = JsonTree.findFirst("channelRenderer", json) ?: return null
        val id = JsonTree.str(JsonTree.o("channelId", cr)) ?: return null
        val name = JsonTree.text(JsonTree.o("title", cr))
        val sub = listOf(JsonTree.text(JsonTree.o("subscriberCountText", cr)), JsonTree.text(JsonTree.o("videoCountText", cr)))
            .filter { it.isNotBlank() }
        // The subtitle part that starts with "@" becomes the handle and the rest are joined, so
        // ["@abc", "1M subscribers"] gives handle "@abc" and counts "1M subscribers".
        val handle = sub.firstOrNull { it.startsWith("@") }.orEmpty()
        val counts = sub.filterNot { it.startsWith("@") }.joinToString(" • ")
        // Protocol-relative thumbnail URLs are given an https scheme.
        val thumb = JsonTree.bestThumb(JsonTree.o("thumbnail", cr), 240).let { if (it.startsWith("//")) "https:$it" else it }
        val q = norm(query); val n = norm(name); val h = norm(handle)
        // For example, query "Linus Tech" normalizes to "linustech" and name "Linus Tech Tips" to
        // "linustechtips", which matches through n.startsWith(q). Substring matches need at least
        // 5 query characters, and a single-character query never matches.
        val ok = q.length >= 2 && n.isNotEmpty() && (
            n == q || (h == q) ||
            (n.length >= 3 && q.startsWith(n)) || (h.length >= 3 && q.startsWith(h)) ||
            (q.length >= 3 && (n.startsWith(q) || h.startsWith(q))) ||
            (q.length >= 5 && (n.contains(q) || h.contains(q))))
        return if (ok) TopChannel(ChannelRef("https://www.youtube.com/channel/$id", name, thumb, -1), handle, counts) else null
    }

    /** Loads one continuation page and parses it via the shared FeedParser. */
    suspend fun more(continuation: String): FeedPage {
        val json = InnerTube.post("browse", { put("continuation", continuation) }, false)
        return FeedParser.parse(json)
    }

    /** Auto-enter the "Beliebt" (popular) chip in the Videos tab: list the Videos chips, prefer the
     *  "beliebt"/"popular" one, fall back to the 2nd sub-tab, then load that chip's continuation.
     *  Returns null when the channel id or a chip can't be found. */
    suspend fun popular(resolvedUrl: String): FeedPage? {
        val id = AccountRepo.channelId(resolvedUrl) ?: return null
        val json = InnerTube.post("browse", { put("browseId", id); put("params", "EgZ2aWRlb3NCBQgbMAAgAA%3D%3D") }, false)
        val chips = mutableListOf<Pair<String, String>>()
        val candidates = JsonTree.findAll("chipViewModel", json) + JsonTree.findAll("chipCloudChipRenderer", json)
        for (chip in candidates) {
            val title = JsonTree.text(JsonTree.o("text", chip))
            val token = JsonTree.str(JsonTree.o("token", JsonTree.findFirst("continuationCommand", chip))) ?: continue
            // Chips are deduplicated by token and keep the first title seen, so a chip found under
            // both renderer names is listed once.
            if (chips.none { it.second == token }) chips.add(title to token)
        }
        // The title match ignores case, and the second chip is the fallback. With no match and
        // fewer than two chips, the function returns null.
        val chosen = chips.firstOrNull { it.first.contains("beliebt", true) || it.first.contains("popular", true) }
            ?.second ?: chips.getOrNull(1)?.second ?: return null
        return more(chosen)
    }
}
