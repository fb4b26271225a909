/*
 * Handles the submit of a playlist edit. It clears editState, then passes PlaylistOps.editYt the
 * playlist's id and current title, the privacy captured at construction, and the newly entered
 * title, description and privacy. The result goes to a callback built over resultState.
 */
package de.milatia.app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import de.milatia.app.account.Privacy
import de.milatia.app.account.YtPlaylist
import de.milatia.app.ui.player.StateAction

class BibliothekEditPlaylistLambda(
    private val context: Context,
    private val playlist: YtPlaylist,
    private val ytPrivacy: Privacy,
    private val editState: MutableState<Any?>,
    private val resultState: MutableState<Any?>
) : (String, String, Privacy) -> Unit {
    override fun invoke(
        newTitle: String,
        newDescription: String,
        newPrivacy: Privacy
    ) {
        // editState is reset before editYt is called, so it is already cleared even if the call
        // throws or reports a failure.
        editState.value = null
        PlaylistOps.editYt(
            context,
            playlist.id,
            playlist.title,
            "",
            ytPrivacy,
            newTitle,
            newDescription,
            newPrivacy,
            StateAction(resultState, 4)
        )
    }
}
