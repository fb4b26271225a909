/*
 * Passes state and callback straight to feedListRefresh, adding nothing.
 */
package de.milatia.app.ui.screens

/** Reruns the refresh through [load]. */
internal suspend fun feedListRetryRefresh(state: FeedState, load: (FeedPage) -> Unit) {
    feedListRefresh(state, load)
}
