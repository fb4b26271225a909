/*
 * Builds the parameters through the activity's pipParams and passes them to
 * setPictureInPictureParams in one call.
 */
package de.milatia.app.ui

/**
 * Pushes the activity's current picture-in-picture parameters to the system.
 * Any failure is ignored.
 */
fun updatePipParams(activity: MainActivity) {
    try {
        activity.setPictureInPictureParams(activity.pipParams())
    } catch (_: Throwable) {}
}
