/*
 * Sealed list row type: a video or a channel reference, so `when` matches can be exhaustive.
 */
package de.milatia.app.data

sealed interface ListItem {
    data class Video(val video: VideoRef): ListItem

    data class Channel(val channel: ChannelRef): ListItem
}
