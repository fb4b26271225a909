/*
 * Renders one feed entry of a lazy grid by index, drawing it as a compact row or as a card
 * depending on the constructor flag.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.components.VideoCard
import de.milatia.app.ui.components.VideoRow

/**
 * LazyGrid-Item (in der Lambda-Kette) einer Videoliste: wählt Kompakt- oder
 * Kachel-Darstellung und wiederverwendet die [FeedVideoAction]-Instanz je
 * (actions, video).
 */
internal class FeedGridItem(
    private val actions: AppActions,
    private val items: List<FeedVideo>,
    private val compact: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The index must lie within items, so the grid's item count has to match the list size.
        val item = items[index]
        // The action object is remembered, keyed on both actions and the item, so it is rebuilt
        // only when one of them changes and not on every recomposition.
        if (compact) VideoRow(
            item.video,
            remember(actions, item) { FeedVideoAction(actions, item, 0) },
            actions.video,
        ) else VideoCard(
            item.video,
            remember(actions, item) { FeedVideoAction(actions, item, 3) },
            actions.video,
            null,
        )
    }
}
