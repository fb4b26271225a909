/*
 * Packages a search start as a parameterless function. The constructor captures the grid state,
 * search flags, focus and keyboard controllers and the coroutine scope, and each invoke forwards
 * them to runSearch.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

/** Such-Trigger: startet runSearch mit dem aktuellen Query-Text. */
internal class SearchRunAction(
    private val gridState: LazyGridState,
    private val lastSearchTime: MutableLongState,
    private val query: MutableState<String>,
    private val submitted: MutableState<String>,
    private val editing: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val focusOwner: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        // The query is read at call time, not at construction, so the search uses the text that is
        // current when the action fires.
        val currentQuery = query.value
        runSearch(gridState, lastSearchTime, query, submitted, editing, loading, error, focusOwner, keyboardController, currentQuery, scope)
    }

}
