/*
 * Wraps the search-screen state in a no-argument function object, so it can be passed wherever a
 * () -> Unit callback is expected. Each invocation forwards every captured value to runSearch.
 */
package de.milatia.app.ui.screens

class SearchScreenRunSearchAction(
    private val query: String,
    private val focusManager: androidx.compose.ui.focus.FocusManager,
    private val keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val field: androidx.compose.runtime.MutableState<String>,
    private val submitted: androidx.compose.runtime.MutableState<String>,
    private val editing: androidx.compose.runtime.MutableState<Boolean>,
    private val submitAt: androidx.compose.runtime.MutableLongState,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val error: androidx.compose.runtime.MutableState<String?>,
    private val listState: androidx.compose.foundation.lazy.grid.LazyGridState,
) : () -> Unit {
    /**
     * The query forwarded is the String fixed when this object was built, not a fresh read of
     * field.value, so repeated calls pass the same query. Keyboard may be null, as in
     * SearchScreenButton.
     */
    override fun invoke() {
        runSearch(
            listState = listState,
            submitAtMs = submitAt,
            field = field,
            submitted = submitted,
            editing = editing,
            loading = loading,
            error = error,
            focusManager = focusManager,
            keyboard = keyboard,
            query = query,
            scope = scope
        )
    }
}
