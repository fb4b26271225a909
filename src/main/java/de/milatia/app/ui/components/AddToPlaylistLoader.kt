/*
 * Fetches the playlists that AccountRepo returns for a video's id into a state holder. When the
 * user is signed out the holder is left untouched, and when the fetch throws it is set to an empty
 * list.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.VideoRef

/**
 * Lädt die YouTube-Playlists für [video]; bei einem Fehler wird eine leere
 * Liste gesetzt. Ohne Anmeldung bleibt [ytLists] unverändert.
 */
internal suspend fun loadPlaylists(
    signedIn: State<Boolean>,
    video: VideoRef,
    ytLists: MutableState<List<YtPlaylist>?>,
) {
    if (!signedIn.value) return
    ytLists.value =
        runCatching { AccountRepo.playlists(video.id) }
            .getOrDefault(emptyList())
}
