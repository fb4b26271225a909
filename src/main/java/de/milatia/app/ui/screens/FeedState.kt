/*
 * Keeps one feed's items, paging token, loading and error flags as Compose state, so readers
 * recompose when they change.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.milatia.app.account.FeedVideo

/** State of one feed list. */
class FeedState {
    /**
     * These are plain fields, unlike the rest, so updating them causes no recomposition.
     */
    var emptyPages = 0
    var loadedAt = 0L
    @JvmField val items = mutableStateListOf<FeedVideo>()
    var token by mutableStateOf<String?>(null)
    var loading by mutableStateOf(false)
    var loadingMore by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    val listState = LazyGridState()
}
