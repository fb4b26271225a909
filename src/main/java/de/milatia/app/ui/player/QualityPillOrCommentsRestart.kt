/*
 * Composable content callback that draws either a QualityPill or ShortComments from a captured
 * text and click action, chosen by classId. The first invoke argument is cast to the composer and
 * the second is ignored. Ids 0 and 1 both give QualityPill, any other id gives ShortComments, and
 * each passes fixed changed flags.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import de.milatia.app.ui.screens.ShortComments

class QualityPillOrCommentsRestart(
    @JvmField val text: String,
    @JvmField val action: Function0<Unit>,
    changed: Int,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        when (this.classId.toInt()) {
            0 -> {
                QualityPill(this.text, this.action, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                QualityPill(this.text, this.action, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            else -> {
                ShortComments(this.text, this.action, composer, Updater.updateChangedFlags(49))
                return Unit
            }
        }
    }
}
