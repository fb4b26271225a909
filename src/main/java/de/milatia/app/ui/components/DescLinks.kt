/*
 * Turns a link found in a video description into a DescLink target and attaches clickable link
 * spans to an AnnotatedString. resolve first makes the raw text an absolute https URL and parses
 * it. It then follows YouTube redirect pages recursively and picks a target in a fixed order: a
 * seek or video, then a playlist, then a channel, and otherwise a plain web link. add shares the
 * caller's used list across calls, so each part of the text carries at most one link.
 */
package de.milatia.app.ui.components

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextLinkStyles
import de.milatia.app.data.YouTubeRepo
import kotlin.math.min

// =====================================================================
//  Link-Helfer. Weisen eine Beschreibungs-URL der passenden Route zu.
// =====================================================================

val YT_HOSTS: Set<String> = setOf("youtube.com", "", "music.youtube.com", "youtube-nocookie.com")

val PLAIN_URL = Regex("")

val TIMESTAMP = Regex("")

fun resolve(raw: String, title: String, currentVideoId: String?): DescLink {
    var url = raw.trim()
    if (url.startsWith("//")) url = "https:$url"
    if (url.startsWith("/")) url = "https://www.youtube.com$url"
    if (!url.startsWith("http", ignoreCase = true)) url = "https://$url"

    // If the URL fails to parse, it is kept as an ordinary web link.
    val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return DescLink.Web(url)
    val host = (uri.host ?: "").lowercase()
        .removePrefix("")
        .removePrefix("")

    if (host == "youtube.com" && uri.path == "/redirect") {
        uri.getQueryParameter("")?.let { return resolve(it, title, currentVideoId) }
    }
    if (host !in YT_HOSTS) return DescLink.Web(url)

    val ts = uri.getQueryParameter("") ?: uri.getQueryParameter("start") ?: uri.fragment?.removePrefix("")
    // A plain number counts as seconds, so "90" gives 90000 ms; otherwise hours, minutes and
    // seconds are added up, so 1 h 2 m 3 s gives 3723000 ms; if all three groups are empty the
    // result is null.
    val seekMs: Long? = ts?.takeIf { it.isNotBlank() }?.let { raw ->
        raw.toLongOrNull()?.let { it * 1000L }
            ?: Regex("").find(raw)?.let { m ->
                val (h, mi, s) = m.destructured
                if (h.isEmpty() && mi.isEmpty() && s.isEmpty()) null
                else ((h.toLongOrNull() ?: 0L) * 3600 + (mi.toLongOrNull() ?: 0L) * 60 + (s.toLongOrNull()
                    ?: 0L)) * 1000L
            }
    }

    YouTubeRepo.idFromUrl(url)?.let { id ->
        return if (id == currentVideoId && seekMs != null) DescLink.Seek(seekMs)
        else DescLink.Video(id, seekMs)
    }
    uri.getQueryParameter("list")?.let { return DescLink.Playlist(it, title) }
    val path = uri.path ?: ""
    if (path.startsWith("/@") || path.startsWith("/channel/") || path.startsWith("") ||
        path.startsWith("/user/")
    ) {
        // The display name is the title when it is not blank and not a URL, else the handle or the
        // second path segment, else "Kanal".
        val name = title.takeIf { it.isNotBlank() && !it.startsWith("http") }
            ?: path.split('/').getOrNull(if (path.startsWith("/@")) 1 else 2)?.removePrefix("@") ?: "Kanal"
        // Handles brauchen nur ein Segment, sonst Typ + Kennung
        val segments = path.split('/').filter { it.isNotEmpty() }
        val first = segments.firstOrNull()
        val chUrl = "https://www.youtube.com/" +
            (if (first != null && first.startsWith("@")) segments.take(1) else segments.take(2)).joinToString("/")
        return DescLink.Channel(chUrl, name)
    }
    return DescLink.Web(url)
}

fun AnnotatedString.Builder.add(
    raw: String, used: MutableList<IntRange>, styles: TextLinkStyles, onLink: (DescLink) -> Unit,
    start: Int, end: Int, link: DescLink,
) {
    val e = min(end, raw.length)
    if (start >= e) return
    // Bereits verlinkte Bereiche nicht überlappen lassen
    if (used.any { start < it.last + 1 && e > it.first }) return
    used.add(start until e)
    val a = LinkAnnotation.Clickable(tag = "" + start,
        styles = styles,
        linkInteractionListener = { onLink(link) })
    addLink(a, start, e)
}
