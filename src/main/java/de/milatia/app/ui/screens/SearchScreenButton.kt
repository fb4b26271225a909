/*
 * Draws the search icon button that starts a search with whatever text is currently in the field.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SearchScreenButton(
    listState: androidx.compose.foundation.lazy.grid.LazyGridState,
    submitAt: androidx.compose.runtime.MutableLongState,
    field: androidx.compose.runtime.MutableState<String>,
    submitted: androidx.compose.runtime.MutableState<String>,
    editing: androidx.compose.runtime.MutableState<Boolean>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    error: androidx.compose.runtime.MutableState<String?>,
    focusManager: androidx.compose.ui.focus.FocusManager,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    scope: kotlinx.coroutines.CoroutineScope
) {
    // The click lambda is remembered and rebuilt only when field, focusManager, keyboard, scope or
    // listState changes. Because field.value is read inside the lambda, each click searches the
    // text present at click time rather than at composition.
    Button(
        onClick = remember(field, focusManager, keyboard, scope, listState) {
            SearchRunAction(listState, submitAt, field, submitted, editing, loading, error, focusManager, keyboard, scope)
        },
    ) { androidx.compose.material3.Icon(imageVector = androidx.compose.material.icons.Icons.Default.Search, contentDescription = "Search", modifier = Modifier.size(22.dp)) }
}
