/*
 * Menu-item handlers for one download. Both first close the dropdown by setting its Boolean state
 * to false. Kind 0 then plays the video as a one-item audio queue starting at index 0 and opens
 * the player. Kind 1 hands the video to onAddToPlaylist.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import de.milatia.app.data.DownloadEntry
import de.milatia.app.player.PlayerManager

/** `{ expanded = false; PlayerManager.playAudioQueue(…); openPlayer() }` (kind 0) and `{ expanded = false; onAddToPlaylist(video) }` (kind 1). */
internal class LibraryMenuAction private constructor(
    private val entry: DownloadEntry,
    private val actions: AppActions,
    private val state: MutableState<Boolean>,
    private val kind: Byte,
) : Function0<Unit> {
    /**
     * Argument order selects the branch: entry first gives audio playback (kind 0), and actions
     * first gives add-to-playlist (kind 1).
     */
    constructor(entry: DownloadEntry, actions: AppActions, state: MutableState<Boolean>) : this(entry, actions, state, 0)

    constructor(actions: AppActions, entry: DownloadEntry, state: MutableState<Boolean>) : this(entry, actions, state, 1)

    override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                state.value = false
                PlayerManager.playAudioQueue(0, listOf(entry.video))
                actions.openPlayer()
            }
            else -> {
                state.value = false
                actions.video.onAddToPlaylist(entry.video)
            }
        }
    }
}
