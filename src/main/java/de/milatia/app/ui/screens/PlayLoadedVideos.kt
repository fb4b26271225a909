/*
 * Receives the loaded video list and plays it, with or without the flag, or sends it to audio
 * playback. p1 must be a List, since any other value fails the cast.
 */
package de.milatia.app.ui.screens

// Callback for PlaylistOps.withYtVideos: plays the loaded videos or their audio.
class PlayLoadedVideos(val actions: AppActions?, val kind: Byte) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val list = p1 as List<*>
        when (kind.toInt()) {
            0 -> PlaylistOps.play(actions, list, false)
            1 -> PlaylistOps.audio(actions, list)
            // Kind 2 is the only kind that calls play with true.
            2 -> PlaylistOps.play(actions, list, true)
            else -> PlaylistOps.audio(actions, list)
        }
    }

}
