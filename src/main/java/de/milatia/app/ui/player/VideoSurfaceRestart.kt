/*
 * Composable content callback that renders VideoSurface for classId 0 and a plain Box for any
 * other id, both with the captured modifier.
 */
package de.milatia.app.ui.player

/* Library class of the else branch (foundation's Box):
import androidx.compose.foundation.layout.BoxKt
*/
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import androidx.compose.ui.Modifier

class VideoSurfaceRestart(
    @JvmField val modifier: Modifier,
    changed: Int,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {
    /**
     * Only the low 8 bits of the passed changed value survive, so 260 is kept as 4. invoke then
     * ORs in 1 before handing the value to updateChangedFlags.
     */
    @JvmField val changed: Byte = changed.toByte()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val flags = this.changed.toInt() or 1
        when (this.classId.toInt()) {
            0 -> {
                VideoSurface(this.modifier, composer, Updater.updateChangedFlags(flags))
                return Unit
            }
            /* Library code (the restart block of foundation's Box(modifier)) merged here; no project caller selects it.
            else -> {
                BoxKt.Box(this.modifier, composer, Updater.updateChangedFlags(flags))
                return Unit
            } */
            else -> return Unit
        }
    }
}
