/*
 * Wraps a one-argument action and its argument into a plain callback that also hides the
 * confirmation by clearing the shared flag.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState

// Runs the confirmed action with its argument, then closes the confirmation.
internal class ConfirmAndClose<T>(
    private val fn: (T) -> Unit,
    private val arg: T,
    private val showConfirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        fn(arg)
        // The flag is cleared only after fn returns, so if fn throws, the confirmation stays open.
        showConfirm.value = false
    }
}
