/*
 * Wraps one EmptyState call as a two-argument function so it can be replayed later with a
 * composer, reusing the captured vector, texts, modifier and content each time.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

class EmptyStateLambda(
    private val vector: ImageVector,
    private val title: String,
    private val subtitle: String,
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
        // Bit 0 is always set, so a stored changed of 6 becomes 7 before
        // Updater.updateChangedFlags.
        EmptyState(vector, title, subtitle, modifier, content, composer, Updater.updateChangedFlags(changedBits.toInt() or 1), defaultBits.toInt())
        return Unit
    }
}
