/*
 * Recomposes FeedList with every captured argument. The changed flags get bit 0 forced on, and the
 * narrowed kind and defaults are widened back to Int before the call.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater

// Restarts FeedList with the captured arguments on recomposition.
class FeedListRestart(
    val state: FeedState?,
    val actions: AppActions?,
    val load: Function1<Any?, Unit>,
    val playlist: Boolean,
    val applyVisibility: Boolean,
    kind: Int,
    val limit: Int,
    val filter: Function1<Any?, Unit>,
    val removeSpec: RemoveSpec?,
    val header: Function1<Any?, Unit>,
    val changedFlags: Int,
    defaults: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * kind is stored as a Byte, so only its low 8 bits survive.
     */
    val kind: Byte = kind.toByte()
    /**
     * defaults is stored as a Short, so values beyond 16 bits are cut to their low 16 bits before
     * reaching FeedList.
     */
    val defaults: Short = defaults.toShort()

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val it: GapComposer = p1 as GapComposer
        // updateChangedFlags receives changedFlags with bit 0 set, for example 4 becomes 5.
        val updateChangedFlags: Int = Updater.updateChangedFlags(changedFlags or 1)
        FeedScreensKt.FeedList(
            state,
            actions,
            load,
            playlist,
            applyVisibility,
            kind.toInt(),
            limit,
            filter,
            removeSpec,
            header,
            it,
            updateChangedFlags,
            defaults.toInt()
        )
        return Unit
    }

}
