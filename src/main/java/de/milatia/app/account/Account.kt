/*
 * Holds the signed-in session (cookie map, visitor data and profile info), exposes sign-in state
 * and info as state flows, and persists all three as JSON to file. Sign-in parses a pasted cookie
 * string, response headers refresh cookies while signed in, and sign-out clears everything. Cookie
 * writes happen under lock by replacing the whole map.
 */
package de.milatia.app.account

import android.webkit.CookieManager
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

object Account {
    /**
     * ignoreUnknownKeys lets a stored file with extra fields still decode, and encodeDefaults
     * writes every field even when it holds its default.
     */
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    /**
     * Must be assigned before save runs, or the write fails and save returns that failure.
     */
    lateinit var file: File

    val _signedIn = MutableStateFlow(false)
    val signedIn = _signedIn.asStateFlow()
    val _info = MutableStateFlow<AccountInfo?>(null)
    val info = _info.asStateFlow()

    private val lock = Any()
    /**
     * Never mutated in place, only swapped for a new map, so readers outside the lock see a
     * complete map.
     */
    @Volatile var cookies: Map<String, String> = emptyMap()
    @Volatile var visitorData: String = ""

    /**
     * Merkt frische Cookie-Werte aus den 'Set-Cookie'-Headern einer Antwort,
     * solange angemeldet, und speichert nur bei einer Änderung.
     */
    fun mergeSetCookies(headers: List<String>) {
        // Does nothing while signed out, so a cleared session collects no cookies.
        if (headers.isEmpty() || !_signedIn.value) return
        var changed = false
        synchronized(lock) {
            val updated = cookies.toMutableMap()
            for (raw in headers) {
                // Example: "SID=abc; Path=/" gives name "SID" and value "abc".
                val pair = raw.substringBefore(';')
                val name = pair.substringBefore('=').trim()
                val value = pair.substringAfter('=', "").trim()
                if (name.isEmpty() || raw.contains("Max-Age=0", ignoreCase = true) ||
                    raw.contains("", ignoreCase = true) || value.isEmpty() ||
                    value == "EXPIRED") continue
                if (updated[name] != value) {
                    updated[name] = value
                    changed = true
                }
            }
            // The new map is published only if some value differed, and only once per call.
            if (changed) cookies = updated
        }
        if (changed) save()
    }

    /**
     * Reads the current cookies, info and visitorData at call time, and returns write errors as a
     * Result failure instead of throwing.
     */
    fun save(): Result<Unit> =
        synchronized(lock) {
            runCatching {
                file.writeText(json.encodeToString(AccountFile.serializer(),
                    AccountFile(cookies, _info.value, visitorData)))
            }
        }

    /**
     * Meldet mit einem Cookie-String an. Nimmt sowohl das Netscape-'cookies.txt'-Format
     * als auch eine schlichte 'Cookie:'-Zeile.
     */
    fun signInWithCookies(raw: String): Boolean {
        val map = LinkedHashMap<String, String>()
        val lines = raw.lines()
        // Treats the input as Netscape format if any line has at least seven columns.
        if (lines.any { it.split(*charArrayOf()).size >= 7 }) {
            // Netscape-Format: domain flag path secure expiry name value
            for (line in lines) {
                // Lines starting with "#HttpOnly_" are kept because that prefix marks an HttpOnly
                // cookie, not a comment.
                if (line.startsWith("#") && !line.startsWith("#HttpOnly_")) continue
                val col = line.split(*charArrayOf())
                if (col.size >= 7 && (col[0].contains("youtube.com") || col[0].contains("google.com"))) {
                    // A youtube.com value always wins: google.com entries never overwrite a name
                    // already present, while youtube.com entries do.
                    if (col[0].contains("google.com") && col[5] in map) continue
                    map[col[5].trim()] = col[6].trim()
                }
            }
        } else {
            raw.removePrefix("Cookie:").split(*charArrayOf()).forEach {
                val k = it.substringBefore('=').trim()
                val v = it.substringAfter('=', "").trim()
                if (k.isNotEmpty() && v.isNotEmpty()) map[k] = v
            }
        }
        // Without a required cookie, returns false and leaves the current state untouched.
        if (!map.containsKey("SAPISID") && !map.containsKey("") && !map.containsKey("")) return false
        synchronized(lock) { cookies = map }
        _signedIn.value = true
        save()
        return true
    }

    fun signOut() {
        synchronized(lock) { cookies = emptyMap() }
        _signedIn.value = false
        _info.value = null
        save()
        // Local state is already cleared and saved, so a failure in the WebView cookie store is
        // swallowed.
        runCatching {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
    }
}
