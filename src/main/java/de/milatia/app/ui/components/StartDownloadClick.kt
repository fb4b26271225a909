/*
 * Click handler that starts a video download at quality height with the text held in state. It then
 * records a settings update, shows a short toast and runs the function callback last.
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
    private val function: () -> Unit,
    private val state: MutableState<String>
) : Function0<Unit> {
    override operator fun invoke() {
        startVideo(context, ref, height, state.value)
        Store.updateSettings(SheetsLambda24(height, state, 0))
        // With height = 720 the toast reads "Download gestartet (720p)".
        Toast.makeText(context, "Download gestartet (" + height + "p)", Toast.LENGTH_SHORT).show()
        function()
    }
}
