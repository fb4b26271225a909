/*
 * Loads the first page of results for a query into SearchState and reports through the caller's
 * error and loading states.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import de.milatia.app.data.YouTubeRepo

suspend fun runSearch(
    query: String,
    listState: LazyGridState,
    error: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    try {
        val page = YouTubeRepo.search(query)
        // The list is replaced only after search returns, so a failure leaves the previous results
        // in place.
        SearchState.results.clear()
        SearchState.results.addAll(page.items)
        SearchState.nextPage = page.nextPage
        SearchState.suggestion = page.suggestion
        listState.scrollToItem(0)
    } catch (t: Exception) {
        error.value = t.message ?: "Suche fehlgeschlagen"
    } finally {
        // Runs on both success and failure, so loading always ends false.
        loading.value = false
    }
}
