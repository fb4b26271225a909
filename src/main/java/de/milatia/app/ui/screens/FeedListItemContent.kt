/*
 * Adds one swipe-removable grid entry per feed video, building each entry's actions from the
 * shared AppActions with hide and remove taken from the RemoveSpec. A click opens the video.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.remember
import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.components.SwipeToDelete
import de.milatia.app.ui.components.VideoCard
import de.milatia.app.ui.components.VideoRow

/** Removable feed items, shown as rows when [compact], else as cards. */
internal fun LazyGridScope.feedListItems(
    items: List<FeedVideo>,
    actions: AppActions,
    removable: RemoveSpec,
    compact: Boolean,
) {
    itemsIndexed(items) { index, _ ->
        val item = items[index]
        // The hide and remove lambdas are remembered per removable and item, so they are rebuilt
        // only when either changes.
        val videoActions = actions.video.copy(
            onRemove = remember(removable, item) { { _ -> removable.remove(item) } },
            removeLabel = removable.label as String,
            hideWatchLater = removable.hideWatchLater,
        )
        SwipeToDelete(
            onRemove = remember(removable, item) { { removable.remove(item) } },
            null,
        ) {
            if (compact) {
                VideoRow(
                    video = item.video,
                    onClick = { actions.openVideo(item.video, listOf(item.video)) },
                    actions = videoActions,
                )
            } else {
                VideoCard(
                    video = item.video,
                    onClick = { actions.openVideo(item.video, listOf(item.video)) },
                    actions = videoActions,
                    null,
                )
            }
        }
    }
}
