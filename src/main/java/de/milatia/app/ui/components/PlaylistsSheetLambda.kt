/*
 * One class serves three composable calls, picked by variant, and each of them reads six untyped
 * captured slots plus a flags value. Each constructor fixes which call and which slot order apply.
 * invoke casts the slots back to the types that call needs, so a slot holding the wrong type fails
 * with ClassCastException only when invoked. Every branch returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package de.milatia.app.ui.components

/* Library classes of variants 1 and 2 (foundation's FlowRow and context menu):
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
*/
import androidx.compose.runtime.Composer

import de.milatia.app.account.Privacy

// variant 0: EditPlaylistDialog, 1: FlowRow, else: context menu content lambda.
internal class PlaylistsSheetLambda(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val flags: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Form used for variants 0 and 1. The variant arrives as a Byte and is widened, and the sixth
     * slot is typed as a Function3.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Function3<*, *, *, *>,
        flags: Int,
        variant: Byte
    ) : this(variant.toInt(), first, second, third, fourth, fifth, sixth, flags)

    /* Library code (variant 2, foundation's context menu item); no project caller builds it.
    // The label is stored first and the content lambda second.
    constructor(
        content: ComposableLambdaImpl,
        label: String,
        enabled: Boolean,
        colors: ContextMenuColors,
        fifth: Any?,
        sixth: Any?,
        flags: Int
    ) : this(2, label, content, enabled, colors, fifth, sixth, flags)
    */

    /**
     * composerArg must be a Composer in every branch. changedArg is never read, and the flags
     * always come from the captured value.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                // Slot order maps onto the dialog's parameters: three strings, the current
                // Privacy, a no-argument callback, and a callback that receives two strings and a
                // Privacy.
                EditPlaylistDialog(
                    first as String,
                    second as String,
                    third as String,
                    fourth as Privacy,
                    fifth as Function0<kotlin.Unit>,
                    sixth as Function3<String, String, Privacy, kotlin.Unit>,
                    composer,
                    Updater.updateChangedFlags(flags or 1)
                )
            }

            /* Library code (variant 1: foundation's FlowRow; else: a context menu item's content) merged here; no project caller
               selects them.
            1 -> {
                val composer = composerArg as Composer
                // The slots become the FlowRow's modifier, horizontal and vertical arrangements,
                // item alignment, overflow rule and content, in that order.
                OffsetKt.FlowRow(
                    first as Modifier,
                    second as Arrangement.Horizontal,
                    third as Arrangement.Vertical,
                    fourth as BiasAlignment.Vertical,
                    fifth as FlowRowOverflow,
                    sixth as ComposableLambdaImpl,
                    composer,
                    Updater.updateChangedFlags(flags or 1)
                )
            }

            else -> {
                // The content lambda stored in the second slot is called with the label from the
                // first slot, the enabled flag and colors, and the two remaining slots passed
                // through uncast.
                val composer = composerArg as Composer
                (second as ComposableLambdaImpl).invoke(
                    first as String,
                    third as Boolean,
                    fourth as ContextMenuColors,
                    fifth,
                    sixth,
                    composer,
                    Updater.updateChangedFlags(flags) or 1
                )
            } */
            else -> Unit
        }

        return kotlin.Unit
    }
}
