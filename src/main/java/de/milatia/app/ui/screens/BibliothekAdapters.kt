/*
 * Names BibliothekLibraryListLambda (the library grid in compiled form) calls, pointed at the project
 * code that holds them or written from it: fullItem and the grid's item/items taking a
 * ComposableLambda (as composableLambdaInstance builds it), the header, the history placeholder,
 * the offline placeholder of the playlists, the sign-in row (SignInCardContent), the tiles
 * (YtPlaylistEditOrTile), the recently
 * watched row (HomeScreenLambda9 kind 2) and the account playlist rows (LibraryScreenOfflineListItem
 * kind 1).
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.milatia.app.account.Account
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.Store
import de.milatia.app.ui.components.replay
import de.milatia.app.ui.components.scoped
import de.milatia.app.ui.fullItem

/** fullItem as the compiled grid calls it: the grid first, then the content (ComposableLambda or composable). */
internal fun fullItem(grid: LazyGridScope, content: Any) = grid.fullItem(content = scoped<LazyGridItemScope>(content))

internal fun LazyGridScope.item(key: Any?, contentType: Any?, content: ComposableLambda) =
    item(key = key, contentType = contentType, content = scoped<LazyGridItemScope>(content))

internal fun LazyGridScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key = key, contentType = contentType) { index -> itemContent.invoke(this, index, currentComposer, 1) }

/**
 * Kopf der Bibliothek: Titel, angemeldet die Kontokarte (abgemeldet folgt die Anmeldezeile am Ende des Rasters),
 * lokale Playlists, Downloads, Einstellungen, angemeldet der Verlauf, dann „Zuletzt angesehen“ (LocalPlaylistsOrRecentRow).
 */
internal fun LibraryHeaderContent(actions: AppActions, signedIn: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") id: Byte): (Any?, Composer, Int) -> Unit =
    { _, composer, changed ->
        replay(composer, changed) {
            val info = Account.info.collectAsState()
            val data = Store.data.collectAsState()
            val appData = remember { mutableStateOf(data.value) }
            SideEffect { appData.value = data.value }
            Column {
                Text(
                    "Bibliothek", Modifier.padding(16.dp),
                    style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold,
                )
                if (signedIn.value) AccountCard(true, info.value?.name, info.value?.avatar, actions)
                LocalPlaylistsOrRecentRow(actions, appData, 0).invoke(this)
                MenuRow(Icons.Filled.Download, "Downloads") { actions.openDownloads() }
                MenuRow(Icons.Filled.Settings, "Einstellungen") { actions.nav.stack.add(Screen.Settings) }
                if (signedIn.value) {
                    MenuRow(Icons.Filled.History, "Verlauf") { actions.nav.stack.add(Screen.YtPlaylist("FEhistory", "Verlauf")) }
                }
                LocalPlaylistsOrRecentRow(actions, appData, 1).invoke(this)
            }
        }
    }

/** Die feste Zeile nach dem Verlauf: ihr Inhalt ist nirgends im Projekt erhalten, sie bleibt leer. */
internal val afterHistoryRow: @Composable Any.() -> Unit = {}

/** Platzhalter, solange die Playlists offline nicht geladen sind. */
internal val offlinePlaylistsPlaceholder: @Composable Any.() -> Unit = {
    Text(
        "Playlists sind offline nicht verfügbar", Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/** Zeilen der Konto-Playlists: LibraryScreenOfflineListItem kind 1 mit den Umbenennen-/Löschen-Zielen. */
@Suppress("UNCHECKED_CAST")
internal fun accountPlaylistItems(items: List<YtPlaylist>, context: Context, actions: AppActions, renameTarget: MutableState<Any?>, deleteTarget: MutableState<Any?>) =
    LibraryScreenOfflineListItem(ArrayList(items), context, actions, renameTarget as MutableState<YtPlaylist?>, deleteTarget as MutableState<YtPlaylist?>)
