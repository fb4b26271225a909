/*
 * Passes state and callback straight to feedListRefresh, adding nothing.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.FeedPage

/** Reruns the refresh through [load]. */
internal suspend fun feedListRetryRefresh(state: FeedState, load: suspend () -> FeedPage) {
    feedListRefresh(state, load)
}
