/*
 * Turns a horizontal drag on the seek bar into a single seek when the drag is released.
 * dragStartAction and dragUpdateAction build the start and update handlers. They share dragValue
 * and dragging with the end handler, which reads dragValue as a 0..1 fraction of durationMs. Of
 * the handlers built here, only the end handler seeks.
 */
package de.milatia.app.ui.player

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import de.milatia.app.player.PlayerManager

internal class SeekDragGestures(
    private val onInteract: () -> Unit,
    private val dragging: MutableState<Boolean>,
    private val dragValue: MutableFloatState,
    private val durationMs: Long,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val scope = this
        val onDragStart = dragStartAction(
            scope, onInteract, dragging, dragValue,
        )
        val onDragEnd = {
            if (durationMs > 0)
                PlayerManager.seekTo((dragValue.floatValue * durationMs).toLong())
            dragging.value = false
        }
        val onHorizontalDrag = dragUpdateAction(
            scope, onInteract, dragValue,
        )
        val onDragCancel = dragCancelAction(
            dragging,
        )
        scope.detectHorizontalDragGestures(
            onDragStart = onDragStart,
            onHorizontalDrag = onHorizontalDrag,
            onDragEnd = onDragEnd,
            onDragCancel = onDragCancel,
        )
    }
}
