/*
 * Repeatedly loads pages until enough items are counted, rechecking the loading flag, token and
 * capped target before each load.
 */
package de.milatia.app.ui.screens

import kotlin.math.min

/**
 * Keeps loading pages until [autoFill] items, but at most [maxItems], are counted
 * (only the visible ones when [hasFilter] is set), a page is loading or no page
 * token is left.
 */
internal suspend fun feedListAutoFill(
    state: FeedState,
    autoFill: Int,
    hasFilter: Boolean,
    maxItems: Int,
) {
    while (true) {
        // loadNextPage returns at once while another page loads, so the loop stops then too.
        if (state.loading || state.loadingMore || state.token == null) break
        if (autoFill <= 0) break
        val visibleCount = if (hasFilter) visible(state.items.toList()).size else state.items.size
        // The target is the smaller limit, so autoFill 30 with maxItems 20 stops once 20 items
        // count.
        if (visibleCount >= min(autoFill, maxItems)) break
        loadNextPage(state, hasFilter)
    }
}
