package de.milatia.app.player

import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.VideoRef

/** Live state of the playing video. `offline` is non-null when playing from a local file. */
data class NowPlaying(
    val video: VideoRef,
    val loading: Boolean,
    val error: String?,
    val offline: DownloadEntry?,
    val availableHeights: List<Int>,
    val height: Int,
    val label: String,
    val audioLabel: String,
    val audioOnly: Boolean,
    val isLive: Boolean,
    val description: String,
    val related: List<VideoRef>,
    val likeCount: Long,
    val subscriberCount: Long,
    val uploaderAvatar: String,
) {
    /** Beschriftung der Qualitätsauswahl im Player. */
    val qualityLabel: String get() = label
}
