/*
 * Mirrors each picture-in-picture mode change into the activity's inPip state; an argument of any
 * other type throws on the cast.
 */
package de.milatia.app.ui

import androidx.core.app.PictureInPictureModeChangedInfo

// Picture-in-picture state
class PipModeListener(private val activity: MainActivity) {
    fun accept(t: Any?) {
        val info = t as PictureInPictureModeChangedInfo
        activity.inPip.value = info.isInPictureInPictureMode
    }
}
