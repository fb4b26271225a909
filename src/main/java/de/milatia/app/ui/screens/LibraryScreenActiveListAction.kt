/*
 * Click handler that calls the per-entry callback it was given with the captured entry. Kind does
 * not change which callback runs.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.DownloadEntry

/** Row action `onRetry(entry)`; used for retry (kind 0), remove (kind 1) and cancel (kind 2). */
internal class LibraryScreenActiveListAction(
    private val onRetry: (DownloadEntry) -> Unit,
    private val entry: DownloadEntry,
    kind: Byte,
) : Function0<Unit> {
    override fun invoke() {
        onRetry(entry)
    }
}
