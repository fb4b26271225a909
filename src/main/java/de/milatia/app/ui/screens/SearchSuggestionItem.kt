/*
 * Renders one row of the search suggestion list and turns a tap on it into a new search. Both
 * branches use rememberSuggestionAction, which writes the word into the shared field and
 * submission states and hides the keyboard. It then starts the top-channel lookup and the search
 * in the given scope, and runSearch later clears the loading flag it sets.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun LazyItemScope.SearchSuggestionItem(
    items: List<String>,
    fieldState: MutableState<String>,
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    scope: CoroutineScope,
    listState: LazyGridState,
    submitted: MutableState<String>,
    editing: MutableState<Boolean>,
    submitAt: MutableLongState,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    kind: Int,
    index: Int,
) {
    // Kind 0 rows get the history icon and a fill action; every other kind gets the search icon
    // and no fill action.
    if (kind == 0) {
        val word = items[index]
        val submit = rememberSuggestionAction(
            word, fieldState, focusManager, keyboard, scope, listState,
            submitted, editing, submitAt, loading, error,
        )
        // onFill copies the word into the field without submitting it, and remember(word) keeps
        // that lambda stable until the word changes.
        SuggestionRow(
            word = word,
            icon = Icons.Default.History,
            onClick = submit,
            onFill = remember(word) { { fieldState.value = word } },
        )
    } else {
        val word = items[index]
        val submit = rememberSuggestionAction(
            word, fieldState, focusManager, keyboard, scope, listState,
            submitted, editing, submitAt, loading, error,
        )
        SuggestionRow(
            word = word,
            icon = Icons.Default.Search,
            onClick = submit,
            onFill = null,
        )
    }
}

/** Submits [word] as a new search: fills the field, closes the keyboard and starts loading. */
@Composable
private fun rememberSuggestionAction(
    word: String,
    fieldState: MutableState<String>,
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    scope: CoroutineScope,
    listState: LazyGridState,
    submitted: MutableState<String>,
    editing: MutableState<Boolean>,
    submitAt: MutableLongState,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
): () -> Unit = remember(fieldState, focusManager, keyboard, scope, listState, word) {
    {
        fieldState.value = word
        submitted.value = word
        editing.value = false
        // Submission time in epoch milliseconds, held in a long state.
        submitAt.longValue = System.currentTimeMillis()
        focusManager.clearFocus()
        keyboard?.hide()
        // Loading is raised and the old error cleared before either coroutine starts, so the
        // previous error is gone before the new search runs.
        loading.value = true
        error.value = null
        // The lookups run as separate coroutines and each catches its own failures, so a failed
        // top-channel lookup never stops the results from loading.
        scope.launch { loadTopChannel(word) }
        scope.launch { runSearch(word, listState, error, loading) }
    }
}
