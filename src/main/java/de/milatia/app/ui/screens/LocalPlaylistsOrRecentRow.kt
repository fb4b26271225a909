/*
 * Composable lambda that draws one of two entries on the You screen, chosen by classId. Its scope
 * argument is never read. Id 0 draws a menu row for local playlists, and any other id draws the
 * "Zuletzt angesehen" section title. Both branches take the shared actions, and only the title
 * also gets appData.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import de.milatia.app.data.AppData
import de.milatia.app.ui.clearHistoryAction
import de.milatia.app.ui.components.SectionTitle


// classId 0: Menüzeile für lokale Playlists, sonst Abschnittstitel "Zuletzt angesehen".
internal class LocalPlaylistsOrRecentRow(
    private val actions: AppActions,
    private val appData: MutableState<AppData>,
    private val classId: Byte,
) : @Composable (Any) -> Unit {

    @Composable
    override fun invoke(scope: Any) {
        when (classId.toInt()) {
            0 -> {
                // The count comes from appData.value, so replacing the state recomposes this row.
                // The remember call is keyed on actions, so the click handler keeps the same
                // instance until actions changes.
                MenuRow(
                    PlaylistPlay,
                    "Lokale Playlists (${appData.value.playlists.size})",
                    remember(actions) { LibraryNavAction(actions, 17) },
                )
            }
            else -> {
                // Every id other than 0 lands here, including negative ones. A new
                // clearHistoryAction is built on each recomposition.
                SectionTitle(
                    "Zuletzt angesehen",
                    action = clearHistoryAction(actions, appData),
                )
            }
        }
    }
}
