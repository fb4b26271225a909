/*
 * Lokale Playlists (PlaylistScreensKt): die Liste auf diesem Gerät mit Anlegen, Umbenennen und
 * Löschen (Zeilen: PlaylistsScreenItem) und die Detailseite einer Playlist mit Abspielen, Zufall,
 * Audio, Herunterladen, Als Nächstes (PlaylistPlayAction, PlaylistDownloadOrNext) und den Videozeilen
 * (PlaylistDetailVideoRow: verschieben, herunterladen, entfernen mit Rückgängig). Ist die Playlist
 * weg, verlässt die Detailseite sich selbst (PlaylistScreensLaunchedPop).
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.milatia.app.R
import de.milatia.app.data.Playlist
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.ConfirmDeleteDialog
import de.milatia.app.ui.components.EmptyState
import de.milatia.app.ui.components.NameDialog
import de.milatia.app.ui.components.PlaylistMenuButton
import de.milatia.app.ui.components.playlistMenu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Kopfzeile mit Zurück und Titel; rechts optional ein Knopf. */
@Composable
private fun PlaylistsTopBar(actions: AppActions, title: String, trailing: @Composable () -> Unit) {
    // The status bar inset padding pushes the row below the system status bar, and the 4dp padding
    // is added inside that inset.
    Row(
        Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.statusBars).padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Going back is left to actions.back, so this bar never touches the navigation stack
        // itself.
        IconButton({ actions.back() }) { Icon(painterResource(R.drawable.ic_arrow_back), null) }
        // Weight 1f gives the title all the width the back button and trailing content leave over,
        // and maxLines 1 keeps a long name from wrapping, so the trailing button stays at the
        // right edge.
        Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge, maxLines = 1)
        trailing()
    }
}

/** Die Playlists auf diesem Gerät; target ist die Playlist, deren Löschen bestätigt wird. */
@Composable
fun PlaylistsScreen(actions: AppActions) {
    val context = LocalContext.current
    val data by Store.data.collectAsState()
    // target and renaming each hold a playlist id or null. A non-null id opens the matching dialog
    // below, and resetting it to null closes that dialog.
    val target = remember { mutableStateOf<String?>(null) }
    val renaming = remember { mutableStateOf<String?>(null) }
    val creating = remember { mutableStateOf(false) }
    // Die kompilierte Liste (ScreenLazyContents case 8) liest die Daten aus einem MutableState.
    val appData = remember { mutableStateOf(data) }
    // SideEffect runs after each successful composition and copies the latest collected data into
    // appData. The list content reads appData.value rather than data, so new or renamed playlists
    // reach the rows only through this copy.
    SideEffect { appData.value = data }
    // The secondary constructor with this argument order selects case 8 of ScreenLazyContents.
    // Because target and renaming are remembered, the list keeps writing to the same state objects
    // that the dialogs below read.
    val list = remember(actions, context) { ScreenLazyContents(actions, appData, context, target, renaming) }
    Column(Modifier.fillMaxSize()) {
        PlaylistsTopBar(actions, "Playlists") {
            IconButton({ creating.value = true }) { Icon(Icons.Default.Add, "Neue Playlist") }
        }
        // list(this) appends the header, the placeholder when there are no playlists, one row per
        // playlist and the closing item, in that order.
        LazyColumn(Modifier.fillMaxSize()) { list(this) }
    }
    // Confirming creates the playlist and then closes the dialog. Dismissing only closes it and
    // creates nothing.
    if (creating.value) NameDialog("Neue Playlist", "", { creating.value = false }) { name ->
        Store.createPlaylist(name, null)
        creating.value = false
    }
    // The dialog appears only while renaming names an existing playlist. If that playlist is gone,
    // nothing is shown, but renaming keeps its old id.
    data.playlists.find { it.id == renaming.value }?.let { pl ->
        NameDialog("Umbenennen", pl.name, { renaming.value = null }) { name ->
            Store.renamePlaylist(pl.id, name)
            renaming.value = null
        }
    }
    // The delete confirmation follows the same rule. Once deleteLocal has removed the playlist,
    // this find no longer matches even before target is cleared.
    data.playlists.find { it.id == target.value }?.let { pl ->
        ConfirmDeleteDialog(pl.name, false, { target.value = null }) {
            PlaylistOps.deleteLocal(pl.id)
            target.value = null
        }
    }
}

