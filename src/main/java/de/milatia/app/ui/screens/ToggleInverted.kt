/*
 * Builds a no-argument toggle from a Boolean setter. Because the captured value is fixed, each
 * redraw must rebuild it.
 */
package de.milatia.app.ui.screens

// Forwards the negation of the captured Boolean to the target.
internal class ToggleInverted(
    private val target: (Boolean) -> Unit,
    private val current: Boolean,
) : () -> Unit {
    override fun invoke() {
        target(!current)
    }
}
