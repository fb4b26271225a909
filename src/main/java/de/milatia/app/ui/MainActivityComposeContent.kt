/*
 * Packs three composable bodies into one two-argument lambda object that takes a composer and
 * change flags. The private constructor keeps the captured values in generic slots next to a
 * classId, and each public constructor fixes both the classId and the order of the slots. invoke
 * casts the slots back to the types its branch expects, so a slot filled in the wrong order fails
 * with a ClassCastException. Branch 0 draws an icon, branch 1 a delete-confirmation dialog, and
 * any other id a switch row.
 */
package de.milatia.app.ui

import de.milatia.app.ui.Icon_ww6aTOc_2
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import de.milatia.app.ui.compat.shouldExecute
import androidx.compose.ui.graphics.vector.ImageVector

import de.milatia.app.ui.components.ConfirmDeleteDialog
import de.milatia.app.ui.screens.SwitchRow

// classId selects which composable body this lambda runs.
class MainActivityComposeContent private constructor(
    private val title: String,
    private val first: Any?,
    private val active: Boolean,
    private val second: Any?,
    private val classId: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * For classId 2, subtitle goes into first and onChecked into second.
     */
    constructor(title: String, subtitle: String, active: Boolean, onChecked: (Boolean) -> Unit, flags: Int) : this(title, subtitle, active, onChecked, 2.toByte())

    /**
     * For classId 1, onConfirm goes into first and onDismiss into second.
     */
    constructor(title: String, active: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit, flags: Int) : this(title, onConfirm, active, onDismiss, 1.toByte())

    /**
     * For classId 0, icon is first and iconOff is second, and active chooses between them at draw
     * time.
     */
    constructor(active: Boolean, icon: ImageVector, iconOff: ImageVector, title: String) : this(title, icon, active, iconOff, 0.toByte())

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? =
        when (classId.toInt()) {
            0 -> {
                val icon = first as ImageVector
                val iconOff = second as ImageVector
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The low two bits of changed feed shouldExecute, and when it returns false the
                // group is skipped, not redrawn. For example, changed = 2 gives (0, false) and
                // changed = 3 gives (1, true).
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Shows icon when active is true and iconOff otherwise, with title passed as
                    // the content description.
                    Icon_ww6aTOc_2(if (active) icon else iconOff, title, null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            1 -> {
                val onConfirm = first as () -> Unit
                val onDismiss = second as () -> Unit
                val composer = composerArg as GapComposer
                ConfirmDeleteDialog(title, active, onConfirm, onDismiss, composer, Updater.updateChangedFlags(433))
            }


            else -> {
                val subtitle = first as String
                val onChecked = second as (Boolean) -> Unit
                val composer = composerArg as GapComposer
                SwitchRow(title, subtitle, active, onChecked, composer, Updater.updateChangedFlags(3127))
            }

        }

}
