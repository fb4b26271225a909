/*
 * Adds a drag delta to a float state, either freely or floored at zero, depending on classId.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.MutableFloatState

/** Adds a drag delta to [state]; [classId] 0 adds freely, any other value clamps the result at zero. */
class AddDragDelta(
    val state: MutableFloatState,
    val classId: Byte
) : Function1<Float, Unit> {

    override fun invoke(delta: Float) {
        when (this.classId.toInt()) {
            0 -> this.state.floatValue += delta
            else -> {
                val updated = this.state.floatValue + delta
                // Flooring keeps the value non-negative: 5 plus -8 gives 0, while 5 plus 3 gives
                // 8.
                this.state.floatValue = if (updated < 0f) 0f else updated
            }
        }
    }
}
