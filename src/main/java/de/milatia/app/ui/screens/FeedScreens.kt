/*
 * Offers an undo for a video just removed from a feed playlist, putting it back in the list and on
 * the account.
 */
@file:JvmName("FeedScreensUndo")

package de.milatia.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.FeedVideo
import kotlinx.coroutines.launch

internal suspend fun showUndoSnackbar(
    snackbar: SnackbarHostState, state: FeedState, video: FeedVideo, index: Int, playlistId: String,
) {
    // Dismissing first lets this removal's snackbar show at once instead of queuing.
    snackbar.currentSnackbarData?.dismiss()
    val result = snackbar.showSnackbar(message = "Removed", actionLabel = "Undo")
    if (result == SnackbarResult.ActionPerformed) {
        // Clamping keeps the index valid: index 5 with 3 items inserts at 3.
        if (video !in state.items) state.items.add(index.coerceAtMost(state.items.size), video)
        backgroundScope.launch {
            // If the account does not take the video back, the list drops it again.
            runCatching { AccountRepo.addToPlaylist(playlistId, video.video.id) }.onFailure { state.items.remove(video) }
        }
    }
}
