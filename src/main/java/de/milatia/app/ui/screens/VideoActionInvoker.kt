/*
 * Runs one of three actions on the currently playing video, chosen by kind: 0 downloads, 1 adds to
 * watch later, and any other value adds to a playlist.
 */
package de.milatia.app.ui.screens

import de.milatia.app.player.NowPlaying

/** Die drei Aktionen zum laufenden Video: Download, Merken, Zur Liste. */
class VideoActionInvoker(private val actions: AppActions, private val playing: NowPlaying, private val kind: Byte) : () -> Unit {
    override fun invoke() = when (kind.toInt()) {
        0 -> actions.video.onDownload(playing.video); 1 -> actions.video.onWatchLater(playing.video)
        else -> actions.video.onAddToPlaylist(playing.video)
    }
}
