/*
 * Composable content callback that calls MiniPlayer with the captured click action and modifier.
 * Both classId branches make the same call with the same fixed changed value, so the id does not
 * change what is drawn.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import androidx.compose.ui.Modifier

class MiniPlayerRestart(
    @JvmField val onClick: Function0<Unit>,
    @JvmField val modifier: Modifier,
    changed: Int,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        when (this.classId.toInt()) {
            0 -> {
                MiniPlayer(this.onClick, this.modifier, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            else -> {
                MiniPlayer(this.onClick, this.modifier, composer, Updater.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
