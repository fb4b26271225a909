/*
 * Handles one callback value in one of three ways, chosen by classId, and writes to the two
 * captured states: 0 reads the authAccount extra of an ActivityResult into valueState and sets
 * flagState to true, 1 flips the Boolean in valueState, and any other id stores a String and sets
 * flagState to null.
 */
package de.milatia.app.ui.screens

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
/* PlayerBox$touch kommt mit dem Player-UI (ui/player, nicht im Build):
import de.milatia.app.ui.player.playerBoxTouch
*/

class AccountChooserResult(
    private val valueState: MutableState<Any?>,
    private val flagState: MutableState<Any?>,
    private val classId: Byte
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val result = arg as ActivityResult
                val data = result.data
                // A missing intent or a missing extra stores null, but flagState is still set to
                // true.
                val email = data?.getStringExtra("authAccount")
                valueState.value = email
                flagState.value = true
                return Unit
            }
            1 -> {
                val offset = arg as Offset
                valueState.value = !(valueState.value as Boolean)
                /* zweig des Player-UI, dessen PlayerBox$touch noch nicht im Build ist:
                playerBoxTouch(flagState)
                */
                return Unit
            }
            else -> {
                val value = arg as String
                valueState.value = value
                flagState.value = null
                return Unit
            }
        }
    }
}
