/*
 * Replaces the shared top-channel value with the lookup result, so a failed lookup also clears the
 * previous query's channel.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.ChannelExtras

/**
 * Looks up the best-matching channel for the query. A failure here is
 * silent: the top-channel row simply stays hidden if `bestChannel` errors.
 */
suspend fun loadTopChannel(query: String) {
    SearchState.topChannel =
        runCatching { ChannelExtras.bestChannel(query) }.getOrNull()
}
