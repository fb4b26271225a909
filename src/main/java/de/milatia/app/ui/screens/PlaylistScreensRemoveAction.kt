/*
 * Captures everything needed to take one video out of a playlist. When invoked, it calls remove
 * with the playlist, coroutine scope, snackbar host, index and video.
 */
package de.milatia.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import de.milatia.app.data.Playlist
import de.milatia.app.data.VideoRef
import kotlinx.coroutines.CoroutineScope

/** Aktion für [kotlin.jvm.functions.Function0] des Screens. */
internal class PlaylistScreensRemoveAction(
    private val index: Int,
    private val video: VideoRef,
    private val playlist: Playlist,
    private val scope: CoroutineScope,
    private val snackbar: SnackbarHostState,
    private val id: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        // Whatever the selector value, the same remove call runs with the captured arguments.
        when (id.toInt()) {
            0 -> remove(playlist, scope, snackbar, index, video)
            else -> remove(playlist, scope, snackbar, index, video)
        }
    }
}
