/*
 * Composable content callback that calls SeekBar with the captured duration, accent color, buffer
 * fraction, progress, alignment and seek action, and passes a fixed changed value through
 * updateChangedFlags. The composer is the first invoke argument; the second is ignored.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater

class SeekBarRestart(
    @JvmField val durationMs: Long,
    @JvmField val accentColor: Long,
    @JvmField val bufferFraction: Float,
    @JvmField val progress: Float,
    @JvmField val bottomAligned: Boolean,
    @JvmField val onSeek: Function0<Unit>,
    changed: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val flags = Updater.updateChangedFlags(196609)
        SeekBar(this.durationMs, this.accentColor, this.bufferFraction, this.progress, this.bottomAligned, this.onSeek, composer, flags)
        return Unit
    }
}
