/*
 * Replays either a Badge_XO_JAsU call (mode 0) or a CursorHandle_USBMPiE call (any other mode)
 * with the captured first value, modifier and packed Long. first must match the mode: a String for
 * mode 0 and an OffsetProvider otherwise, or the cast in invoke throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

/* Library classes of the cursor-handle branch (foundation's text selection):
import androidx.compose.foundation.text.CursorHandle_USBMPiE
import androidx.compose.foundation.text.selection.OffsetProvider
*/
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier

class CursorOrBadgeLambda(
    private val first: Any?,
    private val modifier: Modifier,
    private val packedValue: Long,
    changed: Int,
    private val mode: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (mode.toInt()) {
            0 -> Badge_XO_JAsU(
                first as String,
                modifier,
                packedValue,
                composerArg as GapComposer,
                Updater.updateChangedFlags(1)
            )
            /* Library code (the cursor handle of foundation's text field) merged here; no project caller selects a mode but 0.
            else -> CursorHandle_USBMPiE(
                first as OffsetProvider,
                modifier,
                packedValue,
                composerArg as GapComposer,
                Updater.updateChangedFlags(1)
            ) */
            else -> Unit
        }
        return Unit
    }
}
