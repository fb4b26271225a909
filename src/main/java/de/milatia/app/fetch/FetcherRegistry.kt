/*
 * Hands out one shared StreamFetcher per cache key and counts its holders, so the fetcher is
 * released only when the last holder lets go. acquire either reuses a live fetcher or trims the
 * on-disk cache and then starts a new one. release counts down and tears the fetcher down at zero.
 * deleteWhenUnused defers file deletion until then, and the mutating methods share one lock on the
 * object.
 */
package de.milatia.app.fetch

import de.milatia.app.data.Store
import java.io.File

/**
 * One StreamFetcher per key, shared by concurrent users and reference-counted.
 *
 * Cache policy (Settings → cacheLimitMb): before a new fetcher opens, the oldest caches are
 * evicted until the total is back under the cap; the new key and every active fetcher are
 * exempt. Checks only run when a download starts, and the cap is a soft limit.
 */
object FetcherRegistry {
    /**
     * Must be assigned before any call, or the lateinit access throws.
     */
    lateinit var dir: File
    @JvmField val active = HashMap<String, StreamFetcher>()
    private val refs = HashMap<String, Int>()
    private val deleteOnRelease = HashSet<String>()

    /**
     * Adds up the size from every json sidecar; an unreadable sidecar counts as 0, and an
     * unlistable dir gives 0.
     */
    fun usedBytes(): Long =
        dir.listFiles { f -> f.name.endsWith(".json") }?.sumOf {
            StreamFetcher.readMeta(it)?.second ?: 0L
        } ?: 0L

    @Synchronized
    fun acquire(key: String, url: String, totalHint: Long, urlRefresher: () -> String): StreamFetcher {
        active[key]?.let {
            refs[key] = (refs[key] ?: 0) + 1
            // An empty url keeps the current one, so a caller without a url can still join a
            // running fetch.
            if (url.isNotEmpty()) it.url = url
            return it
        }
        // Trimming runs before registering, so the new key is not yet in active and is passed as
        // exempt.
        trimCache(exempt = key)
        val f = StreamFetcher(key, dir, url, totalHint, urlRefresher)
        active[key] = f
        refs[key] = 1
        f.start()
        return f
    }

    /** Delete a cache now if unused, else when the last holder releases it. */
    @Synchronized
    fun deleteWhenUnused(fetcher: StreamFetcher) {
        if (active[fetcher.key] == null) {
            fetcher.dataFile.delete(); fetcher.metaFile.delete()
        } else deleteOnRelease.add(fetcher.key)
    }

    @Synchronized
    fun release(fetcher: StreamFetcher) {
        // A key with no count is treated as having one holder and is torn down.
        val n = (refs[fetcher.key] ?: 1) - 1
        if (n > 0) {
            refs[fetcher.key] = n
            return
        }
        refs.remove(fetcher.key)
        active.remove(fetcher.key)
        fetcher.release()
        if (deleteOnRelease.remove(fetcher.key)) {
            fetcher.dataFile.delete(); fetcher.metaFile.delete()
        }
    }

    /** Enforce cacheLimitMb by deleting the oldest caches until the total fits. */
    @Synchronized
    fun trimCache(exempt: String?) {
        // Megabytes shifted left 20 give bytes, for example 500 gives 524,288,000.
        val limit = Store.settings.cacheLimitMb.toLong() shl 20
        val caches = dir.listFiles { f -> f.name.endsWith(".json") }
            ?.mapNotNull { f ->
                val key = f.name.removeSuffix(".json")
                StreamFetcher.readMeta(f)?.let { (mtime, sz) -> Triple(key, mtime, sz) }
            } ?: return
        var total = caches.sumOf { it.third }
        if (total <= limit) return
        // Oldest first; with a limit of 100 and sizes 60, 50 and 30 from oldest, deleting the 60
        // leaves 80 and the loop stops, while skipped keys keep the total up.
        for ((key, _, sz) in caches.sortedBy { it.second }) {
            if (total <= limit) break
            if (key == exempt || active.containsKey(key)) continue
            File(dir, "$key.part").delete()
            File(dir, "$key.json").delete()
            total -= sz
        }
        // Sweep part files that have no sidecar and no active fetcher.
        dir.listFiles { f -> f.name.endsWith(".part") }?.forEach { part ->
            if (!File(dir, part.name.removeSuffix(".part") + ".json").exists()
                && !active.containsKey(part.name.removeSuffix(".part"))
            ) part.delete()
        }
    }
}
