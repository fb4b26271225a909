/*
 * Renders the body of a save-to-playlist sheet for the video in ref, listing YouTube account
 * playlists and on-device playlists as tappable rows. The class only holds state handles and
 * callbacks, and Content() reads them on every composition. Taps do not change the view directly:
 * they write to the shared flags newYtPlaylistState and newLocalPlaylistState, which the owner of
 * those states observes, or they call onSelect after adding the video to a local playlist. The
 * YouTube section appears only while signedInState is true, and ytPlaylistsState being null means
 * the account list is still loading.
 */
package de.milatia.app.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlaylistPlay
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.Playlist
import de.milatia.app.data.Store
import de.milatia.app.data.StoreLambda12
import de.milatia.app.data.VideoRef
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the sheet needs, passed in by the caller. The MutableState parameters are
 * shared with the caller, so writes made here are seen outside, and playlists is read live rather
 * than copied.
 */
class SheetsPlaylistContent(
    private val playlists: List<Playlist>,
    private val signedInState: MutableState<Boolean>,
    private val ytPlaylistsState: MutableState<List<YtPlaylist>?>,
    private val newYtPlaylistState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val ref: VideoRef,
    private val context: Context,
    private val newLocalPlaylistState: MutableState<Boolean>,
    private val onSelect: () -> Unit,
) {
    /**
     * Extension on ColumnScope so it can be placed straight inside a column-based sheet. All rows
     * sit in one scrolling Column, padded for the navigation bar so the last row stays reachable.
     */
    @Composable
    fun ColumnScope.Content() {

        // Delegated read of the state, so a change to signedInState recomposes this content and
        // shows or hides the YouTube section.
        val signedIn by signedInState

        // render layout
        Column(
            Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(bottom = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // headline
            Text(
                "Speichern in …",
                Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )

            // YouTube
            if (signedIn) {
                Text(
                    "YouTube-Konto",
                    Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )

                // Only sets newYtPlaylistState to true. Whatever watches that flag responds to it,
                // and the list shown here does not change.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            newYtPlaylistState.value = true
                        }
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Default.Add,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )

                    Text(
                        "Neue YouTube-Playlist",
                        Modifier.padding(start = 16.dp),
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                // A null value stands for "not loaded yet" and shows a 28 dp spinner. An empty
                // list is a loaded result and still produces the watch-later row below.
                when (val yts = ytPlaylistsState.value) {
                    null -> Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(12.dp),
                        contentAlignment = Alignment.Center
                    ) { CircularProgressIndicator(Modifier.size(28.dp)) }

                    else -> {
                        // "Watch later" is always offered, even if the account list lacks it
                        val showList: List<YtPlaylist> = if (
                            yts.isEmpty() || yts.none { pl -> pl.id == "WL" }
                        ) {
                            // Inserted at the front when it is missing. For example, [A, B]
                            // becomes [WL, A, B] and [] becomes [WL], while a list already holding
                            // an entry with id "WL" is shown unchanged with no duplicate.
                            val wl = YtPlaylist(
                                "WL",
                                "Später ansehen", false, "", "", "", 60
                            )
                            listOf(wl) + yts
                        } else {
                            yts
                        }

                        for (pl in showList) {
                            // Keyed by pl.id, so the checkbox value survives recomposition for the
                            // same playlist. It is rebuilt from pl.containsVideo only when a
                            // different id lands at this position in the loop.
                            val containedState = remember(pl.id) { mutableStateOf(pl.containsVideo) }

                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // The whole row is the tap target, and the remembered
                                        // state is handed to toggleYtPlaylist together with the
                                        // scope and context.
                                        toggleYtPlaylist(scope, containedState, pl, ref, context)
                                    }
                                    .padding(horizontal = 20.dp, vertical = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // With onCheckedChange set to null, the checkbox has no click
                                // handling of its own. Its tick only mirrors containedState, and
                                // the row click is the single way to change it.
                                Checkbox(
                                    containedState.value,
                                    onCheckedChange = null
                                )

                                Text(
                                    pl.title,
                                    Modifier.padding(start = 12.dp)
                                )
                            }
                        }
                    }
                }

                HorizontalDivider(
                    Modifier.padding(vertical = 6.dp)
                )

                Text(
                    "Auf diesem Gerät",
                    Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )
            }

            // new playlist
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Only raises newLocalPlaylistState. Creating the playlist is left to whatever
                        // observes that flag.
                        newLocalPlaylistState.value = true
                    }
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Default.Add,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )

                // The label depends on whether the YouTube section is visible. When it is,
                // "lokale" sets this row apart from the YouTube creation row above.
                Text(
                    if (signedIn) "Neue lokale Playlist" else "Neue Playlist",
                    Modifier.padding(start = 16.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // playlists
            for (playlist in playlists) {
                // Membership is checked by comparing ids rather than object identity. With ref.id
                // = "x" and item ids ["a", "x"], contained is true: the row is disabled and gets a
                // check icon, so the same video cannot be added twice through this sheet.
                val contained = playlist.items.any { id -> id.id == ref.id }

                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !contained) {
                            // Appends ref to the playlist in the Store (StoreLambda12 clamps
                            // the index to the end and never adds the same id twice).
                            Store.update(StoreLambda12(playlist.id, playlist.items.size, ref, 0))

                            Toast.makeText(
                                context,
                                "Zur Playlist hinzugefügt",
                                Toast.LENGTH_SHORT
                            ).show()

                            // Called after the list change and the toast, so the caller learns of
                            // the selection only once the video is already in the playlist.
                            onSelect()
                        }
                        .padding(horizontal = 20.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Default.PlaylistPlay,
                        contentDescription = null
                    )

                    Column(
                        Modifier
                            .padding(start = 16.dp)
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(playlist.name)

                        Text(
                            "${playlist.items.size} Videos",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    // The trailing check icon has a content description, unlike the decorative
                    // icons, so screen readers announce that the video is already in the list.
                    if (contained) {
                        Icon(
                            Icons.Default.Check,
                            "bereits enthalten",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }
        }
    }
}
