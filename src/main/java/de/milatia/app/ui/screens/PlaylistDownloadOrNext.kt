/*
 * Runs a Context-based action on the playlist's items, with a selector byte choosing between
 * PlaylistOps.download and PlaylistOps.next.
 */
package de.milatia.app.ui.screens

import android.content.Context
import de.milatia.app.data.Playlist

/** Aktion für [kotlin.jvm.functions.Function0] des Screens. */
internal class PlaylistDownloadOrNext(
    private val context: Context,
    private val playlist: Playlist,
    private val kind: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        // Only selector 0 downloads; every other value calls next.
        when (kind.toInt()) {
            0 -> PlaylistOps.download(context, playlist.items)
            else -> PlaylistOps.next(context, playlist.items)
        }
    }
}
