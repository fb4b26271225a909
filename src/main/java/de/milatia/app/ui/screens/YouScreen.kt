/*
 * „Dein Hu“ (Screen.You), titled Bibliothek: account card with sign-in / sign-out, the entries to the local playlists,
 * the downloads and the settings, the recently watched videos (AppData.history, 25) with clear,
 * and, signed in, the account's history, the Watch Later and Liked tiles (YtPlaylistEditOrTile) and
 * the account playlists (loadYtPlaylists) with open, play next / audio / download, edit, delete
 * and create.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.milatia.app.account.Account
import de.milatia.app.account.Privacy
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.AppData
import de.milatia.app.data.Store
import de.milatia.app.net.Net
import de.milatia.app.ui.components.ConfirmDeleteDialog
import de.milatia.app.ui.components.EditPlaylistDialog
import de.milatia.app.ui.components.NetImage

/** Eine Menüzeile der Bibliothek: Symbol, Beschriftung, Klick. */
@Composable
fun MenuRow(icon: ImageVector, label: String, onClick: () -> Unit) {
    // The clickable sits before the padding, so the whole padded row responds to a tap, not just
    // the icon and label.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null)
        Text(label, Modifier.padding(start = 16.dp), style = MaterialTheme.typography.bodyLarge)
    }
}

/** Öffnet aus der Bibliothek einen Screen; 17: die lokalen Playlists; 6: zurück (nach dem Löschen einer Konto-Playlist, SheetsLambda20). */
class LibraryNavAction(private val actions: AppActions, private val classId: Int) : () -> Unit {
    override fun invoke() {
        // Id 6 pops back one screen; every other id, such as 17, pushes Screen.Playlists onto the
        // navigation stack.
        if (classId == 6) actions.back() else actions.nav.stack.add(Screen.Playlists)
    }
}

