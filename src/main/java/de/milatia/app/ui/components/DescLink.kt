/*
 * Models each kind of description link as its own case, so callers can branch exhaustively over
 * Channel, Playlist, Video, Web and Seek.
 */
package de.milatia.app.ui.components

/** A link target found in a description. */
sealed interface DescLink {
    data class Channel(val url: String, val name: String) : DescLink
    data class Playlist(val id: String, val title: String) : DescLink
    data class Video(val id: String, val startMs: Long?) : DescLink
    data class Web(val url: String) : DescLink
    // Position to seek to, in milliseconds.
    data class Seek(val ms: Long) : DescLink
}
