/*
 * The small pieces SubsSidebarChannelItem and SubsSidebarFilterItem build their rows and chips
 * from: a tap selects the channel or the filter in SubsUi; the row shows avatar and name, the chip
 * the filter's label. The Int is the selector of the merged class the compiled form had; each
 * name here stands for that one body.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.milatia.app.account.SubChannel

/** Selects the channel of a sidebar row. */
internal class ChannelClick(private val channel: SubChannel, @Suppress("unused") kind: Int) : () -> Unit {
    override fun invoke() {
        SubsUi.selected = channel.channel
    }
}

/** Avatar and name of a sidebar row. */
@Composable
internal fun ChannelTooltipContent(channel: SubChannel, @Suppress("UNUSED_PARAMETER") kind: Int) {
    ChannelAvatar(channel, 32.dp)
    Spacer(Modifier.width(12.dp))
    Text(channel.channel.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** Selects a filter chip's filter. */
internal class FilterClick(private val filter: SubFilter, @Suppress("unused") kind: Int) : () -> Unit {
    override fun invoke() {
        SubsUi.filter = filter
    }
}

/** A filter chip's label. */
@Composable
internal fun FilterLabel(filter: SubFilter, @Suppress("UNUSED_PARAMETER") kind: Int) {
    Text(filter.label)
}
