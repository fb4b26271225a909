/*
 * Holds the zoom and pan values and a label in Compose state, so any composable that reads them
 * recomposes when they change.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Zustand für Pinch-Zoom & Pan. */
internal class ZoomState {
    /**
     * 1 means unzoomed, and reset() restores these defaults.
     */
    var scale by mutableFloatStateOf(1f)
    var offsetX by mutableFloatStateOf(0f)
    var offsetY by mutableFloatStateOf(0f)
    var label by mutableStateOf<String?>(null)
    var labelAt by mutableStateOf(0L)
}
