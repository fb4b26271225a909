/*
 * Renders the comment panel and the list footers from a shared CommentsState, passing the given
 * scope into every state call that loads or changes data. The panel lists the comments, then
 * appends an error text, a spinner while loading, and an auto-load trigger while a continuation
 * token exists. The footer items give CommentsFooter the same loadMore call.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.milatia.app.ui.components.CommentsFooter
import de.milatia.app.ui.components.CommentsState

import kotlinx.coroutines.CoroutineScope

/** Inhalt der Kommentarseite und Fußzeilen-Einträge für Kommentarlisten. */
class CommentsContent(val state: CommentsState, val scope: CoroutineScope) {
    @Composable
    fun LazyItemScope.CommentsFooterItem() {
        // Lets CommentsFooter ask for the next page through the state's loadMore.
        CommentsFooter(state) { state.loadMore(scope) }
    }

    @Composable
    fun ColumnScope.CommentsPanel() {
        // The count appears only when total is positive, so zero reads just "Kommentare".
        Text(
            if (state.total > 0) "Kommentare · ${state.total.count()}" else "Kommentare",
            Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
        )
        LazyColumn(
            Modifier.fillMaxWidth().navigationBarsPadding(),
        ) {
            // Each row's like, dislike and replies act on that row's comment; its vote and open replies show.
            commentItems(state.comments, state)
        if (state.error != null) item { Text(state.error!!, Modifier.padding(20.dp), color = MaterialTheme.colorScheme.error) }
        if (state.loading) item {
            Row(Modifier.fillMaxWidth().padding(20.dp), horizontalArrangement = Arrangement.Center) { CircularProgressIndicator(Modifier.size(24.dp)) }
        }
        // This trigger item is composed only once scrolling brings it into view. LaunchedEffect
        // keyed by the token runs loadMore once per token. A new token runs it again, and a null
        // token removes the item.
        state.nextToken?.let { token ->
            item { LaunchedEffect(token) { state.loadMore(scope) } }
        }
        }
    }

    @Composable
    fun LazyItemScope.SheetCommentsFooterItem() {
        CommentsFooter(state) { state.loadMore(scope) }
    }
}
