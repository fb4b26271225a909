/*
 * Adds a video to a playlist or removes it through AccountRepo, choosing by target, then reports
 * the outcome with a short toast.
 */
package de.milatia.app.ui.components

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.VideoRef

internal suspend fun applyPlaylistChange(
    target: Boolean,
    playlist: YtPlaylist,
    video: VideoRef,
    context: Context,
    checked: MutableState<Boolean>,
) {
    val result =
        runCatching {
            if (target) {
                AccountRepo.addToPlaylist(playlist.id, video.id)
            } else {
                AccountRepo.removeFromPlaylist(playlist.id, video.id)
            }
        }
    if (result.isSuccess) {
        val verb = if (target) "In „" to "“ gespeichert" else "Aus „" to "“ entfernt"
        Toast
            .makeText(context, "${verb.first}${playlist.title}${verb.second}", Toast.LENGTH_SHORT)
            .show()
    }
    result.exceptionOrNull()?.let {
        // On failure checked is set to !target, returning it to the state before the requested
        // change; for example, a failed add (target true) leaves it false.
        checked.value = !target
        Toast.makeText(context, "Fehlgeschlagen: ${it.message}", Toast.LENGTH_SHORT).show()
    }
}
