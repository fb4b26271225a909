/*
 * Loads the first page of results for a query into SearchState and reports through the caller's
 * error and loading states.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import de.milatia.app.data.YouTubeRepo
import kotlinx.coroutines.launch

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

/**
 * Submits [query] as a new search: fills the field, closes the keyboard, puts the query at the top
 * of the search history and starts the top-channel lookup and the search in [scope]. A blank query
 * does nothing.
 */
fun runSearch(
    listState: LazyGridState,
    submitAtMs: androidx.compose.runtime.MutableLongState,
    field: MutableState<String>,
    submitted: MutableState<String>,
    editing: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    focusManager: androidx.compose.ui.focus.FocusManager,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    query: String,
    scope: kotlinx.coroutines.CoroutineScope,
) {
    if (query.isBlank()) return
    field.value = query
    submitted.value = query
    editing.value = false
    submitAtMs.longValue = System.currentTimeMillis()
    focusManager.clearFocus()
    keyboard?.hide()
    loading.value = true
    error.value = null
    // Neueste Suche zuerst, ohne Doppel: so liest sie die Vorschlagsliste (SearchScreenSuggestionsContent).
    de.milatia.app.data.Store.update {
        copy(searchHistory = listOf(query) + searchHistory.filterNot { it.equals(query, ignoreCase = true) })
    }
    scope.launch { loadTopChannel(query) }
    scope.launch { runSearch(query, listState, error, loading) }
}
