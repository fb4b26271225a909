/*
 * Id 0 returns a PlayerBoxOnDispose for the shared gesture state; any other id drives a graphics
 * layer from that state's pull.
 */
package de.milatia.app.ui.player

import androidx.compose.ui.graphics.GraphicsLayerScope as ReusableGraphicsLayerScope

class FullscreenPullEffects(val state: FullscreenGestureState, val classId: Byte) : (Any?) -> Any? {

    override fun invoke(receiver: Any?): Any? {
        when (classId.toInt()) {
            0 -> return PlayerBoxDisposeEffect(state, 0)
            else -> {
                val scope = receiver as ReusableGraphicsLayerScope
                // Follows the pull gesture and fades out up to 40%.
                scope.setTranslationY(state.pull * 0.5f)
                // With pull 280 the layer shifts 140 down and alpha is 1 - 0.2 = 0.8; from pull
                // 560 upward alpha stays at 0.6, and a negative pull leaves it at 1.
                scope.setAlpha(1.0f - (state.pull / 1400.0f).coerceIn(0.0f, 0.4f))
                return Unit
            }
        }
    }
}

// The layer scope's properties under the setter names the compiled body calls.
private fun ReusableGraphicsLayerScope.setTranslationY(value: Float) { translationY = value }
private fun ReusableGraphicsLayerScope.setAlpha(value: Float) { alpha = value }
