/*
 * Turns keeping the screen on on or off through the activity window's flags.
 */
package de.milatia.app.ui

fun MainActivity.setKeepAwake(on: Boolean) {
    // 128 = FLAG_KEEP_SCREEN_ON
    if (on) {
        this.getWindow().addFlags(128);
    } else {
        this.getWindow().clearFlags(128);
    }
}
