/*
 * Holds subscription filter, sort and selection as process-wide Compose state; writes recompose
 * any reader.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.mutableStateOf

/** App-wide subscriptions UI state. */
object SubsUi {
    var filter by mutableStateOf(SubFilter.ALL)
    var sort by mutableStateOf(SubSort.RELEVANT)
    /** Selected sub, or null. */
    var selected by mutableStateOf<String?>(null)
}
