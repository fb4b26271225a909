/*
 * Runs one navigation step chosen by classId: 0 and any unknown id pop the stack, 1 pushes Login
 * onto it, and 2 switches to the Home tab.
 */
package de.milatia.app.ui

import de.milatia.app.ui.screens.Nav
import de.milatia.app.ui.screens.Screen

class MainActivityNavAction(
    private val nav: Nav,
    private val classId: Byte,
) : () -> Unit {

    override fun invoke() {
        when (classId.toInt()) {
            0 ->
                nav.pop()


            1 ->
                nav.stack.add(Screen.Login)

            2 ->
                nav.tab(Screen.Home)


            else ->
                nav.pop()
        }
    }

}
