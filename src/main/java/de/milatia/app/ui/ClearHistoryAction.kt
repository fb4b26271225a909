/*
 * The action of the "Zuletzt angesehen" section title on the You screen (LocalPlaylistsOrRecentRow): a
 * button that clears the watch history (Store.clearHistory), shown only while there is one.
 */
package de.milatia.app.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.milatia.app.data.AppData
import de.milatia.app.data.Store
import de.milatia.app.ui.screens.AppActions

fun clearHistoryAction(actions: AppActions, appData: MutableState<AppData>): @Composable () -> Unit = {
    if (appData.value.history.isNotEmpty()) {
        TextButton(onClick = { Store.clearHistory() }) { Text("Löschen") }
    }
}
