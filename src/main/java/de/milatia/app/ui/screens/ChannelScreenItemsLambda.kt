/*
 * Builds the channel grid's content in a fixed top-to-bottom order: an optional banner, the
 * header, an entry shown only when there are videos, and a toggle entry. Next comes either a
 * re-sorting progress row or one entry per list element, then a trailing entry while more videos load.
 * Every state value is read inside invoke, so each rebuild of the grid content reflects the
 * current page, list and flags.
 */
package de.milatia.app.ui.screens

import de.milatia.app.ui.player.itemKeys
import androidx.compose.runtime.internal.composableLambdaInstance
import de.milatia.app.data.ChannelPage
import de.milatia.app.data.ListItem
import de.milatia.app.ui.fullItem
import de.milatia.app.ui.MainActivityLambda7
import de.milatia.app.ui.player.PlayerViewLambda8

class ChannelScreenItemsLambda(
    val page: ChannelPage,
    val items: androidx.compose.runtime.snapshots.SnapshotStateList<ListItem>,
    val header: androidx.compose.runtime.MutableState<Boolean>,
    val actions: AppActions,
    val sort: androidx.compose.runtime.MutableState<Any?>,
    val sorting: androidx.compose.runtime.MutableState<Boolean>,
    val loadingMore: androidx.compose.runtime.MutableState<Boolean>
) : (androidx.compose.foundation.lazy.grid.LazyGridScope) -> Unit {
    override fun invoke(it: androidx.compose.foundation.lazy.grid.LazyGridScope) {
        if (page.banner.isNotEmpty()) {
            it.fullItem(content = composableLambdaInstance(-1957868354, true, ChannelScreenLambda(page, (0).toByte())))
        }

        it.fullItem(content = composableLambdaInstance(-1221043485, true, MainActivityLambda7(page, header, (8).toByte())))

        // Shown only when the list holds videos.
        val videos = items.filterIsInstance<ListItem.Video>().map { video -> video.video }
        if (videos.isNotEmpty()) {
            it.fullItem(content = composableLambdaInstance(605189045, true, MainActivityLambda7(actions, videos, (9).toByte())))
        }

        it.fullItem(content = composableLambdaInstance(24284314, true, channelSortChips(sort, sorting, (1).toByte())))

        if (sorting.value) it.fullItem(content = resortProgress)

        // Items show only once sorting is done.
        if (!sorting.value) {
            // The count is items.size, so every index passed to the key, type and content lambdas
            // points into the same items list they were given.
            it.items(
                items.size,
                itemKeys(PlayerViewLambda8(sort, (5).toByte()), items, (11).toByte()),
                null,
                channelItemContentType(items, (2).toByte()),
                composableLambdaInstance(-1942245546, true, channelGridItem(items, actions, (1).toByte()))
            )
        }

        if (loadingMore.value) it.fullItem(content = loadMoreProgress)
    }
}
