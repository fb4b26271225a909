/*
 * Reads the now-playing state inside composition and, once it turns null, resets the activity's
 * player-open flag and leaves fullscreen.
 */
package de.milatia.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import de.milatia.app.player.NowPlaying

/** Closes the player panel, and leaves fullscreen, once nothing is playing any more. */
@Composable
fun checkPlayerClosed(activity: MainActivity, nowDelegate: State<NowPlaying?>) {
    val now by nowDelegate
    // The effect restarts on every change of now, so the reset runs once per switch to null.
    LaunchedEffect(now) { if (now == null) {
        activity.playerOpen.value = false
        if (activity.fullscreen.value) activity.setFullscreen(false)
    } }
}
