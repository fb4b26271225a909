/*
 * Loads the account's library playlists into ytPlaylists when signed in and online, and sets null
 * otherwise.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.YtPlaylist

internal suspend fun loadYtPlaylists(
    signedIn: State<Boolean>,
    online: State<Boolean>,
    ytPlaylists: MutableState<List<YtPlaylist>?>
) {
    if (!signedIn.value || !online.value) {
        ytPlaylists.value = null
    } else {
        // A failed load, or a null result, becomes an empty list, so null only ever means signed
        // out or offline.
        ytPlaylists.value = runCatching { AccountRepo.libraryPlaylists() }.getOrNull() ?: emptyList()
    }
}
