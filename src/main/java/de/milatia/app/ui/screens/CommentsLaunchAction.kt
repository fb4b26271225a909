/*
 * Launches comment loading on the given scope each time it is invoked. An id of 0 loads short
 * comments into state, and any other id loads video main items.
 */
package de.milatia.app.ui.screens

import de.milatia.app.ui.components.CommentsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommentsLaunchAction(
    private val state: CommentsState,
    private val scope: CoroutineScope,
    private val id: Byte // 0 = short
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            when (id) {
                0.toByte() -> loadShortComments(state)
                else -> loadVideoMainItems(state)
            }
        }
    }

}
