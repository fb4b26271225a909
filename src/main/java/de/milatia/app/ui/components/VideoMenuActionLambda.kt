/*
 * Handles a click on one video menu entry. classId picks the VideoActions callback to run for the
 * captured ref, and every branch first sets state to false before that callback runs.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.MutableState

import de.milatia.app.data.VideoRef

class VideoMenuActionLambda(
    private val actions: VideoActions,
    private val ref: VideoRef,
    private val state: MutableState<Boolean>,
    private val classId: Byte
) : Function0<Any?> {
    /** Callers pass the menu's state untyped. */
    @Suppress("UNCHECKED_CAST")
    constructor(actions: VideoActions, ref: VideoRef, state: MutableState<*>, classId: Int) : this(actions, ref, state as MutableState<Boolean>, classId.toByte())

    override fun invoke(): Any? {
        // 0 is watch later, 1 plays audio, 2 downloads and 3 adds to a playlist; any other value
        // falls through to share.
        when (classId.toInt()) {
            0 -> {
                state.value = false
                actions.onWatchLater(ref)
            }
            1 -> {
                state.value = false
                actions.onPlayAudio(ref)
            }
            2 -> {
                state.value = false
                actions.onDownload(ref)
            }
            3 -> {
                state.value = false
                actions.onAddToPlaylist(ref)
            }
            else -> {
                state.value = false
                actions.onShare(ref)
            }
        }
        return Unit
    }
}
