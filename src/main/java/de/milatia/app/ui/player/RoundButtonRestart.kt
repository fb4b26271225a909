/*
 * Composable content callback that calls RoundButton_TN_CM5M with the captured icon, description,
 * size, enabled flag and click action. It also passes fixed changed flags and the stored defaults
 * mask.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import androidx.compose.ui.graphics.vector.ImageVector

class RoundButtonRestart(
    @JvmField val icon: ImageVector,
    @JvmField val contentDescription: String,
    @JvmField val size: Float,
    @JvmField val enabled: Boolean,
    @JvmField val onClick: Function0<Unit>,
    changed: Int,
    defaults: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Kept as a Byte, so only the low 8 bits reach the call; 300 would arrive as 44.
     */
    @JvmField val defaults: Byte = defaults.toByte()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val flags = Updater.updateChangedFlags(25009)
        RoundButton_TN_CM5M(this.icon, this.contentDescription, this.size, this.enabled, this.onClick, composer, flags, this.defaults.toInt())
        return Unit
    }
}
