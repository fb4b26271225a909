/*
 * Delegates unchanged to feedListRefresh with the same state and callback.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.FeedPage

/** Refreshes the feed through [load]. */
internal suspend fun feedListPullRefresh(state: FeedState, load: suspend () -> FeedPage) {
    feedListRefresh(state, load)
}
