/*
 * Fetches a playlist's videos on invoke through PlaylistOps.withYtVideos by playlist id and hands
 * the result to a PlaylistListAction.
 */
package de.milatia.app.ui.screens

import android.content.Context

import de.milatia.app.account.YtPlaylist

class PlaylistAction(
    private val context: Context,
    private val playlist: YtPlaylist,
    private val classId: Byte
) : () -> Unit {
    override fun invoke() {
        // classId 0 maps to PlaylistListAction 0, which queues the videos next. Every other value
        // maps to 1, which downloads them.
        when (classId.toInt()) {
            0 -> PlaylistOps.withYtVideos(context, playlist.id, PlaylistListAction(context, 0))
            else -> PlaylistOps.withYtVideos(context, playlist.id, PlaylistListAction(context, 1))
        }
    }
}
