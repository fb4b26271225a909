/*
 * Fills urlSlot from AccountRepo for the header view, and a slot that already holds text is never
 * overwritten.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.MutableState

import de.milatia.app.account.AccountRepo

import kotlinx.coroutines.CancellationException

// Same as loadPlaylistCover, used by the playlist header.
internal suspend fun loadPlaylistHeaderCover(playlistId: String?, urlSlot: MutableState<String>) {
    // An empty slot, whether never filled or emptied by a failed fetch, lets the next call try
    // again.
    if (urlSlot.value.isNotEmpty()) return
    val id = playlistId ?: return
    urlSlot.value = try {
        AccountRepo.playlistCover(id)
    } catch (e: CancellationException) {
        // A cancelled load stops here and writes nothing.
        throw e
    } catch (t: Throwable) {
        // Any failure leaves an empty URL.
        ""
    }
}
