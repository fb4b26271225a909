/*
 * Requests one more page only when all three conditions hold at call time.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.State
import de.milatia.app.account.FeedVideo

/**
 * Loads the next page when [shouldLoadMore] is set, nothing is loading and fewer
 * than [maxItems] items are shown.
 */
internal suspend fun feedListLoadMore(
    state: FeedState,
    shown: List<FeedVideo>,
    maxItems: Int,
    hasFilter: Boolean,
    shouldLoadMore: State<Boolean>,
) {
    // The cap uses the caller's shown list, so with maxItems 50 and 50 shown nothing loads.
    if (shouldLoadMore.value && !state.loading && shown.size < maxItems) {
        loadNextPage(state, hasFilter)
    }
}
