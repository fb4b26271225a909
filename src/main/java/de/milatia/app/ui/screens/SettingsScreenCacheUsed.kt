/*
 * Measures the fetch cache's used bytes on the IO dispatcher, then writes the count to the state
 * back in the caller's context.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableLongState

internal suspend fun loadCacheUsed(cacheUsed: MutableLongState) {
    val n = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        de.milatia.app.fetch.FetcherRegistry.usedBytes()
    }
    cacheUsed.longValue = n
}
