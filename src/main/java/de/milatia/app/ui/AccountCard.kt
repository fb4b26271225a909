/*
 * The small callbacks and button contents of the account card (MainActivityLambdas, last branch).
 */
package de.milatia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.milatia.app.ui.screens.AppActions

/** "Abmelden": opens the sign-out confirmation (the card's dialog state becomes true). */
@Suppress("UNUSED_PARAMETER")
class AccountCardDialogOpen(private val dialogState: MutableState<*>, classId: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (dialogState as MutableState<Boolean>).value = true
    }
}

/** "Anmelden": the sign-in screen. */
@Suppress("UNUSED_PARAMETER")
class AccountCardSignIn(private val actions: AppActions, classId: Byte) : () -> Unit {
    override fun invoke() = actions.signIn()
}

/** The contents of the card's two buttons. */
object AccountCardContents {
    val signedInButtonContent: @Composable RowScope.() -> Unit = { Text("Abmelden") }
    val signedOutButtonContent: @Composable RowScope.() -> Unit = { Text("Anmelden") }
}
