/*
 * Asks the server to remove a video from a playlist and, if that fails, puts the video back into
 * the local list and shows a toast.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.widget.Toast

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.FeedVideo
import kotlinx.coroutines.CancellationException

/**
 * Versucht das Entfernen aus der Playlist. Schlägt es fehl,
 * wird der Eintrag an seine alte Position zurückgestellt und die Nutzerin
 * erfährt es.
 *
 * [index] ist die alte Position des Eintrags.
 */
internal suspend fun removeFromPlaylistOrRestore(
    id: String,
    video: FeedVideo,
    state: FeedState,
    index: Int,
    context: Context,
) {
    runCatching { AccountRepo.removeFromPlaylist(id, video.video.id) }.onFailure {
        // A cancellation is no failure: it is passed on, and the video stays removed.
        if (it is CancellationException) throw it
        // The video is reinserted only when absent, which avoids a duplicate, and the index is
        // clamped to the current size: for example, an old index of 5 in a list now of size 3
        // inserts the video at position 3.
        if (video !in state.items) state.items.add(index.coerceAtMost(state.items.size), video)
        Toast.makeText(context, "Konnte nicht entfernt werden", Toast.LENGTH_SHORT).show()
    }
}
