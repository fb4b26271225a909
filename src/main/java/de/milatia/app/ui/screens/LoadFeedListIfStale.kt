/*
 * Refreshes the feed only when it has no items or was loaded more than 30 minutes (1,800,000 ms)
 * ago, and no load is already running.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.FeedPage

internal suspend fun loadFeedListIfStale(state: FeedState, load: suspend () -> FeedPage) {
    val stale = state.items.isEmpty() ||
        System.currentTimeMillis() - state.loadedAt > 30L * 60 * 1000
    if (stale && !state.loading) feedListRefresh(state, load)
}
