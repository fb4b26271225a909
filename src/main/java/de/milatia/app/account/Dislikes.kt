/*
 * Fetches like and dislike counts for a video over HTTP on the IO dispatcher and stores each
 * successful result in Store's voteCache, keyed by video id. votes returns null when dislikes are
 * turned off in settings. It serves a cached entry while that entry is under six hours old or the
 * device is offline, and falls back to the cached entry when the request or parsing fails.
 */
package de.milatia.app.account

import de.milatia.app.data.Store
import de.milatia.app.net.Net
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.Request

object Dislikes {
    val json = Json { ignoreUnknownKeys = true; isLenient = true }

    fun cached(videoId: String): Votes? = Store.data.value.voteCache[videoId]

    /** Fetches like/dislike counts from Return YouTube Dislike. Results cached 6h. */
    suspend fun votes(videoId: String): Votes? = withContext(Dispatchers.IO) {
        if (!Store.settings.showDislikes) return@withContext null
        val c = cached(videoId)
        // 6 * 3_600_000L is six hours in milliseconds, so an entry fetched two hours ago is
        // returned without a request.
        if (c != null && (System.currentTimeMillis() - c.fetchedAt < 6 * 3_600_000L || !Net.online.value)) return@withContext c
        if (!Net.online.value) return@withContext c
        val result = runCatching {
            val req = Request.Builder().url("https://returnyoutubedislikeapi.com/votes?videoId=$videoId")
                .header("User-Agent", "HuTube").build()
            Net.client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@runCatching null
                val root = json.decodeFromString(JsonElement.serializer(), resp.body.string())
                val likes = JsonTree.str(JsonTree.o("likes", root))?.toLongOrNull() ?: -1
                // A missing or non-numeric dislikes field discards the whole response, while
                // missing likes become -1.
                val dis = JsonTree.str(JsonTree.o("dislikes", root))?.toLongOrNull() ?: return@runCatching null
                Votes(likes, dis)
            }
        }.getOrNull()
        if (result != null) Store.update { copy(voteCache = voteCache + (videoId to result)) }
        result ?: c
    }
}
