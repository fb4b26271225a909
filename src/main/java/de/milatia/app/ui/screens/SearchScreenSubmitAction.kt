/*
 * Holds the same captured search-screen state as SearchScreenRunSearchAction and exposes it as a
 * () -> Unit, so a submit callback can start a search without its own lambda.
 */
package de.milatia.app.ui.screens

class SearchScreenSubmitAction(
    query: String,
    focusManager: androidx.compose.ui.focus.FocusManager,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    scope: kotlinx.coroutines.CoroutineScope,
    field: androidx.compose.runtime.MutableState<String>,
    submitted: androidx.compose.runtime.MutableState<String>,
    editing: androidx.compose.runtime.MutableState<Boolean>,
    submitAt: androidx.compose.runtime.MutableLongState,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    listState: androidx.compose.foundation.lazy.grid.LazyGridState,
) : () -> Unit {
    private val `$query` = query
    private val `$focusManager` = focusManager
    private val `$keyboard` = keyboard
    private val `$scope` = scope
    private val `$field` = field
    private val `$submitted` = submitted
    private val `$editing` = editing
    private val `$submitAt` = submitAt
    private val `$loading` = loading
    private val `$error` = error
    private val `$listState` = listState

    /**
     * Every argument is passed by name to runSearch. The query is the construction-time String, so
     * text typed into field after construction is not what this call passes as query.
     */
    override fun invoke() {
        runSearch(
            listState = `$listState`,
            submitAtMs = `$submitAt`,
            field = `$field`,
            submitted = `$submitted`,
            editing = `$editing`,
            loading = `$loading`,
            error = `$error`,
            focusManager = `$focusManager`,
            keyboard = `$keyboard`,
            query = `$query`,
            scope = `$scope`
        )
    }
}
