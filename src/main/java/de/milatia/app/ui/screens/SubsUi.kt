/*
 * Holds subscription filter, sort and selection as process-wide Compose state; writes recompose
 * any reader.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.milatia.app.data.ChannelRef

/** App-wide subscriptions UI state. */
object SubsUi {
    var filter by mutableStateOf(SubFilter.ALL)
    var sort by mutableStateOf(SubSort.RELEVANT)
    /** Selected sub, or null. */
    var selected by mutableStateOf<ChannelRef?>(null)
}
