/*
 * Callback that PlaylistAction passes to PlaylistOps.withYtVideos, built with classId 0 or 1 to
 * choose between PlaylistOps.next and PlaylistOps.download.
 */
package de.milatia.app.ui.screens

import android.content.Context

import de.milatia.app.data.VideoRef

// classId 0 queues the list next, any other value downloads it
class PlaylistListAction(
    private val context: Context,
    private val classId: Byte
) : (List<VideoRef>) -> Unit {
    override fun invoke(list: List<VideoRef>) {
        // Any byte other than 0, negative values included, takes the download branch.
        when (classId.toInt()) {
            0 -> PlaylistOps.next(context, list)
            else -> PlaylistOps.download(context, list)
        }
    }
}
