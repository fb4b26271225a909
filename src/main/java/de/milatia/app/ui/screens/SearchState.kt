/*
 * Holds one process-wide search state that runSearch and loadTopChannel write. results and
 * topChannel are Compose state, so screens reading them recompose when they change, while the
 * plain fields are not observed.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.milatia.app.account.TopChannel
import de.milatia.app.data.ListItem
import org.schabi.newpipe.extractor.Page

/**
 * Holds the most recent search across navigations, so the query and the
 * result list survive the user leaving the search screen.
 */
object SearchState {
    val results = mutableStateListOf<ListItem>()
    var suggestion: String? = null
    /**
     * The continuation page from the last search, used to fetch further results.
     */
    var nextPage: Page? = null
    var query: String = ""
    var submitted: String = ""
    /** Best-matching channel for the current query, or null. */
    var topChannel by mutableStateOf<TopChannel?>(null)
}
