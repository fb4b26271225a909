/*
 * Download-entry transforms of the downloads screen's actions (written from its caller,
 * ContextAction): id 14 retry (queued again, error cleared), 15 cancel (CANCELLED).
 */
package de.milatia.app.data

class RetryOrCancelDownload(private val id: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val entry = input as DownloadEntry
        return when (id) {
            14 -> entry.copy(status = DownloadStatus.QUEUED, error = "")
            else -> entry.copy(status = DownloadStatus.CANCELLED)
        }
    }
}
