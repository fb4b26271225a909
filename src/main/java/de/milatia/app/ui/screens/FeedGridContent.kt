/*
 * Draws the feed as a vertical grid that fills its box, with 16 padding. Row or card cells are
 * chosen by compact. The item builder is remembered and rebuilt only when one of its eight captured
 * inputs changes.
 */
package de.milatia.app.ui.screens

import de.milatia.app.ui.compat.OffsetKtCompat as OffsetKt
import de.milatia.app.ui.compat.SizeKtCompat as SizeKt
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.account.FeedPage
import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.compat.AdaptiveKtCompat as AdaptiveKt
import de.milatia.app.ui.compat.CloseableKtCompat as CloseableKt
import de.milatia.app.ui.compat.shouldExecute
import kotlinx.coroutines.CoroutineScope

// Feed grid inside its box: row or card cells, with a remembered item builder.
@Suppress("UNCHECKED_CAST")
class FeedGridContent(
    val compact: Boolean,
    val listState: LazyGridState?,
    val header: ((Any?) -> Unit)?,
    val state: FeedState?,
    val scope: CoroutineScope?,
    val load: ((Any?) -> Unit)?,
    val list: List<*>?,
    val removeSpec: RemoveSpec?,
    val actions: AppActions?
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val it: GapComposer = p2 as GapComposer
        val it2: Int = p3 as Int
        if (it.shouldExecute(it2 and 1, (it2 and 0x11) != 16)) {
            // True gives the row layout, false the card layout.
            val cells = if (compact) AdaptiveKt.RowGrid else AdaptiveKt.CardGrid
            val modifier = SizeKt.FillWholeMaxSize
            val padding = OffsetKt.`PaddingValues_a9UjIt4$default`(16.0f)
            // All eight captured values feed this check, so a change to any one of them gives a
            // fresh item builder.
            val changed = it.changed(header) or it.changedInstance(state) or it.changedInstance(scope) or it.changedInstance(load) or it.changedInstance(list) or it.changed(removeSpec) or it.changedInstance(actions) or it.changed(compact)
            var rememberedValue = it.rememberedValue()
            if (changed || rememberedValue === Composer.Companion.Empty) {
                // The argument order here differs from the order in the check above; list comes
                // third and removeSpec fourth.
                rememberedValue = FeedListContent(header as LazyGridScope.() -> Unit, state!!, list as List<FeedVideo>, removeSpec, scope!!, load as (suspend () -> FeedPage)?, actions!!, compact)
                it.updateRememberedValue(rememberedValue)
            }
            // listState is the grid's scroll state. The nulls and false leave the other grid options
            // at what LazyVerticalGrid does with them.
            CloseableKt.LazyVerticalGrid(
                cells,
                modifier,
                listState,
                padding,
                null,
                null,
                null,
                false,
                null,
                rememberedValue as (Any?) -> Unit,
                it,
                3120,
                1008
            )
        } else {
            // Skipping on unchanged inputs keeps the remembered builder from the last pass.
            it.skipToGroupEnd()
        }
        return Unit
    }
}
