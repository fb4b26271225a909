/*
 * The cells FeedListContent adds around a feed's videos: the first-load spinner, the error panel
 * with its retry, the empty state and the loading-more spinner, plus the click that opens a feed
 * video and the removal a RemoveSpec stands for. HomeScreenSlots (slots 5, 6, 20) and
 * HomeScreenLambda9 (kind 4) hold the same cells in compiled form; they are outside the compiled
 * set until the classes they need from other areas are in.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Subscriptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.milatia.app.account.FeedPage
import de.milatia.app.account.FeedVideo
import de.milatia.app.ui.components.EmptyState
import kotlinx.coroutines.CoroutineScope

/** Spinner while the first page loads. */
@Composable
internal fun loadingItem() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** Spinner while another page loads. */
@Composable
internal fun loadingMoreItem() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
internal fun emptyListItem() {
    EmptyState(Icons.Filled.Subscriptions, "Keine Videos", "Hier ist gerade nichts zu sehen.")
}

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
