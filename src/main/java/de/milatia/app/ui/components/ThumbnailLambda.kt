/*
 * Captures the arguments of one Thumbnail call and replays it when invoked with a composer,
 * passing the stored changed value with bit 0 set and the stored defaults.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier

import de.milatia.app.data.VideoRef

class ThumbnailLambda(
    private val ref: VideoRef,
    private val modifier: Modifier,
    private val text: String,
    private val changed: Int,
    defaults: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Only the low 8 bits of defaults are kept.
     */
    private val defaultBits: Byte = defaults.toByte()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        changedArg as Int
        Thumbnail(ref, modifier, text, composer, Updater.updateChangedFlags(changed or 1), defaultBits.toInt())
        return Unit
    }
}
