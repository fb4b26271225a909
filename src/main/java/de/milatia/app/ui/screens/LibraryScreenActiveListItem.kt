/*
 * Draws one row of the in-progress download list, with the entry looked up by index in the
 * captured list. The row shows the title, a status line, one or two action buttons and, while the
 * entry is running or muxing, a progress bar. invoke receives the lazy item scope, the index, the
 * composer and change flags untyped and forwards them to the composable body. Each button wraps
 * its callback in a LibraryScreenActiveListAction, so a click calls retry, remove or cancel with
 * this entry.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.DownloadStatus


/** Row of the active download list: title, status text, row actions and progress. */
@Suppress("UNCHECKED_CAST")
internal class LibraryScreenActiveListItem(
    private val items: ArrayList<DownloadEntry>,
    private val onRetry: (DownloadEntry) -> Unit,
    private val onRemove: (DownloadEntry) -> Unit,
    private val onCancel: (DownloadEntry) -> Unit,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * The index must lie within items, so the lazy list's item count has to match the size of this
     * list.
     */
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val entry = items[index]
        val bytesTotal = entry.bytesTotal
        val error = entry.error
        val status = entry.status
        val title = entry.video.title
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 10.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text column whatever width the icon buttons leave. Long
                // titles then wrap, up to two lines, instead of pushing the buttons off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = title, maxLines = 2, style = MaterialTheme.typography.titleSmall)
                    // Branches follow the position of status in its enum, so reordering the
                    // DownloadStatus constants changes which text appears.
                    val text = when (status.ordinal) {
                        // An empty error gives the connection message; otherwise the error is
                        // shown in parentheses. For example, error "timeout" gives "Wartet
                        // (timeout)".
                        0 -> "Wartet" + if (error.length <= 0) " auf Verbindung …" else " ($error)"
                        1 -> {
                            // Audio downloads show a fixed music label and other kinds show their
                            // quality label. Both are followed by the done and total sizes, each
                            // formatted by bytes.
                            val prefix = if (entry.kind == DownloadKind.AUDIO) "Musik" else entry.qualityLabel
                            prefix + " · " + bytes(entry.bytesDone) + " von " + bytes(bytesTotal)
                        }
                        2 -> "Wird gespeichert …"
                        3 -> "Fertig"
                        4 -> "Fehlgeschlagen: $error"
                        else -> "Abgebrochen"
                    }
                    // Only the FAILED status uses the theme's error color; every other status uses
                    // onSurfaceVariant.
                    Text(
                        text = text,
                        color = if (status == DownloadStatus.FAILED) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Failed or cancelled entries can be retried or removed, all others cancelled.
                if (status.ordinal == 4 || status.ordinal == 5) {
                    // remember keyed on the callback and entry keeps the same click object across
                    // recompositions. It builds a new one only when either key changes.
                    IconButton(
                        onClick = remember(onRetry, entry) { LibraryScreenActiveListAction(onRetry, entry, 0) },
                    ) {
                        Icon(Icons.Rounded.Refresh, contentDescription = null)
                    }
                    IconButton(
                        onClick = remember(onRemove, entry) { LibraryScreenActiveListAction(onRemove, entry, 1) },
                    ) {
                        Icon(Icons.Rounded.Delete, contentDescription = null)
                    }
                } else {
                    IconButton(
                        onClick = remember(onCancel, entry) { LibraryScreenActiveListAction(onCancel, entry, 2) },
                    ) {
                        Icon(Icons.Rounded.Close, contentDescription = null)
                    }
                }
            }
            // Progress appears only for running and muxing entries, separated from the text row by
            // a 6dp Spacer.
            if (status == DownloadStatus.RUNNING || status == DownloadStatus.MUXING) {
                Spacer(modifier = Modifier.height(6.dp))
                // The muxing step and an unknown total (0 or less) both get an indeterminate bar.
                // This also keeps the division below from using a zero divisor.
                if (status == DownloadStatus.MUXING || bytesTotal <= 0L) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    // Progress is computed inside the lambda from the entry's current fields. For
                    // example, 50 of 200 bytes gives 0.25.
                    LinearProgressIndicator(
                        progress = { entry.bytesDone.toFloat() / entry.bytesTotal },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }

    /**
     * The arguments are the item scope, the index, the composer and the change flags, passed on
     * unchanged.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
        (content as ComposableLambda).invoke(p0, p1, p2 as Composer, p3 as Int)
    }
}
