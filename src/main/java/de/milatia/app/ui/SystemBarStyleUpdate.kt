/*
 * Picks the bar styles from the design spec's dark flag and the activity's playerOpen state, then
 * hands both to enableEdgeToEdge, so it must run again after either changes.
 */
package de.milatia.app.ui

import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

import de.milatia.app.ui.theme.DesignSpec

/** Re-applies the edge-to-edge system bar styles: the status bar is light only in the light theme
 *  while the player is closed; the navigation bar follows the theme. */
fun updateSystemBarStyle(activity: MainActivity, spec: DesignSpec) {
    // Example: a light theme with the player open gives a dark status bar but a light navigation
    // bar, and every scrim stays transparent.
    activity.enableEdgeToEdge(
        statusBarStyle = if (!spec.dark && !activity.playerOpen.value) SystemBarStyle.light(
            Color.TRANSPARENT, Color.TRANSPARENT) else SystemBarStyle.dark(
            Color.TRANSPARENT), navigationBarStyle = if (spec.dark) SystemBarStyle.dark(
            Color.TRANSPARENT) else SystemBarStyle.light(
            Color.TRANSPARENT, Color.TRANSPARENT))
}
