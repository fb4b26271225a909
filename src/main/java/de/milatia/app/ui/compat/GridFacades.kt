/*
 * Adapters for the compiled feed grid (screens/FeedGridContent), as Facades.kt: the grid specs
 * of Adaptive.kt under their file facade AdaptiveKt, and LazyVerticalGrid, which R8 moved under
 * kotlin.io.CloseableKt, called with a composer and flags.
 */
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package de.milatia.app.ui.compat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.milatia.app.ui.components.replay
import de.milatia.app.ui.components.scoped
import de.milatia.app.ui.fullItem

/** AdaptiveKt.* as written. */
object AdaptiveKtCompat {
    val RowGrid: GridCells get() = de.milatia.app.ui.RowGrid
    val CardGrid: GridCells get() = de.milatia.app.ui.CardGrid

    /** fullItem with its defaults (RecentHistoryItems): the grid first, the content as ComposableLambda or composable. */
    fun `fullItem$default`(grid: LazyGridScope, content: Any) =
        grid.fullItem(content = scoped<androidx.compose.foundation.lazy.grid.LazyGridItemScope>(content))
}

/** CloseableKt.LazyVerticalGrid as written: the arguments past contentPadding stay at their defaults (mask 1008). */
object CloseableKtCompat {
    fun LazyVerticalGrid(
        columns: GridCells, modifier: Modifier, state: LazyGridState?, contentPadding: PaddingValues,
        a: Any?, b: Any?, c: Any?, d: Boolean, e: Any?, content: Function1<*, *>,
        composer: Composer, changed: Int, defaults: Int,
    ) = replay(composer, changed) {
        if (state != null) LazyVerticalGrid(columns, modifier, state, contentPadding, content = content as LazyGridScope.() -> Unit)
        else LazyVerticalGrid(columns, modifier, contentPadding = contentPadding, content = content as LazyGridScope.() -> Unit)
    }
}
