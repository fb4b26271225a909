/*
 * Holds every argument of one VideoRow call, including the click handler, the action set and the
 * nested content, and replays the call when invoked with a composer. The changed value is passed
 * with bit 0 set, and defaults is passed as stored.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import androidx.compose.ui.Modifier

import de.milatia.app.data.VideoRef

class VideoRowLambda(
    private val ref: VideoRef,
    private val onClick: Function0<Unit>,
    private val actions: VideoActions,
    private val modifier: Modifier,
    private val title: String,
    private val subtitle: String,
    private val content: ComposableLambdaImpl,
    private val changed: Int,
    defaults: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Kept as a Short, so only the low 16 bits of defaults reach VideoRow.
     */
    private val defaultBits: Short = defaults.toShort()

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        changedArg as Int
        VideoRow(ref, onClick, actions, modifier, title, subtitle, content, composer, Updater.updateChangedFlags(changed or 1), defaultBits.toInt())
        return Unit
    }
}
