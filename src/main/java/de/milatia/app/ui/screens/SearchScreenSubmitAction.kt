/*
 * Holds the same captured search-screen state as SearchScreenRunSearchAction and exposes it as a
 * () -> Unit, so a submit callback can start a search without its own lambda.
 */
package de.milatia.app.ui.screens

class SearchScreenSubmitAction(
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
     * Every argument is passed by name to runSearch. The query is the construction-time String, so
     * text typed into field after construction is not what this call passes as query.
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
