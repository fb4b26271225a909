/*
 * Serializable record pairing a watched video reference with a Long watch timestamp.
 */
package de.milatia.app.data

import kotlinx.serialization.Serializable

@Serializable
data class HistoryEntry(
    val video: VideoRef,
    val watchedAt: Long
)
