/*
 * Fills a lazy grid in the search state: each call reads the shared SearchState and emits an
 * optional top-channel item, an optional suggestion, one item per result and an optional footer,
 * in that order. Because it is a Function1 over LazyGridScope, an instance can be passed directly
 * as the grid's content. Its constructor only holds the state objects that are forwarded to the
 * suggestion item and used for the footer check.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import de.milatia.app.ui.fullItem
import kotlinx.coroutines.CoroutineScope

/**
 * Grid-Body fuer den Such-Zustand: TopChannel (falls vorhanden) → Suggestion
 * (vollbreit) → Trefferliste → Footer (vollbreit, wenn [showFooter] gesetzt).
 */
internal class SearchGridContent(
    private val appActions: AppActions,
    private val query: MutableState<String>,
    private val focusOwner: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val gridState: LazyGridState,
    private val submitted: MutableState<String>,
    private val editing: MutableState<Boolean>,
    private val lastSearchTime: MutableLongState,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val showFooter: MutableState<Boolean>,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(interval: LazyGridScope) {
        // The fixed key keeps the card's identity stable across recompositions, and maxLineSpan
        // makes it fill the whole row whatever the column count.
        SearchState.topChannel?.let { channel ->
            interval.item(key = "topChannel", span = { GridItemSpan(maxLineSpan) }) {
                TopChannelCard(channel, appActions)
            }
        }
        SearchState.suggestion?.let { s ->
            interval.fullItem {
                SuggestionItem(gridState, lastSearchTime, query, submitted, editing, loading, error, focusOwner, keyboardController, s, scope)
            }
        }
        // The list is read once, so count, key, span and content all index the same list even if
        // SearchState.results is later replaced. An empty list adds no items.
        val list = SearchState.results
        interval.items(
            count = list.size,
            key = { index -> ResultKey(index, list[index]) },
            span = { index -> ResultSpan(index, list[index]) },
            itemContent = LocalHistoryContent(list, appActions),
        )
        if (showFooter.value) {
            interval.fullItem {
                SearchFooter()
            }
        }
    }
}
