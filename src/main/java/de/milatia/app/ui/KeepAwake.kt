/*
 * Turns keeping the screen on on or off through the activity window's flags.
 */
package de.milatia.app.ui

import android.view.WindowManager

fun MainActivity.setKeepAwake(on: Boolean) {
    if (on) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
