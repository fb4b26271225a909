/*
 * Prunes cache files whose namespace is no longer active, on the IO dispatcher, then stores the
 * remaining byte count in the given Compose state.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableLongState
import de.milatia.app.fetch.FetcherRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun clearCache(state: MutableLongState) {
    state.longValue = withContext(Dispatchers.IO) {
        // Delete cache files whose name has no active entry in the registry.
        synchronized(FetcherRegistry) {
            FetcherRegistry.dir.listFiles()?.forEach { f ->
                val ns = f.name.substringBeforeLast('.')
                if (ns !in FetcherRegistry.active) f.delete()
            }
        }
        FetcherRegistry.usedBytes()
    }
}

/** Leeren (ThemeLambda1 id 18, Regex$$ExternalSyntheticLambda0 id 21): clearCache in the screen's scope. */
fun launchClearCache(scope: CoroutineScope, state: MutableLongState) {
    scope.launch { clearCache(state) }
}
