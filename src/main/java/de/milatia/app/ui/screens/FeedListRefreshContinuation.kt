package de.milatia.app.ui.screens

import de.milatia.app.account.FeedPage
import de.milatia.app.net.Net

/**
 * FeedList's refresh: on success it replaces the items, stores the continuation token and resets the
 * empty-page counter. On failure the old items stay and only error is set. loading is reset in
 * finally, so it also clears after an exception.
 */
internal suspend fun feedListRefresh(target: FeedState, fetch: suspend () -> FeedPage) {
    target.loading = true
    target.error = null
    try {
        val page = fetch()
        target.items.clear()
        target.items.addAll(page.items)
        target.token = page.continuation
        target.emptyPages = 0
        target.loadedAt = System.currentTimeMillis()
    } catch (e: Exception) {
        // The offline check takes priority over the exception text, so any failure while
        // Net.online is false shows the connection message.
        target.error = if (!Net.online.value) "Keine Internetverbindung"
            else e.message ?: "Fehler beim Laden"
    } finally {
        target.loading = false
    }
}
