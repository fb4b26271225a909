/*
 * Store transform that appends a video to one local playlist (written from its callers:
 * ContextAction "Später ansehen" and SheetsLambda18 kind 7 "zu Playlist", both with kind 1).
 */
package de.milatia.app.data

/** Hängt [ref] an die Playlist [playlistId] an; andere Playlists bleiben unverändert. */
class AppendToPlaylist(
    private val playlistId: String,
    private val ref: VideoRef,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val data = input as AppData
        return data.copy(playlists = data.playlists.map { if (it.id == playlistId) it.copy(items = it.items + ref) else it })
    }
}
