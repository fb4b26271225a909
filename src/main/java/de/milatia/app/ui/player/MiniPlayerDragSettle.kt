/*
 * Ends a mini-player drag: it may open fullscreen, then always resets the offset.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

/** Nach dem Drag: bewusst nach oben geswiped → Vollbild öffnen. */
internal fun settleMiniPlayerDrag(
    openThreshold: Float,
    onOpen: () -> Unit,
    dragUp: MutableFloatState,
    scope: CoroutineScope,
    velocity: Float,
) {
    // Upward is negative, so a drag past the threshold or an upward fling faster than 800 opens.
    val open = dragUp.floatValue < -openThreshold || velocity < -800f
    if (open) onOpen()
    dragUp.floatValue = 0f
}
