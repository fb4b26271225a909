/*
 * Runs on click and starts one of two FeedList suspend blocks on the captured scope, passing both
 * the feed state and the callback. A kind of 0 picks one block; any other value picks the other.
 */
package de.milatia.app.ui.screens

import kotlinx.coroutines.CoroutineScope
import de.milatia.app.account.FeedPage
import kotlinx.coroutines.launch

// Launches one of the feed list's suspend blocks on the given scope; kind picks the block.
class FeedRefreshAction(val scope: CoroutineScope, val state: FeedState, val load: suspend () -> FeedPage, val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            // 0 is the error panel's retry, any other kind the pull to refresh.
            0 -> scope.launch { feedListRetryRefresh(state, load) }
            else -> scope.launch { feedListPullRefresh(state, load) }
        }
    }
}
