/*
 * Emits the rows of the suggestion list into a LazyListScope: first matching entries from the
 * visited-search history, then remote autocomplete suggestions that do not repeat them. Picking
 * any row copies its text into field and immediately runs runSearch with that text and the shared
 * screen state.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search

class SearchScreenSuggestionsContent(
    private val query: String,
    private val history: List<String>,
    private val field: androidx.compose.runtime.MutableState<String>,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val listState: androidx.compose.foundation.lazy.grid.LazyGridState,
    private val submitted: androidx.compose.runtime.MutableState<String>,
    private val editing: androidx.compose.runtime.MutableState<Boolean>,
    private val submitAt: androidx.compose.runtime.MutableLongState,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val error: androidx.compose.runtime.MutableState<String?>,
    private val suggestions: androidx.compose.runtime.MutableState<List<String>>,
) : kotlin.Function1<androidx.compose.foundation.lazy.LazyListScope, kotlin.Unit> {
    override fun invoke(listScope: androidx.compose.foundation.lazy.LazyListScope) {
        // A blank query shows the whole visited-search history; otherwise up to four matching entries.
        val rows = if (query.isBlank()) {
            history
        } else {
            // Matching is a case-insensitive substring test kept in history order. For example,
            // query "cat" over ["Cats", "dog", "concat", "cat food", "Bobcat", "catalog"] keeps
            // "Cats", "concat", "cat food" and "Bobcat" and drops "catalog" as a fifth match.
            history
                .filter { it.contains(query, ignoreCase = true) }
                .take(4)
        }

        // The key joins index and text, so the same entry appearing twice in history still gets
        // distinct keys. onPick writes the entry into field before runSearch, so the text box
        // shows the chosen search.
        listScope.itemsIndexed(rows, key = { index, entry -> "recent-$index-$entry" }) { _, entry ->
            HistoryRow(
                entry = entry,
                onPick = {
                    field.value = it
                    runSearch(listState, submitAt, field, submitted, editing, loading, error, focusManager, keyboard, it, scope)
                }
            )
        }

        // Hide YouTube autocomplete rows that are identical to any visited-search row; unrelated
        // autocomplete suggestions remain visible.
        val ytRows = suggestions.value.filter { suggestion -> rows.none { it.equals(suggestion, ignoreCase = true) } }
        // Deduplication is checked only against the filtered rows, not the full history. With rows
        // ["Cats"] and suggestions ["cats", "cat toys"], only "cat toys" is shown. The
        // "suggestion-" prefix keeps these keys apart from the "recent-" history keys.
        listScope.itemsIndexed(ytRows, key = { index, entry -> "suggestion-$index-$entry" }) { _, entry ->
            HistoryRow(
                entry = entry,
                icon = Icons.Default.Search,
                onPick = {
                    field.value = it
                    runSearch(listState, submitAt, field, submitted, editing, loading, error, focusManager, keyboard, it, scope)
                }
            )
        }
    }
}
