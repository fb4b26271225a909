/*
 * Fetches one playlist page, stores its header in the given state and returns the page.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.FeedPage
import de.milatia.app.account.PlaylistHeader

/** Lädt eine Playlist-Seite und übernimmt den mitgelieferten Header
 *  in [headerState]. */
internal suspend fun loadPlaylistPage(
    id: String,
    headerState: MutableState<PlaylistHeader?>,
): FeedPage {
    // If this call throws, headerState is left unchanged and the exception reaches the caller.
    val (page, h) = AccountRepo.playlistPage(id)
    headerState.value = h
    return page
}
