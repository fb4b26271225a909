/*
 * The error cell FeedListContent adds to a feed (its retry optional, unlike HomeScreenLambda9
 * kind 4, whose retry button is always there), plus the click that opens a feed video and the
 * removal a RemoveSpec stands for. The spinners and the empty state are HomeScreenSlots 5, 6, 20.
 */
package de.milatia.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.milatia.app.account.FeedPage
import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.components.EmptyState
import kotlinx.coroutines.CoroutineScope

/** The feed's error with a retry through FeedScreensLambda0 (kind 0); no retry without [onRetry]. */
@Composable
internal fun FeedErrorContent(state: FeedState, scope: CoroutineScope, onRetry: (suspend () -> FeedPage)?) {
    EmptyState(
        Icons.Filled.CloudOff, "Konnte nicht geladen werden", state.error ?: "",
        extra = onRetry?.let { retry ->
            {
                FilledTonalButton(remember(scope, state, retry) { FeedScreensLambda0(scope, state, retry, 0) }) {
                    Text("Erneut versuchen")
                }
            }
        },
    )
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
