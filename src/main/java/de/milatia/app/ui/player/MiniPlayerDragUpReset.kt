package de.milatia.app.ui.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

import kotlinx.coroutines.CoroutineScope

/** Drag-start handler of the mini player: clears the upward drag distance. */
internal fun MiniPlayerDragUpReset(dragUp: MutableFloatState): suspend CoroutineScope.(Offset) -> Unit = {
    dragUp.floatValue = 0f
}
