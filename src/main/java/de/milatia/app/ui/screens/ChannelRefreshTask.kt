/*
 * Called when the sort order changes. While it works, sortingState is true, which keeps
 * ChannelLoadMoreTask from paging. Afterwards at most one of nextState and popTokenState is
 * non-null, and that one drives further paging.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.ChannelExtras
import de.milatia.app.data.ChannelPage
import de.milatia.app.data.ListItem
import de.milatia.app.data.YouTubeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Refills the list for the chosen sort order: the first page for sort 0,
 * otherwise the popular ranking, or up to five more pages sorted locally.
 */
class ChannelRefreshTask(
    val items: androidx.compose.runtime.snapshots.SnapshotStateList<ListItem>,
    val listState: androidx.compose.foundation.lazy.grid.LazyGridState,
    val pageState: androidx.compose.runtime.MutableState<ChannelPage?>,
    val sortState: androidx.compose.runtime.MutableState<Int>,
    val nextState: androidx.compose.runtime.MutableState<org.schabi.newpipe.extractor.Page?>,
    val popTokenState: androidx.compose.runtime.MutableState<String?>,
    val sortingState: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend fun run() {
        val page = pageState.value ?: return
        val v = page.videos
        // Sort 0 reuses the first page that is already loaded, without any request.
        if (channelSortIndex(sortState) == 0) {
            items.clear()
            items.addAll(v.items)
            nextState.value = v.nextPage
            popTokenState.value = null
            return
        }
        sortingState.value = true
        try {
            val popular = ChannelExtras.popular(page.channel.url)
            if (popular != null && popular.items.isNotEmpty()) {
                items.clear()
                items.addAll(
                    popular.items.filterNot { f -> f.isShort }
                        .map { f -> ListItem.Video(f.video) }
                )
                // Further pages then come only from the ranking's continuation token.
                nextState.value = null
                popTokenState.value = popular.continuation
            } else {
                // No ranking: collect up to five more pages and sort them.
                val raw = v.items.toMutableList()
                var next = v.nextPage
                val tab = page.tab
                var rounds = 0
                // At most five extra requests are made, so at most six pages are merged; the loop
                // ends early when a page has no successor or the channel has no tab.
                while (next != null && tab != null && rounds < 5) {
                    val r = withContext(Dispatchers.IO) {
                        // next is a captured var, so it cannot be smart-cast inside the lambda;
                        // the loop condition has already checked it.
                        YouTubeRepo.channelMore(tab, next!!)
                    }
                    raw.addAll(r.items)
                    next = r.nextPage
                    rounds++
                }
                items.clear()
                // Only videos survive the sort, and with both paging states null nothing more is
                // appended afterwards.
                items.addAll(raw.filterIsInstance<ListItem.Video>().sortedWith(mergeChannelsComparator(1)))
                nextState.value = null
                popTokenState.value = null
            }
            listState.scrollToItem(0)
        } catch (_: Exception) {
            // Keep the current list on failure.
        } finally {
            // Cleared even after a failure, so loading more is never blocked for good.
            sortingState.value = false
        }
    }
}
