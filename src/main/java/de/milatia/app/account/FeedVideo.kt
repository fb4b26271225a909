/*
 * One video of an account feed page: the video, whether it is a short, and how much of it the
 * account has watched (0-100, from the thumbnail's resume overlay; 0 when unknown). Removal from a
 * playlist is keyed by video.id.
 */
package de.milatia.app.account

import de.milatia.app.data.VideoRef

data class FeedVideo(
    val video: VideoRef,
    val isShort: Boolean = false,
    val watchedPercent: Int = 0,
)
