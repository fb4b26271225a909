/*
 * Loads the videos of the playlist through PlaylistOps.withYtVideos and hands the result to a
 * PlaylistListAction: kinds 0 and 1 queue the videos next, kind 2 and any other kind download
 * them.
 */
package de.milatia.app.ui.screens

import android.content.Context

// Loads the playlist's videos and hands them to a context callback chosen by kind.
class YtPlaylistVideosAction(val context: Context, val playlistId: String, val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> PlaylistOps.withYtVideos(context, playlistId, PlaylistListAction(context, 0))
            1 -> PlaylistOps.withYtVideos(context, playlistId, PlaylistListAction(context, 0))
            2 -> PlaylistOps.withYtVideos(context, playlistId, PlaylistListAction(context, 1))
            else -> PlaylistOps.withYtVideos(context, playlistId, PlaylistListAction(context, 1))
        }
    }

}
