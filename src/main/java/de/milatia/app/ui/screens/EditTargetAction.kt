/*
 * On invoke, sets editTarget to the captured playlist, making it the current edit target.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState

import de.milatia.app.account.YtPlaylist

class EditTargetAction(
    private val playlist: YtPlaylist,
    private val editTarget: MutableState<YtPlaylist?>,
    private val classId: Byte
) : () -> Unit {
    override fun invoke() {
        // Both branches assign the same playlist, so classId does not change the result.
        when (classId.toInt()) {
            0 -> editTarget.value = playlist
            else -> editTarget.value = playlist
        }
    }
}
