/*
 * Stores the arguments of one SectionTitle call and replays it with a composer on invoke,
 * forwarding changed with bit 0 set and the stored defaults.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import androidx.compose.ui.Modifier

class SectionTitleLambda(
    private val text: String,
    private val modifier: Modifier,
    private val content: ComposableLambdaImpl,
    changed: Int,
    defaults: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Narrowed to Short and Byte, so only the low 16 bits of changed and the low 8 bits of
     * defaults are kept.
     */
    private val changedBits: Short = changed.toShort()
    private val defaultBits: Byte = defaults.toByte()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        changedArg as Int
        SectionTitle(text, modifier, content, composer, Updater.updateChangedFlags(changedBits.toInt() or 1), defaultBits.toInt())
        return Unit
    }
}
