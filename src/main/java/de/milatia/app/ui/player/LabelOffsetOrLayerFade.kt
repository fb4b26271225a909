/*
 * Does one of four separate jobs chosen by classId, using the float value and the target object
 * given at construction. Id 0 maps a Density to the drag label's IntOffset, id 1 advances a
 * Transition each frame, id 2 decides whether a drag gesture should still be handled, and any
 * other id fades and slides a graphics layer. The first constructor always builds id 1. The second
 * takes any id, and the caller must pass a target of the type that id casts to.
 */
package de.milatia.app.ui.player

import androidx.compose.animation.core.Transition
/* library classes of ids 1 and 2 (internal):
import androidx.compose.foundation.gestures.DraggableGestureConnection
import androidx.compose.foundation.gestures.DraggableKt
import androidx.compose.foundation.gestures.Orientation
*/
import androidx.compose.runtime.MutableFloatState
/* import androidx.compose.runtime.ParcelableSnapshotMutableLongState (id 1) */
import androidx.compose.ui.graphics.GraphicsLayerScope as ReusableGraphicsLayerScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

class LabelOffsetOrLayerFade : Function1<Any?, Any?> {
    @JvmField val classId: Byte
    @JvmField val value: Float
    @JvmField val target: Any?

    constructor(transition: Transition<*>, value: Float) {
        this.classId = 1
        this.target = transition
        this.value = value
    }

    override fun invoke(obj: Any?): Any? {
        val value = this.value
        when (this.classId.toInt()) {
            0 -> {
                val density = this.target as Density
                // x is the value truncated to Int and y is −34 dp in pixels. The y part is masked
                // to 32 bits so its sign bits don't overwrite x. Example: value 86.7 at density 2
                // gives IntOffset(86, −68).
                val offset = (value.toInt().toLong() shl 32) or
                    ((-density.roundToPx_0680j_4(34.0f)).toLong() and 0xffffffffL)
                return IntOffset(offset)
            }
            /* Ids 1 and 2 are library code (Transition frames, draggable gesture start) on internal members; no project caller selects them.
            1 -> {
                val transition = this.target as Transition<*>
                val frameTimeNanos = obj as Long
                // While the transition is seeking, frames are ignored.
                val seeking = transition.isSeeking
                val startTime: ParcelableSnapshotMutableLongState = transition.`startTimeNanos$delegate`
                if (!seeking) {
                    // Long.MIN_VALUE marks an unstarted transition. The first frame becomes the
                    // start time, and the transition is flagged as running.
                    if (startTime.longValue == Long.MIN_VALUE) {
                        startTime.longValue = frameTimeNanos
                        transition.transitionState.`isRunning$delegate`.value = true
                    }
                    var playTime = frameTimeNanos - startTime.longValue
                    // value scales elapsed time: 100 ms elapsed with value 2 gives a play time of
                    // 50 ms. A value of 0 skips the division and is passed to onFrame as true.
                    if (value != 0.0f) {
                        playTime = (playTime.toDouble() / value).roundToLong()
                    }
                    // Only a transition with no parent stores its play time here.
                    if (transition.parentTransition == null) {
                        transition.`_playTimeNanos$delegate`.longValue = playTime
                    }
                    transition.`onFrame$animation_core`(playTime, value == 0.0f)
                }
                return Unit
            }
            2 -> {
                val consumed = this.target as Ref.BooleanRef
                val connection = obj as DraggableGestureConnection
                val waiting = connection.getGestureState_7meUWtM() == "waiting"
                val withinAngle: Boolean
                if (connection.orientation != null) {
                    val orientation = connection.orientation
                    val noOpOnDragStarted = DraggableKt.NoOpOnDragStarted
                    // value is compared as an angle against 30 and 90. A horizontal drag qualifies
                    // at 30 or less, any other orientation only above 30 up to 90, and a missing
                    // orientation never qualifies.
                    withinAngle = if (orientation == Orientation.Horizontal) value <= 30.0f else value > 30.0f && value <= 90.0f
                } else {
                    withinAngle = false
                }
                // The result is sticky: once true it stays true in the shared BooleanRef, and
                // invoke returns its negation. Example: a waiting horizontal gesture with value 20
                // sets it true and returns false, and every later call also returns false.
                val result = consumed.element || waiting && withinAngle
                consumed.element = result
                return !result
            }
            */
            else -> {
                val offsetState = this.target as MutableFloatState
                val scope = obj as ReusableGraphicsLayerScope
                scope.translationY = offsetState.floatValue
                // Fade follows how far the layer has moved. With value 500, an offset of 150 gives
                // alpha 0.7; an offset of 400 is clamped at 0.6 for alpha 0.4, the lowest
                // possible; a negative offset keeps alpha 1.
                scope.alpha = 1.0f - (offsetState.floatValue / value).coerceIn(0.0f, 0.6f)
                return Unit
            }
        }
    }

    /**
     * General constructor: classId picks the branch, and target must match that branch's cast.
     */
    constructor(classId: Byte, value: Float, target: Any?) {
        this.classId = classId
        this.value = value
        this.target = target
    }
}

private fun Density.roundToPx_0680j_4(dp: Float): Int = Dp(dp).roundToPx()
