/*
 * Shows a clickable suggestion text inside a lazy grid item. As an extension on LazyGridItemScope
 * it can only be called from grid item content. A tap copies the suggestion into the query state
 * and starts a new search with it through runSearch, passing on unchanged the grid, search-flag,
 * focus, keyboard and scope objects it receives.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * "Meintest du …"-Knopf oberhalb der Treffer. Kurzer Text-Button mit
 * clickable-Modifier.
 */
@Composable
internal fun LazyGridItemScope.SuggestionItem(
    gridState: LazyGridState,
    lastSearchTime: MutableLongState,
    query: MutableState<String>,
    submitted: MutableState<String>,
    editing: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    focusOwner: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    suggestion: String,
    scope: CoroutineScope,
) {
    // clickable comes before padding, so the 16 dp padding lies inside the tap target.
    Text(
        text = "Meintest du: $suggestion",
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier
            .clickable {
                // The shared query state is overwritten first, so it matches the text being
                // searched.
                query.value = suggestion
                // The suggestion string itself is passed as the search text, so the search does
                // not depend on when the query state change is observed.
                runSearch(
                    gridState,
                    lastSearchTime,
                    query,
                    submitted,
                    editing,
                    loading,
                    error,
                    focusOwner,
                    keyboardController,
                    suggestion,
                    scope
                )
            }
            .padding(16.dp)
    )
}
