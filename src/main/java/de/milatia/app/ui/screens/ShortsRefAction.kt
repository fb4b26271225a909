/*
 * Forwards a VideoRef to the video actions: id 0 goes to onWatchLater, and any other id goes to
 * onDownload.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.VideoRef

class ShortsRefAction(
    private val actions: AppActions,
    private val ref: VideoRef,
    private val id: Byte // 0 = watch later, else download
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0.toByte() -> actions.video.onWatchLater(ref)
            else -> actions.video.onDownload(ref)
        }
    }

}
