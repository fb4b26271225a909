/*
 * Builds the body of a feed's lazy grid: it runs the caller's setup block, adds at most one
 * full-width status cell (initial loading, error with retry, or empty), then one cell per video,
 * and ends with a loading-more cell while another page is being fetched. The loading and error
 * checks read the shared FeedState's items, while the empty check and the video cells use the list
 * passed in.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.currentComposer
import de.milatia.app.account.FeedPage
import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.fullItem
import kotlinx.coroutines.CoroutineScope

internal class FeedListContent(
    private val setup: LazyGridScope.() -> Unit,
    private val state: FeedState,
    private val list: List<FeedVideo>,
    private val spec: RemoveSpec?,
    private val scope: CoroutineScope,
    private val onRetry: (suspend () -> FeedPage)?,
    private val actions: AppActions,
    private val canRemove: Boolean,
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        this.setup(scope)
        // The three status branches exclude each other and are checked in this order; the video
        // cells below are added in every case, so an empty list simply adds zero cells.
        if (state.loading && state.items.isEmpty()) {
            scope.fullItem { HomeScreenSlots(6).invoke(this, currentComposer, 1) }
        } else if (state.error != null && state.items.isEmpty()) {
            scope.fullItem {
                // The qualified name reaches the CoroutineScope field, because the grid parameter
                // named scope hides it. With a retry: the compiled error panel (HomeScreenLambda9
                // kind 4, its button ThemeLambda1 id 14); without one the plain panel.
                if (onRetry != null) HomeScreenLambda9(state, this@FeedListContent.scope, onRetry, 4)(this, currentComposer, 0)
                else FeedErrorContent(state)
            }
        } else if (list.isEmpty() && !state.loading) {
            scope.fullItem { HomeScreenSlots(5).invoke(this, currentComposer, 1) }
        }
        if (spec != null) {
            // Keep only the first entry per video id
            val unique = ArrayList<FeedVideo>()
            val seen = HashSet<String>()
            // HashSet.add returns false for an id already seen, so ids a, b, a give two cells, a
            // then b.
            for (e in list) if (seen.add(e.video.id)) unique.add(e)
            scope.feedListItems(unique, actions, spec, canRemove)
        } else {
            // Without a spec the list is shown as given, duplicates included; the position prefix
            // keeps every key unique.
            scope.items(
                count = list.size,
                key = { list.getOrNull(it)?.let { v -> "${it}:${v.video.id}" } ?: it }
            ) {
                FeedGridItem(
                    actions = actions,
                    items = list,
                    compact = canRemove
                ).invoke(this, it)
            }
        }
        // The loading-more cell always comes after the video cells.
        if (state.loadingMore) {
            scope.fullItem { HomeScreenSlots(20).invoke(this, currentComposer, 1) }
        }
    }
}
