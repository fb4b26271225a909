/*
 * Wraps the search-screen state in a no-argument function object, so it can be passed wherever a
 * () -> Unit callback is expected. Each invocation forwards every captured value to runSearch.
 */
package de.milatia.app.ui.screens

class SearchScreenRunSearchAction(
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
     * The query forwarded is the String fixed when this object was built, not a fresh read of
     * field.value, so repeated calls pass the same query. Keyboard may be null, as in
     * SearchScreenButton.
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
