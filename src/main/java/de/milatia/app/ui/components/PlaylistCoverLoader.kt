/*
 * Fetches a playlist's cover URL from AccountRepo into a Compose state, unless a non-empty URL is
 * already there.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.MutableState

import de.milatia.app.account.AccountRepo

import kotlinx.coroutines.CancellationException

// Loads the playlist cover URL once into urlState; a failed load stores "".
internal suspend fun loadPlaylistCover(playlistId: String?, urlState: MutableState<String>) {
    if (urlState.value.isNotEmpty()) return
    // A null id leaves the state untouched. Since a failure stores "", a later call tries the
    // fetch again.
    val id = playlistId ?: return
    urlState.value = try {
        AccountRepo.playlistCover(id)
    } catch (e: CancellationException) {
        // A cancelled load stops here and writes nothing.
        throw e
    } catch (t: Throwable) {
        // Any failure leaves an empty URL.
        ""
    }
}
