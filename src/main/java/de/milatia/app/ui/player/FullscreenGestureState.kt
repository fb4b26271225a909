/*
 * Holds the Compose state of one fullscreen touch gesture, so the UI recomposes whenever any of
 * these fields changes.
 */
package de.milatia.app.ui.player

import android.app.Activity
import android.media.AudioManager

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * State der Fullscreen-Touch-Gesten; dieser Halter kapselt nur Compose-State fuer die UI.
 */
class FullscreenGestureState(
    val activity: Activity,
    val audio: AudioManager?,
) {
    var kind by mutableStateOf<GestureKind?>(null)
    var dragging by mutableStateOf(false)
    var level by mutableFloatStateOf(0f)
    var pull by mutableFloatStateOf(0f)
    /**
     * Starts at Float.MAX_VALUE so that armed stays false until a real threshold is set.
     */
    var threshold by mutableFloatStateOf(Float.MAX_VALUE)
    /**
     * Falls back to 15 steps when there is no AudioManager, and coerceAtLeast(1) keeps a reported
     * maximum of 0 at 1.
     */
    val maxVol = audio?.let { it.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1) } ?: 15

    val armed: Boolean get() = pull >= threshold
}
