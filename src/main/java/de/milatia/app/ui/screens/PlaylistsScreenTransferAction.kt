/*
 * Runs a transfer action on the playlist's items using a Context, routed by a selector byte to
 * PlaylistOps.next or PlaylistOps.download.
 */
package de.milatia.app.ui.screens

import android.content.Context
import de.milatia.app.data.Playlist

/** Aktion für [kotlin.jvm.functions.Function0] des Screens. */
internal class PlaylistsScreenTransferAction(
    private val context: Context,
    private val playlist: Playlist,
    private val id: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        // The order is the reverse of PlaylistDownloadOrNext: here 0 means next and any other
        // value means download.
        when (id.toInt()) {
            0 -> PlaylistOps.next(context, playlist.items)
            else -> PlaylistOps.download(context, playlist.items)
        }
    }
}
