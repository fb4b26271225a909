/*
 * Sorts feed entries by a mode byte: 0 by lowercase channel name, 1 by views, otherwise channels
 * with new content first.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.SubChannel
import de.milatia.app.data.ListItem
import java.util.Comparator

private class FeedComparator(private val classId: Byte) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = when (classId.toInt()) {
        0 -> (o1 as SubChannel).channel.name.lowercase()
            .compareTo((o2 as SubChannel).channel.name.lowercase())
        // Swapped operands sort descending: 900 views before 40.
        1 -> (o2 as ListItem.Video).video.viewCount.compareTo((o1 as ListItem.Video).video.viewCount)
        else -> (o2 as SubChannel).hasNew.compareTo((o1 as SubChannel).hasNew)
    }
}

/** The comparator by [mode] (1: views, descending), as ChannelRefreshTask sorts the merged pages. */
internal fun mergeChannelsComparator(mode: Int): Comparator<Any> = FeedComparator(mode.toByte())
