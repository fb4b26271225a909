/*
 * Fetches autocomplete suggestions only while editing a non-blank query. Otherwise it clears them
 * at once. Fetches wait 300 ms first, so cancelling the coroutine drops stale requests.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.YouTubeRepo

suspend fun loadSuggestions(
    query: String,
    editing: androidx.compose.runtime.MutableState<Boolean>,
    suggestions: androidx.compose.runtime.MutableState<List<String>>
) {
    if (!editing.value || query.isBlank()) {
        suggestions.value = emptyList()
        return
    }
    // Debounce typing before asking for autocomplete suggestions.
    kotlinx.coroutines.delay(300)
    suggestions.value = YouTubeRepo.suggestions(query)
}
