/*
 * One entry of FeedList's grid: a row (playlists, narrow windows) or a card, with the video menu; with a
 * RemoveSpec the menu gets its remove entry and a swipe to the left removes the video.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composable
import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.WidthClass
import de.milatia.app.ui.components.SwipeToDelete
import de.milatia.app.ui.components.VideoCard
import de.milatia.app.ui.components.VideoRow
import de.milatia.app.ui.widthClass

@Suppress("UNCHECKED_CAST")
@Composable
fun FeedVideoRow(fv: FeedVideo, actions: AppActions, playlist: Boolean, remove: RemoveSpec?) {
    val open = { actions.openVideo.invoke(fv.video, listOf(fv.video)); Unit }
    val onRemove = remove?.let { { (it.onRemove as (FeedVideo) -> Unit)(fv) } }
    val videoActions = if (remove == null) actions.video else actions.video.copy(
        onRemove = { onRemove!!() },
        removeLabel = remove.label as String,
        hideWatchLater = remove.hideWatchLater,
    )
    val compact = playlist || widthClass() == WidthClass.COMPACT
    val entry: @Composable () -> Unit = {
        if (compact) VideoRow(fv.video, open, videoActions) else VideoCard(fv.video, open, videoActions)
    }
    if (onRemove != null) SwipeToDelete(onRemove, null, entry) else entry()
}