/** Eine lokale Playlist; ist sie (etwa gelöscht) nicht mehr da, geht es zurück. */
@Composable
fun PlaylistDetailScreen(actions: AppActions, id: String) {
    val context = LocalContext.current
    val data by Store.data.collectAsState()
    // The playlist is looked up again by id on every recomposition, so edits made through the
    // Store show up here at once.
    val playlist = data.playlists.find { it.id == id }
    if (playlist == null) {
        // LaunchedEffect keyed on id starts the pop only once while the playlist is missing. The
        // early return skips every remember call below.
        LaunchedEffect(id) { PlaylistScreensLaunchedPop(actions) }
        return
    }
    // The scope and the snackbar host are shared by all video rows, so a removal in any row can
    // launch its undo snackbar here.
    val scope = rememberCoroutineScope()
    val snackbar = remember { SnackbarHostState() }
    val renaming = remember { mutableStateOf(false) }
    val showConfirm = remember { mutableStateOf(false) }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            PlaylistsTopBar(actions, playlist.name) {
                // Selector 1 of PlaylistDownloadOrNext calls next, and selector 2 of
                // PlaylistPlayAction calls audio. Selector 0 of PlaylistDownloadOrNext downloads,
                // and the last two entries only raise the dialog flags.
                PlaylistMenuButton(playlistMenu(
                    PlaylistDownloadOrNext(context, playlist, 1),
                    PlaylistPlayAction(actions, playlist, 2),
                    PlaylistDownloadOrNext(context, playlist, 0),
                    { renaming.value = true },
                    { showConfirm.value = true },
                ))
            }
            LazyColumn(Modifier.fillMaxSize()) {
                item {
                    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                        Text(PlaylistOps.summary(playlist.items, false), color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall)
                        Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Selector 0 plays the items unshuffled, while the button below uses
                            // selector 1 to play them shuffled.
                            FilledTonalButton(PlaylistPlayAction(actions, playlist, 0)) {
                                // The label composable is called directly with this RowScope, the
                                // current composer and changed flags of 0.
                                PlayOrScrimLabel("Abspielen", 0)(this, currentComposer, 0)
                            }
                            FilledTonalButton(PlaylistPlayAction(actions, playlist, 1)) {
                                Icon(Icons.Default.Shuffle, null)
                                Text("  Zufall")
                            }
                        }
                    }
                }
                // With an empty playlist, itemsIndexed below adds no rows, so the header, this
                // empty state and the spacer are all that remain.
                if (playlist.items.isEmpty()) item {
                    EmptyState(Icons.AutoMirrored.Filled.PlaylistPlay, "Die Playlist ist leer", "Füge Videos über ⋮ hinzu.")
                }
                // Rows are keyed by video id, and lazy lists require unique keys, so each id may
                // appear only once in a playlist. The index is passed on for moving and removing.
                itemsIndexed(playlist.items, key = { _, v -> v.id }) { index, video ->
                    PlaylistDetailVideoRow(video, index, snackbar, actions, playlist, scope)
                }
                // Leaves 80dp of scroll room after the last row.
                item { Spacer(Modifier.height(80.dp)) }
            }
        }
        // Placed in the Box after the Column, the snackbar draws above the list at the bottom
        // centre.
        SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
    }
    if (renaming.value) NameDialog("Umbenennen", playlist.name, { renaming.value = false }) { name ->
        Store.renamePlaylist(playlist.id, name)
        renaming.value = false
    }
    // After ConfirmAndClose deletes the playlist, the next recomposition finds no playlist, and
    // the LaunchedEffect above leaves the screen.
    if (showConfirm.value) ConfirmDeleteDialog(playlist.name, false, { showConfirm.value = false },
        ConfirmAndClose({ pid: String -> PlaylistOps.deleteLocal(pid) }, playlist.id, showConfirm))
}

/** ⋮-Menü eines Videos der Playlist (PlaylistItemMenuContent). */
@Composable
internal fun PlaylistItemMenu(playlistId: String, index: Int, count: Int, video: VideoRef, actions: AppActions, onRemove: () -> Unit) {
    // Each row has its own open state, which PlaylistItemMenuContent clears before any entry runs.
    val open = remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open.value = true }) { Icon(Icons.Default.MoreVert, "Menü") }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            PlaylistItemMenuContent(index, playlistId, count, actions, video, onRemove, open)
        }
    }
}

/** Nimmt das Video heraus und bietet es in der Snackbar zum Wiedereinfügen an. */
internal fun remove(playlist: Playlist, scope: CoroutineScope, snackbar: SnackbarHostState, index: Int, video: VideoRef) {
    // The item is removed by index right away. The snackbar job then gets the playlist as it was
    // before the removal, along with the old index and the video, so an undo can put it back in
    // the same place.
    PlaylistOps.removeFromPlaylist(playlist.id, index)
    // The job runs in the scope passed in. In the detail screen that scope comes from
    // rememberCoroutineScope and is cancelled when the screen leaves composition.
    scope.launch { PlaylistScreensRemoveSnackbar(snackbar, playlist, index, video) }
}
