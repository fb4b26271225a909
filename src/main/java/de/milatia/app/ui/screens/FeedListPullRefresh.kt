/*
 * Delegates unchanged to feedListRefresh with the same state and callback.
 */
package de.milatia.app.ui.screens

/** Refreshes the feed through [load]. */
internal suspend fun feedListPullRefresh(state: FeedState, load: (FeedPage) -> Unit) {
    feedListRefresh(state, load)
}
