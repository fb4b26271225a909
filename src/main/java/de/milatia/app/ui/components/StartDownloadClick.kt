/*
 * Click handler that starts a video download at quality i with the text held in state. It then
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
    private val i: Int,
    private val function: () -> Unit,
    private val state: MutableState<String>
) : Function0<Unit> {
    override operator fun invoke() {
        startVideo(context, ref, i, state.value)
        Store.updateSettings(SheetsLambda24(i, state, 0))
        // With i = 720 the toast reads "Download gestartet (720p)", and 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, "Download gestartet (" + i + "p)", 0).show()
        function()
    }
}
