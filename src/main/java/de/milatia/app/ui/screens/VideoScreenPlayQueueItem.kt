/*
 * Wraps a click that plays v at position i of the queue.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState

import de.milatia.app.data.VideoRef
import de.milatia.app.player.PlayerManager

/** Eintrag an Position i der aktuellen Queue abspielen. */
class PlayQueueItem(
    val v: VideoRef,
    val i: Int,
    val queue: MutableState<List<VideoRef>>
) : () -> Unit {
    override fun invoke() {
        // Reads queue.value when invoked, so the latest list is used.
        PlayerManager.play(v, queue.value, i)
    }
}
