/*
 * Hides the player controls once after 3.5 seconds, but only if they are shown and playback is
 * running.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.milatia.app.player.PlaybackProgress
import kotlinx.coroutines.delay

/** Auto-Hide: Steuerung nach kurzer Inaktivität ausblenden. */
internal suspend fun autoHideControls(
    controls: MutableState<Boolean>,
    progress: State<PlaybackProgress>,
) {
    if (controls.value && progress.value.isPlaying) {
        // If the calling coroutine is cancelled here, the hide is skipped.
        delay(3500)
        controls.value = false
    }
}
