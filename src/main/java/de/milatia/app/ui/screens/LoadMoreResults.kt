/*
 * Appends the next page of results for the submitted query to the shared SearchState. It skips
 * work when no more is wanted, a page or fresh search is already loading, or nothing is submitted.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.YouTubeRepo
import kotlinx.coroutines.CancellationException

suspend fun loadMoreResults(
    shouldLoadMore: androidx.compose.runtime.State<Boolean>,
    loadingMore: androidx.compose.runtime.MutableState<Boolean>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    submitted: androidx.compose.runtime.MutableState<String>
) {
    if (!shouldLoadMore.value || loadingMore.value || loading.value || submitted.value.isEmpty()) return
    // A null nextPage means there are no further pages, so the call ends before loadingMore is
    // set.
    val page = SearchState.nextPage ?: return
    loadingMore.value = true
    try {
        val result = YouTubeRepo.searchMore(submitted.value, page)
        SearchState.results.addAll(result.items)
        SearchState.nextPage = result.nextPage
    } catch (e: CancellationException) {
        // A cancelled load keeps nextPage, so the next run of the effect loads the page again.
        throw e
    } catch (_: Exception) {
        // A failed page load stops further paging.
        SearchState.nextPage = null
    } finally {
        // This runs after success, failure or cancellation, so loadingMore never stays true and
        // later pages can still load.
        loadingMore.value = false
    }
}
