package de.milatia.app.data

import kotlinx.serialization.Serializable

/** A lightweight reference to a video. */
@Serializable
data class VideoRef(
    val id: String,
    val title: String,
    val uploader: String = "",
    val uploaderUrl: String = "",
    val thumbnail: String = "",
    val durationSec: Long = 0,
    val viewCount: Long = -1,
    val uploadDate: String = "",
    val isLive: Boolean = false,
)
