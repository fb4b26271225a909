/*
 * Recomposes TopHeader with the captured actions and title. It forwards the stored flags, with
 * bit 0 forced on, and passes the stored kind as the final argument.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater

// Restarts TopHeader with the captured arguments on recomposition.
class TopHeaderRestart(val actions: AppActions?, val title: String, i: Int, i1: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Only the low 8 bits of i are kept, so 300 would become 44.
     */
    val changedFlags: Byte = i.toByte()
    val kind: Byte = i1.toByte()

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        // The OR with 1 sets bit 0 of the changed flags before updateChangedFlags adjusts them.
        FeedScreensKt.TopHeader(
            actions,
            title,
            composer,
            Updater.updateChangedFlags(changedFlags.toInt() or 1),
            kind.toInt()
        )
        return Unit
    }

}
