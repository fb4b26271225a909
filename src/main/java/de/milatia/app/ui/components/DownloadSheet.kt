/*
 * Download-Sheet eines Videos: lädt die Stream-Infos (loadDownloadInfo) und zeigt die Formatwahl
 * (DownloadSheetContent).
 */
package de.milatia.app.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef

import org.schabi.newpipe.extractor.stream.StreamInfo

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadSheet(video: VideoRef, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val data by Store.data.collectAsState()
    val info = remember { mutableStateOf<StreamInfo?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val container = remember { mutableStateOf(data.settings.downloadVideoFormat) }
    val audioFormat = remember { mutableStateOf(data.settings.downloadAudioFormat) }
    LaunchedEffect(video.id) { loadDownloadInfo(video, info, error) }
    // Read here, not only in the sheet's own window: the loader may write from another thread
    // before that window's first composition reads them, and such a write would not recompose it.
    val loaded = info.value
    val failed = error.value
    ModalBottomSheet(onDismissRequest = onDismiss) {
        DownloadSheetContent(video, context, loaded, failed, data.settings, container, audioFormat, onDismiss)
    }
}

// Compiled-form entry for DownloadOrPlaylistSheet (the restart block of both sheets; AddToPlaylistSheet's is in Sheets.kt).
@JvmName("DownloadSheetReplay")
fun DownloadSheet(video: VideoRef, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    replay(composer, changed) { DownloadSheet(video, onDismiss) }
