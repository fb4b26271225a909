/*
 * Routes each emitted value to one of four handlers chosen by classId, and each handler casts
 * target to the type it needs. Branch 0 shows strings as short toasts, and branch 1 starts stylus
 * handwriting on API 34 and later. Branch 2 keeps a running interaction count, and the default
 * branch writes numbers into a scale factor.
 */
package de.milatia.app.ui

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
/* import androidx.compose.foundation.text.input.internal.Api34StartStylusHandwriting */
import androidx.compose.runtime.MutableIntState
/* import androidx.compose.ui.platform.MotionDurationScaleImpl */
/* import androidx.media3.exoplayer.FormatHolder */
import kotlinx.coroutines.flow.FlowCollector

class AppRootFlowCollector(private val target: Any, private val classId: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (classId.toInt()) {
            0 -> {
                Toast.makeText(target as Context, value as String, Toast.LENGTH_SHORT).show()
            }
            /* Id 1: library code R8 merged here (compose-foundation's internal stylus handwriting); no project caller selects it.
            1 -> {
                val holder = target as FormatHolder
                // Below API 34 this branch does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34StartStylusHandwriting.startStylusHandwriting(holder.getImm(), holder.drmSession as View);
                }
            }
            */
            2 -> {
                // counts active presses and focuses
                val interaction = value as Interaction
                val state = target as MutableIntState
                // Press or Focus adds one; Release, Unfocus or Cancel subtracts one; any other
                // interaction leaves the count as it is. Example: Press, Focus, Release yields 1.
                if (interaction is PressInteraction.Press || interaction is FocusInteraction.Focus) {
                    state.intValue = state.intValue + 1
                } else {
                    if (interaction is PressInteraction.Release || interaction is FocusInteraction.Unfocus || interaction is PressInteraction.Cancel) {
                        state.intValue = state.intValue - 1
                    }
                }
            }
            /* Other ids: library code (compose-ui's internal MotionDurationScaleImpl); no project caller selects them.
            else -> {
                // An emitted Int 2 becomes 2.0f, and a non-number fails the cast.
                val floatValue = (value as Number).toFloat()
                (target as MotionDurationScaleImpl).`_scaleFactor$delegate`.floatValue = floatValue;
            }
            */
            else -> Unit
        }
    }
}
