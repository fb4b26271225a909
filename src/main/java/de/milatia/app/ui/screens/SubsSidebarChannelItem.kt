/*
 * Draws one subscribed channel as a sidebar row that is highlighted when its URL matches the
 * channel selected in SubsUi.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.milatia.app.account.SubChannel

/**
 * LazyList-Item (in der Lambda-Kette) einer Kanalliste in [SubsSidebar]:
 * Zeile mit Auswahl per Tap.
 */
internal class SubsSidebarChannelItem(
    private val list: List<SubChannel>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val c = list[index]
        // Selection is compared by URL, so a null selection marks no row.
        val isSelected = SubsUi.selected?.url == c.channel.url
        // The click handler survives recompositions until the channel entry itself changes.
        val onClick = remember(c) { ChannelClick(c, 3) }
        SidebarRow(
            isSelected,
            onClick,
            { ChannelTooltipContent(c, 4) },
        )
    }
}
