/*
 * Appends the next batch of channel items when the grid asks for more. It uses the ranking's
 * continuation token when sort index 1 has one, and otherwise the tab's next page. loadingMore is
 * set around each request and cleared in finally, so a failure never leaves it stuck.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.ChannelExtras
import de.milatia.app.data.ChannelPage
import de.milatia.app.data.ListItem
import de.milatia.app.data.YouTubeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelLoadMoreTask(
    val items: androidx.compose.runtime.snapshots.SnapshotStateList<ListItem>,
    val shouldLoadMore: androidx.compose.runtime.State<Boolean>,
    val loadingMore: androidx.compose.runtime.MutableState<Boolean>,
    val sortingState: androidx.compose.runtime.MutableState<Boolean>,
    val popTokenState: androidx.compose.runtime.MutableState<String?>,
    val sortState: androidx.compose.runtime.MutableState<Int>,
    val pageState: androidx.compose.runtime.MutableState<ChannelPage?>,
    val nextState: androidx.compose.runtime.MutableState<org.schabi.newpipe.extractor.Page?>
) {
    suspend fun run() {
        // Don't start competing "next page" calls mid-sort.
        if (!shouldLoadMore.value || loadingMore.value || sortingState.value) return@run
        // The popular order pages on with the ranking's continuation token.
        val pop = popTokenState.value
        // After a refresh in the popular order nextState is null, so this token path is the only
        // way to page on.
        if (channelSortIndex(sortState) == 1 && pop != null) {
            setChannelLoading(loadingMore, true)
            try {
                val more = ChannelExtras.more(pop)
                items.addAll(
                    more.items.filterNot { f -> f.isShort }
                        .map { f -> ListItem.Video(f.video) }
                )
                popTokenState.value = more.continuation
            } catch (_: Exception) {
                // Dropping the token ends ranking paging; a later call falls through to the path
                // below, which stops when nextState is null.
                popTokenState.value = null
            } finally {
                setChannelLoading(loadingMore, false)
            }
            return@run
        }
        val page = pageState.value
        // Without a tab or a next page there is nothing to fetch, and the loading flag stays
        // untouched.
        val tab = page?.tab ?: return@run
        val next = nextState.value ?: return@run
        setChannelLoading(loadingMore, true)
        try {
            val r = withContext(Dispatchers.IO) { YouTubeRepo.channelMore(tab, next) }
            items.addAll(r.items)
            nextState.value = r.nextPage
        } catch (_: Exception) {
            nextState.value = null // stop paging after an error
        } finally {
            setChannelLoading(loadingMore, false)
        }
    }
}
