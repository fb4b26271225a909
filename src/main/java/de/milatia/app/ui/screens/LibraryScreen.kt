/*
 * Downloads (LibraryScreenKt): Reiter Videos / Musik / Laufend (DownloadTabSelect, DownloadTabLabel). Die
 * fertigen Dateien stehen im Raster (OfflineList, Zeilen LibraryScreenOfflineListItem: abspielen,
 * als Audio, zu Playlist, löschen), die laufenden in der Liste (ActiveList, Zeilen
 * LibraryScreenActiveListItem: wiederholen, entfernen, abbrechen). Funktioniert offline.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.AccountRepoLambda22
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.DownloadStatus
import de.milatia.app.ui.ContextAction
import de.milatia.app.data.Store
import de.milatia.app.ui.components.EmptyState

/** Größe für die Zeilen (LibraryScreenActiveListItem, LibraryScreenOfflineListItem). */
internal fun bytes(n: Long): String = n.bytes()

@Composable
fun DownloadsScreen(actions: AppActions) {
    val context = LocalContext.current
    val data by Store.data.collectAsState()
    val tab = remember { mutableIntStateOf(0) }
    val done = data.downloads.filter { it.status == DownloadStatus.DONE }
    val videos = ArrayList(done.filter { it.kind == DownloadKind.VIDEO })
    val music = ArrayList(done.filter { it.kind == DownloadKind.AUDIO })
    val running = ArrayList(data.downloads.filter { it.status != DownloadStatus.DONE })
    // Abspielen in der Liste: der Eintrag mit den übrigen als Warteschlange; der Player nimmt die fertige Datei.
    val onPlay = remember(actions) { { e: DownloadEntry, list: ArrayList<DownloadEntry> -> actions.openVideo(e.video, list.map { it.video }) } }
    // Löschen, erneut versuchen, abbrechen: ContextAction kinds 8, 6, 7.
    val onDelete = remember(context) { { e: DownloadEntry -> ContextAction(context, 8)(e); Unit } }
    val onRetry = remember(context) { { e: DownloadEntry -> ContextAction(context, 6)(e); Unit } }
    val onCancel = remember(context) { { e: DownloadEntry -> ContextAction(context, 7)(e); Unit } }
    Column(Modifier.fillMaxSize()) {
        TopHeader(actions, "Downloads")
        PrimaryTabRow(selectedTabIndex = tab.intValue) {
            for ((k, list) in listOf(videos, music, running).withIndex()) {
                Tab(tab.intValue == k, DownloadTabSelect(tab, k.toByte()),
                    text = { DownloadTabLabel(list, k.toByte())(currentComposer, 0) })
            }
        }
        when (tab.intValue) {
            0 -> OfflineListContent(videos, Icons.Default.VideoLibrary, "Keine Videos offline",
                onPlay, "Lade Videos über ⋮ → Herunterladen.", onDelete, actions, 0, 0)(currentComposer, 0)
            1 -> OfflineListContent(music, Icons.Default.MusicNote, "Keine Musik offline",
                onPlay, "Lade die Tonspur über ⋮ → Herunterladen.", onDelete, actions, 0, 0)(currentComposer, 0)
            else -> ActiveListContent(running, onRetry, onDelete, onCancel, 0, 0)(currentComposer, 0)
        }
    }
}

/** Fertige Downloads im Raster; leer der Hinweis mit Symbol, Titel und Untertitel. */
@Composable
fun OfflineList(
    list: ArrayList<DownloadEntry>, vector: ImageVector, title: String,
    onPlay: (DownloadEntry, ArrayList<DownloadEntry>) -> Unit, subtitle: String,
    onDelete: (DownloadEntry) -> Unit, actions: AppActions,
) {
    if (list.isEmpty()) {
        EmptyState(vector, title, subtitle)
        return
    }
    // Die kompilierte Liste (ScreenLazyContents case 7): „Alle abspielen“ über die ganze Breite, dann die Zeilen.
    val grid = ScreenLazyContents(list, onPlay, "Alle abspielen", onDelete, actions)
    LazyVerticalGrid(GridCells.Adaptive(360.dp), Modifier.fillMaxSize()) { grid(this) }
}

/** Laufende, wartende, fehlgeschlagene und abgebrochene Downloads. */
@Composable
fun ActiveList(
    list: ArrayList<DownloadEntry>, onRetry: (DownloadEntry) -> Unit,
    onRemove: (DownloadEntry) -> Unit, onCancel: (DownloadEntry) -> Unit,
) {
    if (list.isEmpty()) {
        EmptyState(Icons.Default.Download, "Keine laufenden Downloads", "")
        return
    }
    // Die Zeilen (LibraryScreenActiveListItem) mit ihren Schlüsseln: AccountRepoLambda22 id 10.
    LazyColumn(Modifier.fillMaxSize()) {
        AccountRepoLambda22(list, onRetry, onRemove, onCancel, 10)(this)
    }
}
