/*
 * Click handler that pushes a Channel screen, built from the reference's url and name, onto the
 * navigation stack; every classId value does the same.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.ChannelRef

internal class OpenChannelAction(
    private val actions: AppActions,
    private val ref: ChannelRef,
    private val classId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (classId.toInt()) {
            0 -> this.actions.nav.stack.add(Screen.Channel(ref.url, ref.name))
            else -> this.actions.nav.stack.add(Screen.Channel(ref.url, ref.name))
        }
    }
}
