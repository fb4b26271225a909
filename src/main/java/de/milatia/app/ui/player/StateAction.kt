/*
 * Runs one small action on a shared MutableState, picked by classId when the object is built, so
 * one class can serve many no-argument callbacks. Most ids write a constant (true, false or null)
 * into the state, a few increment a stored number, and a few hand the state to playerBoxTouch or
 * setHomeScreenFlag. Id 25 reads the state instead of writing it. Every branch returns Unit except
 * id 25, which returns a Float, so a caller of that id must treat the result as a value.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.MutableState

class StateAction(
    @JvmField val state: MutableState<Any?>,
    @JvmField val classId: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        // classId is fixed at construction. Ids 29 and above, and negative ids, fall through to
        // the else branch and clear the state to null.
        when (this.classId.toInt()) {
            0 -> {
                playerBoxTouch(this.state)
                return Unit
            }
            1 -> {
                this.state.value = false
                return Unit
            }
            2 -> {
                this.state.value = false
                return Unit
            }
            3 -> {
                // Counter step: the state must already hold a Number, or the cast throws
                // ClassCastException. A held 2 becomes the Int 3, and a Float such as 2.7 is
                // truncated to 2 before adding, which also gives 3.
                this.state.value = (this.state.value as Number).toInt() + 1
                return Unit
            }
            4 -> {
                this.state.value = (this.state.value as Number).toInt() + 1
                return Unit
            }
            5 -> {
                this.state.value = true
                return Unit
            }
            6 -> {
                this.state.value = null
                return Unit
            }
            7 -> {
                this.state.value = null
                return Unit
            }
            8 -> {
                this.state.value = (this.state.value as Number).toInt() + 1
                return Unit
            }
            9 -> {
                this.state.value = false
                return Unit
            }
            10 -> {
                this.state.value = false
                return Unit
            }
            11 -> {
                this.state.value = true
                return Unit
            }
            12 -> {
                this.state.value = true
                return Unit
            }
            13 -> {
                this.state.value = true
                return Unit
            }
            14 -> {
                this.state.value = false
                return Unit
            }
            15 -> {
                // Ids 15 and 17 pass true and id 16 passes false. The state itself is handed over
                // rather than written here.
                setHomeScreenFlag(this.state, true)
                return Unit
            }
            16 -> {
                setHomeScreenFlag(this.state, false)
                return Unit
            }
            17 -> {
                setHomeScreenFlag(this.state, true)
                return Unit
            }
            18 -> {
                this.state.value = false
                return Unit
            }
            19 -> {
                this.state.value = null
                return Unit
            }
            20 -> {
                this.state.value = null
                return Unit
            }
            21 -> {
                this.state.value = true
                return Unit
            }
            22 -> {
                this.state.value = false
                return Unit
            }
            23 -> {
                this.state.value = false
                return Unit
            }
            24 -> {
                this.state.value = true
                return Unit
            }
            // Example: a held 75 yields 0.75f and 150 yields 1.5f. Because the divisor is the
            // float 100.0f, a held 5 gives 0.05f rather than 0.
            25 -> {
                // Percentage stored as an Int, returned as a fraction.
                return (this.state.value as Number).toInt() / 100.0f
            }
            26 -> {
                this.state.value = false
                return Unit
            }
            27 -> {
                this.state.value = true
                return Unit
            }
            28 -> {
                this.state.value = false
                return Unit
            }
            else -> {
                this.state.value = null
                return Unit
            }
        }
    }
}
