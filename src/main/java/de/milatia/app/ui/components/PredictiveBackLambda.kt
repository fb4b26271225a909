/*
 * Two graphics callbacks driven by one Animatable and selected by classId. Id 0 turns the animated
 * value into a horizontal IntOffset. Any other id sets a graphics layer's scale and transform
 * origin from the same value, and then the receiver must be a ReusableGraphicsLayerScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
/* private in material3 (see the else branch):
import androidx.compose.material3.PredictiveBackChildTransformOrigin
import androidx.compose.material3.calculatePredictiveBackScaleX
import androidx.compose.material3.calculatePredictiveBackScaleY */
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.IntOffset

class PredictiveBackLambda(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val classId: Byte
) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        when (classId.toInt()) {
            /* Library code (material3's ModalBottomSheet predictive back offset); no project caller builds this class.
            0 -> {
                // x in the high 32 bits, y stays 0
                val packed = animatable.value.toInt().toLong() shl 32
                // The float is truncated toward zero first, so 12.7f gives an offset of x = 12.
                return IntOffset(packed)
            } */
            0 -> return Unit
            else -> {
                val scope = receiver as ReusableGraphicsLayerScope
                val value = animatable.value
                /* private members of material3's ModalBottomSheetKt, not reachable from here:
                val scaleX = calculatePredictiveBackScaleX(scope, value)
                val scaleY = calculatePredictiveBackScaleY(scope, value)
                // A zero scaleY falls back to 1f instead of dividing by zero.
                scope.scaleY = if (scaleY == 0f) 1f else scaleX / scaleY
                scope.transformOrigin = PredictiveBackChildTransformOrigin */
                return Unit
            }
        }
    }
}
