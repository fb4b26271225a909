/*
 * Loads the videos of playlist s through PlaylistOps.withYtVideos and hands the result to a
 * context callback. The callback variant is chosen by kind: kind 0 picks variant 4, kind 1 picks
 * 3, kind 2 picks 2, and any other kind picks 5.
 */
package de.milatia.app.ui.screens

import android.content.Context

// Loads the playlist's videos and hands them to a context callback chosen by kind.
class YtPlaylistVideosAction(val context: Context, val s: String, val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> PlaylistOps.withYtVideos(context, s, PlaylistListAction(context, 0))
            1 -> PlaylistOps.withYtVideos(context, s, PlaylistListAction(context, 0))
            2 -> PlaylistOps.withYtVideos(context, s, PlaylistListAction(context, 1))
            else -> PlaylistOps.withYtVideos(context, s, PlaylistListAction(context, 1))
        }
    }

}
