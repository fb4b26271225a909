/*
 * Click handler that starts a video download at quality height in the container held in container. It
 * then records a settings update, shows a short toast and runs onDownload last.
 */
package de.milatia.app.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.download.startVideo
import kotlin.jvm.functions.Function0

class StartDownloadClick(
    private val context: Context,
    private val ref: VideoRef,
    private val height: Int,
    private val onDownload: () -> Unit,
    private val container: MutableState<String>
) : Function0<Unit> {
    override operator fun invoke() {
        startVideo(context, ref, height, container.value)
        Store.updateSettings(SheetsLambda24(height, container, 0))
        // With height = 720 the toast reads "Download gestartet (720p)".
        Toast.makeText(context, "Download gestartet (" + height + "p)", Toast.LENGTH_SHORT).show()
        onDownload()
    }
}
