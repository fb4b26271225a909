/*
 * Puts three unrelated pointer handlers into one PointerInputEventHandler class, and an integer
 * mode picks which one runs. The two Any fields are cast by mode, so callers must pair mode and
 * arguments correctly, or a ClassCastException is thrown when pointer input starts. Mode 0 handles
 * taps and double taps on the player. Mode 1 handles the text cursor handle gesture. Every other
 * mode handles pinch zoom.
 */
package de.milatia.app.ui.player

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
/* Library code (text-field cursor gesture, internal to foundation) merged here; no project caller selects mode 1.
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager */
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope

/** Einheitliche PointerInputEventHandler-Impl für drei Pointer-Strukturen
 * (detectTapGestures, coroutineScope{...}, awaitEachGesture). */
internal class PlayerBoxPointerHandler(
    private val first: Any,
    private val second: Any,
    private val mode: Int,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val scope = this
        when (mode) {
            0 -> {
                val controls = first as MutableState<Boolean>
                val lastInteraction = second as MutableState<Long>
                scope.detectTapGestures(
                    onDoubleTap = onDoubleTapAction(
                        scope, controls, lastInteraction,
                    ),
                    onTap = onTapAction(controls, lastInteraction),
                )
            }
            /* Library code (the internal cursorHandleGesture of the foundation text field); no project caller selects mode 1.
            // coroutineScope gives the cursor gesture a scope for child coroutines and returns
            // only after they finish.
            1 -> coroutineScope {
                cursorHandleGesture(
                    scope,
                    first as TextDragObserver,
                    second as TextFieldSelectionManager,
                )
            } */
            else -> scope.awaitEachGesture {
                pinchZoomGesture(first as ZoomState, second as HapticFeedback)
            }
        }
    }
}
