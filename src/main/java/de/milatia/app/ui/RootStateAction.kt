/*
 * Implements many zero-argument callbacks over one MutableState, with classId choosing the action
 * at construction. Some ids write a fixed value (null, true, false or a format name) or increment
 * a counter. Others read the state as lazy list or grid content, a provider factory, a list or
 * layout coordinates. The highest ids drive PlayerManager and then call playerBoxTouch with the
 * state. What the state holds must match the type the chosen id casts it to, or the call throws a
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui

/* import androidx.compose.foundation.internal.InlineClassHelperKt */
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.RootStateCalls as SheetsKt
import de.milatia.app.ui.player.playerBoxTouch

class RootStateAction(private val state: MutableState<Any?>, private val classId: Byte) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                state.value = null
                return Unit
            }
            // The stored value must be the receiver lambda for the list, and a new interval
            // content wraps it on every call.
            1 -> return LazyListIntervalContent(state.value as LazyListScope.() -> Unit)
            2 -> return LazyGridIntervalContent(state.value as LazyGridScope.() -> Unit)
            // The state holds a factory, not a provider, and the factory is called each time, so
            // the result is whatever it returns now.
            3 -> return (state.value as () -> Any?).invoke() as LazyLayoutItemProvider
            4 -> return state.value as List<*>?
            /* Ids 5-7: library code R8 merged here (a null check through foundation's InlineClassHelperKt, absent from this foundation version); no project caller selects them.
            5 -> {
                // Ids 5, 6 and 7 need coordinates: a null state throws IllegalStateException
                // instead of returning.
                val value = state.value as LayoutCoordinates?
                if (value == null) {
                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.")
                }
                return value
            }
            6 -> {
                val value = state.value as LayoutCoordinates?
                if (value == null) {
                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.")
                }
                return value
            }
            7 -> {
                val value = state.value as LayoutCoordinates?
                if (value == null) {
                    InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.")
                }
                return value
            }
            */
            // Unlike ids 5 to 7, id 8 passes a null straight through to the caller.
            8 -> return state.value as LayoutCoordinates?
            9 -> {
                state.value = null
                return Unit
            }
            10 -> {
                // Passes true to the sheet helper along with the state, instead of writing the
                // state here.
                SheetsKt.setVideoMenuOpen(state, true)
                return Unit
            }
            11 -> {
                state.value = false
                return Unit
            }
            12 -> {
                state.value = true
                return Unit
            }
            13 -> {
                state.value = false
                return Unit
            }
            14 -> {
                state.value = true
                return Unit
            }
            15 -> {
                state.value = false
                return Unit
            }
            16 -> {
                // Ids 16 to 19 each store their format name as a plain string.
                state.value = "MP4"
                return Unit
            }
            17 -> {
                state.value = "WEBM"
                return Unit
            }
            18 -> {
                state.value = "M4A"
                return Unit
            }
            19 -> {
                state.value = "OPUS"
                return Unit
            }
            20 -> {
                state.value = true
                return Unit
            }
            21 -> {
                state.value = true
                return Unit
            }
            22 -> {
                // The state must already hold a number. Example: 2 becomes 3, while null or a
                // non-number fails the cast and throws.
                state.value = (state.value as Number).toInt() + 1
                return Unit
            }
            23 -> {
                state.value = false
                return Unit
            }
            24 -> {
                state.value = false
                return Unit
            }
            25 -> {
                // Each player id calls PlayerManager first and then playerBoxTouch with the same
                // state.
                PlayerManager.previous()
                playerBoxTouch(state)
                return Unit
            }
            26 -> {
                // A negative offset seeks backward, mirroring the +10000 of id 28.
                PlayerManager.seekBy(-10000L)
                playerBoxTouch(state)
                return Unit
            }
            27 -> {
                PlayerManager.togglePlay()
                playerBoxTouch(state)
                return Unit
            }
            28 -> {
                PlayerManager.seekBy(10000L)
                playerBoxTouch(state)
                return Unit
            }
            else -> {
                // Any id not matched above, including 29 and negative bytes, calls
                // PlayerManager.next.
                PlayerManager.next()
                playerBoxTouch(state)
                return Unit
            }
        }
    }
}
