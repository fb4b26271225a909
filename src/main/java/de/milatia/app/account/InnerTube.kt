/*
 * Talks to the YouTube InnerTube web API on behalf of the signed-in account. authedRequest builds
 * every request from Account.cookies, adding hash-based Authorization headers, and both get and
 * post send it through Net.client, then merge any Set-Cookie headers back into Account. post wraps
 * the caller's body in a fixed client context and counts the response size toward Store's mobile
 * or Wi-Fi counter. It also stores any new visitorData that YouTube returns. The client version is
 * resolved once and kept in clientVersion, and a failed lookup caches the fixed fallback, so the
 * lookup is never retried.
 */
package de.milatia.app.account

import de.milatia.app.data.Store
import de.milatia.app.net.Net
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper

internal object InnerTube {
    /**
     * Lenient decoding means unexpected or extra response fields do not make parsing fail.
     */
    val json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true; encodeDefaults = true }
    val JSON_TYPE = "application/json".toMediaType()

    /** Einmal ermittelte Client-Version, für alle weiteren Requests zwischengespeichert. */
    @Volatile var clientVersion: String? = null

    /**
     * Takes the SHA-1 of "now cookie origin" and prefixes the timestamp, e.g. now=100 gives "100_"
     * followed by 40 hex characters.
     */
    private fun authHeader(now: Long, cookie: String): String {
        val hash = java.security.MessageDigest.getInstance("SHA-1")
            .digest("$now $cookie https://www.youtube.com".toByteArray())
            .joinToString("") { "%02x".format(it) }
        return "${now}_$hash"
    }

    /** Authentifizierter InnerTube-Request (SAPISIDHASH + Cookies). */
    fun authedRequest(url: String): Request.Builder {
        val b = Request.Builder()
            .url(url)
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:153.0) Gecko/20100101 Firefox/153.0")
            .header("Origin", "https://www.youtube.com")
            .header("X-Origin", "https://www.youtube.com")
            .header("Referer", "https://www.youtube.com/")
            .header("X-Goog-AuthUser", "0")
        // With an empty cookie map the Cookie header is left out entirely.
        val cookieHeader = Account.cookies.entries.joinToString("; ") { "${it.key}=${it.value}" }
        if (cookieHeader.isNotEmpty()) b.header("Cookie", cookieHeader)
        // Seconds, not milliseconds; the same value goes into all three hashes.
        val now = System.currentTimeMillis() / 1000
        // listOfNotNull drops the variants whose cookie is missing. The first variant falls back
        // to __Secure-3PAPISID when SAPISID is absent.
        val auth = listOfNotNull(
            (Account.cookies["SAPISID"] ?: Account.cookies["__Secure-3PAPISID"])?.let { "SAPISIDHASH ${authHeader(now, it)}" },
            Account.cookies["__Secure-1PAPISID"]?.let { "SAPISID1PHASH ${authHeader(now, it)}" },
            Account.cookies["__Secure-3PAPISID"]?.let { "SAPISID3PHASH ${authHeader(now, it)}" }
        ).joinToString(" ")
        // With no matching cookies there is no Authorization header, and the request goes out
        // anonymously.
        if (auth.isNotEmpty()) b.header("Authorization", auth)
        return b
    }

    /** HTTP-Status eines authentifizierten GET; übernimmt gesetzte Cookies. */
    suspend fun get(url: String): Int = withContext(Dispatchers.IO) {
        // Returns the status code as is, including error codes. Only I/O failures throw.
        Net.client.newCall(authedRequest(url).build())
            .execute().use { Account.mergeSetCookies(it.headers("Set-Cookie")); it.code }
    }

    /** Authentifizierter InnerTube-POST, Antwort als JSON-Baum. */
    suspend fun post(endpoint: String, requireAuth: Boolean = true, body: JsonObjectBuilder.() -> Unit): JsonElement = withContext(Dispatchers.IO) {
        // Ohne Anmeldung direkt abbrechen, wenn Anmeldung verlangt ist.
        if (requireAuth && !Account.signedIn.value)
            // Thrown before any network access, so no cookies or counters change.
            throw NotSignedInException("Nicht angemeldet")
        // Client-Version nur einmal ermitteln und cachen, sonst feste Version.
        val version = clientVersion ?: (runCatching { YoutubeParsingHelper.getClientVersion() }.getOrNull()
            ?: "2.20261101.01.00").also { clientVersion = it }
        // Request-Sprache/Region folgt dem Gerät.
        val loc = Locale.getDefault()
        // The device locale drives both values. For example, en_US gives "en"/"US", while a
        // language-only locale "fr" gives "fr"/"DE".
        val (hl, gl) = (loc.language.ifEmpty { "de" }) to (loc.country.ifEmpty { "DE" })
        val payload = buildJsonObject {
            putJsonObject("context") {
                putJsonObject("client") {
                    put("clientName", "WEB"); put("clientVersion", version)
                    put("hl", hl); put("gl", gl); put("platform", "DESKTOP")
                    put("userAgent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:153.0) Gecko/20100101 Firefox/153.0"); put("originalUrl", "https://www.youtube.com/")
                    // visitorData mitsenden, falls vorhanden.
                    if (Account.visitorData.isNotEmpty()) put("visitorData", Account.visitorData)
                }
                putJsonObject("user") { put("lockedSafetyMode", false) }
                putJsonObject("request") { put("useSsl", true) }
            }
            // Runs after context is written, so the caller's keys land at the top level beside it.
            body()
        }
        val req = authedRequest("https://www.youtube.com/youtubei/v1/$endpoint?prettyPrint=false")
            .header("X-Youtube-Client-Name", "1")
            .header("X-Youtube-Client-Version", version)
            .apply { if (Account.visitorData.isNotEmpty()) header("X-Goog-Visitor-Id", Account.visitorData) }
            .method("POST", payload.toString().toRequestBody(JSON_TYPE))
            .build()
        // use closes the response on every path, including the throws below.
        Net.client.newCall(req).execute().use { resp ->
            Account.mergeSetCookies(resp.headers("Set-Cookie"))
            // The body is read and counted before the status check, so error responses still add
            // to the data counters. The count is in characters, not bytes.
            val txt = resp.body.string()
            (if (Net.metered.value) Store.pendingMobile else Store.pendingWifi).addAndGet(txt.length.toLong())
            // Rejected credentials get their own message asking the user to sign in again. Any
            // other non-2xx status falls through to the generic error.
            if (resp.code == 401 || resp.code == 403)
                throw IOException("YouTube hat die Anmeldung abgelehnt (HTTP ${resp.code}). Bitte neu anmelden.")
            if (!resp.isSuccessful) throw IOException("YouTube-Fehler HTTP ${resp.code}")
            // Malformed JSON propagates as a serialization exception, not an IOException.
            val root = json.decodeFromString<JsonElement>(txt)
            // Neues visitorData aus der Antwort übernehmen und speichern.
            val fresh = JsonTree.str(JsonTree.path(root, "responseContext", "visitorData"))
            // Saves only when the value is non-empty and actually changed, which avoids a write on
            // every call.
            if (!fresh.isNullOrEmpty() && fresh != Account.visitorData) { Account.visitorData = fresh; Account.save() }
            root
        }
    }

    /**
     * Body first, as ChannelExtras (requireAuth = false) and WatchReporter (desktopClient = true)
     * call it. Every request already goes out as the WEB desktop client, so desktopClient changes
     * nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun post(endpoint: String, body: JsonObjectBuilder.() -> Unit, requireAuth: Boolean = true, desktopClient: Boolean = true): JsonElement =
        post(endpoint, requireAuth, body)
}
