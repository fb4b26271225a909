/*
 * Seeks playback to a tapped spot on the seek bar. The target time is in proportion to the tap's x
 * offset within the bar's width, and the interaction is reported afterwards.
 */
package de.milatia.app.ui.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import de.milatia.app.player.PlayerManager

internal class SeekBarTapGestures(
    private val durationMs: Long,
    private val onInteract: () -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val scope = this
        scope.detectTapGestures(
            onTap = { offset ->
                if (durationMs > 0) {
                    // Example: a tap at x 150 on a bar 600 wide with 200000 ms gives 0.25 and
                    // seeks to 50000 ms. Taps outside the bar are clamped to 0..1.
                    val frac = (offset.x / scope.size.width).coerceIn(0f, 1f)
                    PlayerManager.seekTo((frac * durationMs).toLong())
                }
                onInteract()
            },
        )
    }
}
