/*
 * Casts the first argument to a Composer and, by classId, draws LoginScreen (id 0) or
 * SettingsScreen (any other id) with both callbacks. The changed constructor argument and the
 * second invoke argument are never read, and each call returns Unit.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater

class LoginOrSettingsDispatch(
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    changed: Int,
    private val classId: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg: Any?, changedArg: Any?): Any? {
        val composer = arg as GapComposer
        when (classId.toInt()) {
            0 -> {
                LoginScreen(onFirst, onSecond, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            else -> {
                SettingsScreen(onFirst, onSecond, composer, Updater.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
