package de.milatia.app.data

import kotlinx.serialization.Serializable

/** One download in the library — both in-flight processes and finished files. */
@Serializable
data class DownloadEntry(
    val id: String,
    val video: VideoRef,
    val kind: DownloadKind,
    val height: Int = 0,
    val format: String,
    val status: DownloadStatus = DownloadStatus.QUEUED,
    val bytesDone: Long = 0,
    val bytesTotal: Long = 0,
    val qualityLabel: String = "",
    val fileUri: String = "",
    val mimeType: String = "",
    val sizeBytes: Long = 0,
    val thumbPath: String = "",
    val error: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