/**
 * The suppression covers the cast of editTarget to MutableState<Any?> in the edit dialog below.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun YouScreen(actions: AppActions) {
    val context = LocalContext.current
    val data = Store.data.collectAsState()
    // LocalPlaylistsOrRecentRow liest die Daten aus einem MutableState.
    val appData = remember { mutableStateOf(data.value) }
    // remember keeps only the first snapshot, so this copies the newest store data into appData
    // after every composition that succeeds.
    SideEffect { appData.value = data.value }
    // signedIn and online also key the LaunchedEffect below, so a change in either reloads the
    // account data.
    val signedIn = Account.signedIn.collectAsState()
    val online = Net.online.collectAsState()
    val info = Account.info.collectAsState()
    // The Watch Later and Liked counts stay null as text until loadPlaylistCounts fills them.
    val wlCount = remember { mutableStateOf<String?>(null) }
    val llCount = remember { mutableStateOf<String?>(null) }
    // Null means the account playlists are not loaded yet.
    val ytPlaylists = remember { mutableStateOf<List<YtPlaylist>?>(null) }
    // Zähler: jede Änderung (bearbeitet, gelöscht, erstellt) lädt die Playlists neu.
    val reload = remember { mutableStateOf<Any?>(0) }
    // A non-null target opens the matching dialog further down, and setting it back to null closes
    // that dialog.
    val editTarget = remember { mutableStateOf<YtPlaylist?>(null) }
    val deleteTarget = remember { mutableStateOf<YtPlaylist?>(null) }
    val creating = remember { mutableStateOf(false) }
    // The effect restarts when any key changes. For example, a delete raises reload from 0 to 1,
    // which cancels the running block and loads again.
    LaunchedEffect(signedIn.value, online.value, reload.value) {
        // The playlists are requested before the counts, one after the other, inside the same
        // effect.
        loadYtPlaylists(signedIn, online, ytPlaylists)
        loadPlaylistCounts(signedIn, online, wlCount, llCount)
    }

    val signedInState = remember { mutableStateOf(false) }
    // This is written during composition, so the grid content, which takes a MutableState, reads
    // the current sign-in value.
    signedInState.value = signedIn.value
    // Das Raster der Bibliothek: Kopf, Verlauf, angemeldet die Kacheln WL/LL und die Konto-Playlists.
    LazyVerticalGrid(
        GridCells.Adaptive(340.dp),
        Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars),
        contentPadding = PaddingValues(bottom = 16.dp),
        content = BibliothekLibraryListLambda(
            actions, signedInState, appData, context, untyped(wlCount), untyped(llCount),
            untyped(creating), ytPlaylists, untyped(editTarget), untyped(deleteTarget),
        ),
    )

    // The edit dialog starts from the playlist title and an empty description, and Privacy.PRIVATE
    // is handed to the save lambda with the reload counter.
    editTarget.value?.let { playlist ->
        EditPlaylistDialog(
            "Playlist bearbeiten", playlist.title, "", null, { editTarget.value = null },
            BibliothekEditPlaylistLambda(context, playlist, Privacy.PRIVATE, editTarget as MutableState<Any?>, reload),
        )
    }
    deleteTarget.value?.let { playlist ->
        ConfirmDeleteDialog(playlist.title, true, { deleteTarget.value = null }) {
            // Clearing the target first closes the dialog at once, whatever the delete request
            // returns.
            deleteTarget.value = null
            // reload always holds an Int starting at 0, so the cast holds. A finished delete turns
            // 2 into 3 and restarts the LaunchedEffect.
            PlaylistOps.deleteYt(playlist.id, context, playlist.title) { reload.value = (reload.value as Int) + 1 }
        }
    }
    if (creating.value) {
        // The callback gets title, description and privacy in that order, and the description is
        // ignored when creating.
        EditPlaylistDialog("Neue Playlist", "", "", null, { creating.value = false }) { title, _, privacy ->
            creating.value = false
            // As with delete, the dialog flag is cleared first, and the counter rises only in the
            // completion callback.
            PlaylistOps.createYt(title, privacy, null, context) { reload.value = (reload.value as Int) + 1 }
        }
    }
}

/**
 * Generics are erased, so this cast is unchecked at runtime and only lets typed states pass where
 * MutableState<Any?> is expected.
 */
@Suppress("UNCHECKED_CAST")
private fun untyped(state: MutableState<*>) = state as MutableState<Any?>

/** Kontokarte: angemeldet Avatar, Name und Abmelden; sonst Anmelden. */
@Composable
internal fun AccountCard(signedIn: Boolean, name: String?, avatar: String?, actions: AppActions) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The network avatar is drawn only when the user is signed in and has a non-empty avatar;
        // otherwise the generic account icon is used.
        if (signedIn && !avatar.isNullOrEmpty()) {
            NetImage(avatar, Modifier.size(48.dp).clip(CircleShape), null)
        } else {
            Icon(Icons.Filled.AccountCircle, null, Modifier.size(48.dp))
        }
        // The weight takes the remaining width, which pushes the button to the end of the row.
        Column(Modifier.weight(1f)) {
            // When signed in, a null or empty name falls back to "Angemeldet": "" becomes null
            // through ifEmpty and then takes the elvis value.
            Text(
                if (signedIn) name?.ifEmpty { null } ?: "Angemeldet" else "Nicht angemeldet",
                style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold,
            )
        }
        if (signedIn) {
            // Signing out calls Account directly, while signing in at 264 goes through
            // actions.signIn.
            OutlinedButton({ Account.signOut() }) { Text("Abmelden") }
        } else {
            Button({ actions.signIn() }) { Text("Anmelden") }
        }
    }
}

/** Aktion des Abschnitts „Verlauf“ (HomeScreenSlots slot 9): „Leeren“ löscht den Verlauf (Store.clearHistory). */
@JvmField
val historySectionAction: @Composable () -> Unit = {
    androidx.compose.material3.TextButton(onClick = { Store.clearHistory() }) { Text("Leeren") }
}
