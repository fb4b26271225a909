/*
 * Loads the videos of the playlist and passes them to PlayLoadedVideos with the same kind. Kind 0
 * plays them, kind 2 plays them with the flag set, and kinds 1 and 3 or more queue their audio.
 */
package de.milatia.app.ui.screens

import android.content.Context

// Loads the playlist's videos and plays them or queues their audio, depending on kind.
class YtPlaylistPlayAction(val context: Context, val playlistId: String, val actions: AppActions?, val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> PlaylistOps.withYtVideos(context, playlistId, PlayLoadedVideos(actions, 0))
            1 -> PlaylistOps.withYtVideos(context, playlistId, PlayLoadedVideos(actions, 1))
            2 -> PlaylistOps.withYtVideos(context, playlistId, PlayLoadedVideos(actions, 2))
            else -> PlaylistOps.withYtVideos(context, playlistId, PlayLoadedVideos(actions, 3))
        }
    }

}
