/*
 * Loads a channel's first page off the main thread, then fills the page, list and next-page
 * states. On failure only the error state changes, holding the exception's message or a fixed
 * fallback text.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.ChannelPage
import de.milatia.app.data.ListItem
import de.milatia.app.data.YouTubeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelLoadTask(
    val url: String,
    val items: androidx.compose.runtime.snapshots.SnapshotStateList<ListItem>,
    val pageState: androidx.compose.runtime.MutableState<ChannelPage?>,
    val nextState: androidx.compose.runtime.MutableState<org.schabi.newpipe.extractor.Page?>,
    val errorState: androidx.compose.runtime.MutableState<String?>
) {
    suspend fun run() {
        try {
            val p = withContext(Dispatchers.IO) { YouTubeRepo.channel(url) }
            pageState.value = p
            // The list is cleared right before refilling, so a reload replaces the items rather
            // than appending to them.
            items.clear()
            items.addAll(p.videos.items)
            nextState.value = p.videos.nextPage
        } catch (e: Exception) {
            errorState.value = e.message ?: "Fehler"
        }
    }
}
