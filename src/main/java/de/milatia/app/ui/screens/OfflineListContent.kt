/*
 * Composable wrapper that draws OfflineList with the captured list, icon, title, subtitle, play
 * and delete callbacks, and actions. The caller supplies only the composer and change flags. The
 * changed and kind constructor arguments play no part in what is drawn.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

import de.milatia.app.data.DownloadEntry

/** Re-runs OfflineList(list, vector, title, onPlay, subtitle, onDelete, actions). */
@Suppress("UNCHECKED_CAST")
internal class OfflineListContent(
    private val list: ArrayList<DownloadEntry>,
    private val vector: ImageVector,
    private val title: String,
    private val onPlay: (DownloadEntry, ArrayList<DownloadEntry>) -> Unit,
    private val subtitle: String,
    private val onDelete: (DownloadEntry) -> Unit,
    private val actions: AppActions,
    changed: Int,
    kind: Byte,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        OfflineList(list, vector, title, onPlay, subtitle, onDelete, actions)
    }

    /**
     * The captured arguments are fixed for this instance, so each call redraws the same list
     * object with whatever entries it holds at that moment.
     */
    override fun invoke(p0: Composer, p1: Int) {
        (content as (Composer, Int) -> Unit).invoke(p0, p1)
    }
}
