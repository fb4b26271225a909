/*
 * The update dialog's button labels that ThemeLambda1 (ids 20 and else) passes as button content,
 * and the download its click handlers start (GapComposer$$ExternalSyntheticLambda1 ids 23 and 24);
 * the labels are the ones UpdateDialog showed.
 */
package de.milatia.app.update

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val availableUpdateButtonContent: @Composable RowScope.() -> Unit = { Text("Herunterladen") }
val failedUpdateButtonContent: @Composable RowScope.() -> Unit = { Text("Nochmal") }
val dismissButtonContent: @Composable RowScope.() -> Unit = { Text("Schließen") }

/** Lädt die Version im Hintergrund herunter (mit dem Application-Context, wie UpdateDialog). */
fun launchDownload(scope: CoroutineScope, context: Context, info: Updater.Info) {
    scope.launch { Updater.download(context.applicationContext, info) }
}
