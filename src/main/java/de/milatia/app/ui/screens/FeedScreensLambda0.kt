/*
 * Runs on click and starts one of two FeedList suspend blocks on the captured scope, passing both
 * the feed state and the callback. A kind of 0 picks one block; any other value picks the other.
 */
package de.milatia.app.ui.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelayKt

// Launches one of the feed list's suspend blocks on the given scope; kind picks the block.
class FeedScreensLambda0(val scope: CoroutineScope, val state: FeedState, val function2: (Any?) -> Unit, val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            // Passing null for context and start together with mask 3 leaves both at their launch
            // defaults.
            0 -> DelayKt.`launch$default`(scope, null, null, `FeedScreensKt$FeedList$6$1$1$1$1$1$1$1`(state, function2, null), 3)
            else -> DelayKt.`launch$default`(scope, null, null, `FeedScreensKt$FeedList$5$1$1`(state, function2, null), 3)
        }
    }
}
