/*
 * Ids 0 and 1 run the action and then pass the state to playerBoxTouch; other ids set the state to
 * false before running the action, so the action already sees false.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.MutableState

class ControlClick(
    val action: () -> Unit,
    val state: MutableState<Boolean>,
    val classId: Byte
) : () -> Unit {

    override fun invoke() {
        when (classId.toInt()) {
            0, 1 -> {
                action.invoke()
                playerBoxTouch(state)
            }
            else -> {
                state.value = false
                action.invoke()
            }
        }
    }
}
