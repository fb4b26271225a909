/*
 * Builds the body of a download sheet as the column's content: a heading and the video title, then
 * an error, a spinner or the format choices. The caller owns the container and audio-format
 * states. The chips here write to those states, and the remembered option lists recompute whenever
 * they change. Video rows come from StreamSelector.availableHeights, checked through forDownload,
 * and the audio row comes from forAudioDownload. Tapping a row hands the choice to Downloads and
 * then calls onDownload so the caller can react.
 */
package de.milatia.app.ui.components

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material.icons.outlined.MusicNote
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.milatia.app.data.Settings
import de.milatia.app.data.VideoRef
import de.milatia.app.player.StreamSelector
import de.milatia.app.download.Downloads
import de.milatia.app.ui.screens.bytes

import org.schabi.newpipe.extractor.stream.StreamInfo

/** Formatauswahl: kompakte Chip-Reihe + Liste mit Größe je Auflösung/Tonspur. */
@Composable
fun ColumnScope.DownloadSheetContent(
    video: VideoRef,
    context: Context,
    streamInfo: StreamInfo?,
    errorMessage: String?,
    settings: Settings,
    container: MutableState<String>,
    audioFormat: MutableState<String>,
    onDownload: () -> Unit,
) {
    // The column scrolls and is padded above the navigation bar, so the last rows stay reachable
    // on short screens or when many resolutions are listed.
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(bottom = 16.dp),
    ) {
        Text("Herunterladen", Modifier.padding(horizontal = 20.dp),
            fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Text(video.title, Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium)

        // Branch order matters: an error message wins even when streamInfo is also set, and only
        // when both are null does the spinner show.
        when {
            errorMessage != null -> Text(
                "Konnte Formate nicht laden: $errorMessage",
                Modifier.padding(20.dp),
                color = MaterialTheme.colorScheme.error)

            streamInfo != null -> {
                // Video: Container-Wahl + verfügbare Auflösungen mit Größen.
                Row(
                    Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Outlined.Movie, null)
                    Text("Video", Modifier.padding(start = 8.dp).weight(1f),
                        style = MaterialTheme.typography.titleMedium)
                    // Each chip writes a fixed string into the shared container state. Because the
                    // heights list is keyed on container.value, switching the chip rebuilds the
                    // resolution rows.
                    FilterChip(selected = container.value == "MP4", onClick = { container.value = "MP4" },
                        label = { Text("MP4") })
                    Spacer(Modifier.size(6.dp))
                    FilterChip(selected = container.value == "WEBM", onClick = { container.value = "WEBM" },
                        label = { Text("WEBM") })
                }
                // Auswahl im Composer cachen (neu berechnet nur bei Formatwechsel).

                // Erreichbare (ehrliche) Auflösungen im gewählten Container.
                val heights = remember(streamInfo, container.value) {
                    // Every available height is run through forDownload for the chosen container
                    // and kept only if the result has exactly that height. For example, if asking
                    // for 1080 in WEBM yields a 720 selection, the 1080 row is dropped rather than
                    // shown with a wrong label.
                    StreamSelector.availableHeights(streamInfo).mapNotNull { h ->
                        val sel = StreamSelector.forDownload(streamInfo, h, container.value)
                        // WYSIWYG: nur Höhen führen, die es EXAKT so gibt —
                        // keine falsch beschrifteten Zeilen.
                        if (sel == null || sel.height != h) return@mapNotNull null
                        // The size is the video part plus the audio part, with a missing part or
                        // missing size counted as 0. Video 40 MB plus audio 3 MB gives about 43
                        // MB. If both are absent the total is 0, which the row shows as unknown
                        // size.
                        h to ((sel.video?.size ?: 0L) + (sel.audio?.size ?: 0L))
                    }
                }
                // This notice replaces only the video rows; the divider, the audio section and the
                // folder note below are still drawn.
                if (heights.isEmpty()) Text(
                    "Kein Video-Download in diesem Format verfügbar.",
                    Modifier.padding(20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The highlight only marks the height matching settings.downloadHeight. The click
                // reads container.value at tap time, so the queued job uses whichever chip is
                // active then.
                heights.forEach { (h, size) ->
                    OptionRow(
                        label = "${h}p",
                        sizeText = if (size > 0) "ca. ${size.bytes()}" else "Größe unbekannt",
                        selected = h == settings.downloadHeight,
                        // StartDownloadClick: startet den Download, merkt sich Höhe und Format, Toast, schließt.
                        onClick = StartDownloadClick(context, video, h, onDownload, container)::invoke,
                    )
                }

                HorizontalDivider(Modifier.padding(vertical = 8.dp))

                // Tonspur, direkt herunterladbar.
                Row(
                    Modifier.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Outlined.MusicNote, null)
                    Text("Nur Ton (Musik)", Modifier.padding(start = 8.dp).weight(1f),
                        style = MaterialTheme.typography.titleMedium)
                    // These chips mirror the container chips but write to audioFormat, which keys
                    // the remembered audio selection below.
                    FilterChip(selected = audioFormat.value == "M4A", onClick = { audioFormat.value = "M4A" },
                        label = { Text("M4A") })
                    Spacer(Modifier.size(6.dp))
                    FilterChip(selected = audioFormat.value == "OPUS", onClick = { audioFormat.value = "OPUS" },
                        label = { Text("OPUS") })
                }
                // The result is recomputed only when the stream or the audio format changes. A
                // null result hides the audio row without any message.
                val audio = remember(streamInfo, audioFormat.value) {
                    StreamSelector.forAudioDownload(streamInfo, audioFormat.value)
                }
                if (audio != null) {
                    // This row is never shown as selected. The size prefix is left out unless the
                    // size is positive, so only the folder hint remains.
                    OptionRow(
                        label = "Tonspur · ${audio.label}",
                        sizeText = (if (audio.size > 0) "ca. ${audio.size.bytes()} · " else "") +
                            "landet im Ordner Musik/HuTube",
                        selected = false,
                        onClick = {
                            Downloads.enqueueAudio(context, video, audioFormat.value)
                            onDownload()
                        },
                    )
                }
                // This folder note is shown whenever streamInfo is loaded, even if no video rows
                // were found.
                Text(
                    "Videos werden unter Filme/HuTube gespeichert und erscheinen unter „Downloads“.",
                    Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall)
            }
            else -> Box(Modifier.fillMaxWidth().padding(32.dp), Alignment.Center) {
                // The spinner is shown while there is neither an error nor a stream to list.
                CircularProgressIndicator()
            }
        }
    }
}
