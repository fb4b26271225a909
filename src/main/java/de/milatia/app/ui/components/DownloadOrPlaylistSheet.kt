/*
 * Composable lambda that shows one of two sheets for the same video: classId 0 shows
 * DownloadSheet, and any other value shows AddToPlaylistSheet, each with ref and the onDismiss
 * callback.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.data.VideoRef
import kotlin.jvm.functions.Function2

class DownloadOrPlaylistSheet(
    private val ref: VideoRef,
    private val onDismiss: () -> Unit,
    changed: Int,
    private val classId: Byte
) : Function2<GapComposer, Int, Unit> {
    override operator fun invoke(composer: GapComposer, changed: Int): Unit {
        // Only 0 is matched, so every nonzero classId falls through to the playlist sheet.
        when (classId) {
            0.toByte() -> {
                DownloadSheet(ref, onDismiss, composer, Updater.updateChangedFlags(49))
            }

            else -> {
                AddToPlaylistSheet(ref, onDismiss, composer, Updater.updateChangedFlags(49))
            }
        }
    }
}
