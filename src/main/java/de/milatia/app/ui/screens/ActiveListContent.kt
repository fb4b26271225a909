/*
 * Composable wrapper that draws ActiveList for the captured download list with its retry, remove
 * and cancel callbacks. The caller supplies only the composer and change flags.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import de.milatia.app.data.DownloadEntry

/** Re-runs ActiveList(list, onRetry, onRemove, onCancel). */
@Suppress("UNCHECKED_CAST")
internal class ActiveListContent(
    private val list: ArrayList<DownloadEntry>,
    private val onRetry: (DownloadEntry) -> Unit,
    private val onRemove: (DownloadEntry) -> Unit,
    private val onCancel: (DownloadEntry) -> Unit,
    changed: Int,
    kind: Byte,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        ActiveList(list, onRetry, onRemove, onCancel)
    }

    /**
     * The entries are read from the shared list at draw time, so changes to the list appear on the
     * next call.
     */
    override fun invoke(p0: Composer, p1: Int) {
        (content as (Composer, Int) -> Unit).invoke(p0, p1)
    }
}
