/*
 * The error cell FeedListContent adds to a feed when it has no retry (with one it shows
 * HomeScreenLambda9 kind 4), plus the click that opens a feed video and the removal a RemoveSpec
 * stands for. The spinners and the empty state are HomeScreenSlots 5, 6, 20.
 */
package de.milatia.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.runtime.Composable
import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.components.EmptyState

/** The feed's error without a retry (with one, FeedListContent shows HomeScreenLambda9 kind 4). */
@Composable
internal fun FeedErrorContent(state: FeedState) {
    EmptyState(Icons.Filled.CloudOff, "Konnte nicht geladen werden", state.error ?: "")
}

/** Opens a feed video (rows kind 0, cards kind 3), with the video alone as queue. */
internal class FeedVideoAction(private val actions: AppActions, private val item: FeedVideo, @Suppress("unused") kind: Int) : () -> Unit {
    override fun invoke() {
        actions.openVideo.invoke(item.video, listOf(item.video))
    }
}

/** Removes [item] through the spec's onRemove (role 0, the project's own). */
@Suppress("UNCHECKED_CAST")
internal fun RemoveSpec.remove(item: FeedVideo) = (onRemove as (FeedVideo) -> Unit)(item)
