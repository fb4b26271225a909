/*
 * Waits on showSnackbar, which suspends until the snackbar is dismissed or its action is tapped.
 * It then uses that result to decide whether to restore the video.
 */
package de.milatia.app.ui.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import de.milatia.app.data.InsertVideoIntoPlaylist
import de.milatia.app.data.Playlist
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef

/** Zeigt nach dem Entfernen eine Snackbar; bei Aktion wird das Video wieder eingefügt. */
internal suspend fun PlaylistScreensRemoveSnackbar(
    snackbar: SnackbarHostState,
    playlist: Playlist,
    index: Int,
    video: VideoRef
) {
    // Any snackbar already on screen is dismissed first, so removing several videos quickly shows
    // only the latest undo offer rather than queueing them.
    snackbar.currentSnackbarData?.dismiss()
    val result = snackbar.showSnackbar(
        "Aus Playlist entfernt",
        actionLabel = "Rückgängig",
        duration = SnackbarDuration.Long
    )
    // Only ActionPerformed restores the video, and a dismissal leaves the removal in place. The
    // insert uses the original index, so a video removed from position 2 goes back to position 2.
    if (result == SnackbarResult.ActionPerformed) {
        Store.update(InsertVideoIntoPlaylist(playlist.id, video, index))
    }
}
