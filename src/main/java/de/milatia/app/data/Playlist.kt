/*
 * Serializable named playlist of video references; items default to empty, and createdAt defaults
 * to current epoch milliseconds when each instance is built.
 */
package de.milatia.app.data

import kotlinx.serialization.Serializable

@Serializable
data class Playlist(
    val id: String,
    val name: String,
    val items: List<VideoRef> = emptyList(),
    val createdAt: Long = System.currentTimeMillis()
)
