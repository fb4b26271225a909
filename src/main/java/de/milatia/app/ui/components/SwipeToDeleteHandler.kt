/*
 * Runs horizontal swipe-to-delete on a pointer input. Each drag step moves the shared offset
 * Animatable by the drag amount. Drag end decides between deleting and springing back, and cancel
 * animates the offset back to 0. All offset changes run as coroutines in the given scope, and
 * width must hold the row width because the 45% threshold is derived from it.
 */
package de.milatia.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlin.jvm.internal.Ref.BooleanRef

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeToDeleteHandler(
    private val scope: CoroutineScope,
    private val offset: Animatable<Float, AnimationVector1D>,
    private val onDelete: () -> Unit,
    private val width: MutableState<Float>,
    private val haptic: HapticFeedback
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Threshold state of the current drag, used to trigger haptic feedback once
        val preThreshold = BooleanRef()
        // Both end and cancel clear preThreshold, so the next drag can trigger haptics again.
        detectHorizontalDragGestures(
            // SheetsLambda20 kind 2: launches swipeToDeleteDismiss, then clears preThreshold.
            onDragEnd = SheetsLambda20(scope, preThreshold, offset, onDelete, width),
            onDragCancel = {
                preThreshold.element = false
                scope.launch { resetSwipeOffset(offset) }
            },
            onHorizontalDrag = { _, dragAmount ->
                val v = offset.value + dragAmount
                scope.launch { snapSwipeOffset(offset, v) }
                val past = -v >= width.value * 0.45f
                if (past && !preThreshold.element) {
                    // Fires only on the step that crosses the threshold: with width 400, moving
                    // from -170 to -185 vibrates, but later steps beyond -180 do not.
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
                preThreshold.element = past
            }
        )
    }
}
