/*
 * Draws one filter chip per list index, marked as selected when it equals the filter stored in
 * SubsUi.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * LazyList-Item (in der Lambda-Kette) der Filterleiste in [SubsSidebar]:
 * eine [FilterChip] je [SubFilter].
 */
internal class SubsSidebarFilterItem(
    private val list: List<SubFilter>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val f = list[index]
        val selected = SubsUi.filter == f
        // Keyed on the enum ordinal, so each filter constant builds its click handler once and
        // reuses it across recompositions.
        val onClick = remember(f.ordinal) { FilterClick(f, 2) }
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { FilterLabel(f, 8) },
        )
    }
}
