/*
 * Preloads the first comment page.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.State

import de.milatia.app.player.NowPlaying
import de.milatia.app.ui.components.CommentsState

/** Kommentare vorladen (nur online, kein Live). */
suspend fun loadCommentsIfOnline(np: NowPlaying, comments: CommentsState, online: State<Boolean>) {
    // Returns without loading when offline or when the playing video is live.
    if (!online.value || np.isLive) return
    comments.loadFirst()
}
