/*
 * Opens a pending video as a one-item list, then clears pendingVideo; a null pending does nothing.
 */
package de.milatia.app.ui

import de.milatia.app.data.VideoRef
import de.milatia.app.ui.screens.AppActions

fun MainActivity.openPendingVideo(pending: VideoRef?, actions: AppActions) {
    if (pending != null) {
        actions.openVideo.invoke(pending, listOf(pending))
        pendingVideo.value = null
    }
}
