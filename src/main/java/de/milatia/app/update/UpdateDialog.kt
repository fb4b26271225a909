/*
 * Shows the app update flow as a dialog that cannot be dismissed from outside, driven entirely by
 * the shared Updater.state flow. Each state variant maps to its own dialog: Available offers a
 * download, Downloading shows progress, Ready offers installation, and Failed offers a retry or a
 * close. The buttons only call into Updater (download, install, dismiss). The next dialog appears
 * when Updater publishes a new state, so this composable never changes state itself.
 */
package de.milatia.app.update

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.milatia.app.BuildConfig
import de.milatia.app.ui.theme.ThemeLambda1

/**
 * Zeigt den Update-Ablauf als Dialog oben drauf: Verfügbar → Download-
 * Fortschritt → fertig (mit „Jetzt installieren"). Rendert nichts, solange
 * Updater.state idle ist.
 */
@Composable
fun UpdateDialog() {
    // collectAsState makes every new Updater state trigger a recomposition, which swaps the dialog
    // shown below.
    val state by Updater.state.collectAsState()
    val context = LocalContext.current
    // The scope is remembered at this level, not inside a branch. A download launched from the
    // Available dialog therefore keeps running when the state moves on to Downloading and that
    // dialog leaves the composition.
    val scope = rememberCoroutineScope()

    // The delegated state is copied into s so that each branch can smart-cast it. Every dialog has
    // an empty onDismissRequest, so back presses and outside taps do nothing and only the buttons
    // end a step.
    when (val s = state) {
        is Updater.State.Idle -> Unit

        is Updater.State.Available -> AlertDialog(
            onDismissRequest = {},
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.SystemUpdate, null)
                    Spacer(Modifier.width(10.dp))
                    // The title shows the offered version. The text below shows the installed
                    // version, so both can be compared.
                    Text("Neue Version ${s.info.version}")
                }
            },
            text = {
                Column {
                    // Welche Version ist jetzt drauf?
                    Text(
                        "Installiert: ${BuildConfig.VERSION_NAME}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // The "Neu:" heading and its bullets only appear when the update carries at
                    // least one note. An empty notes list leaves just the installed-version line.
                    if (s.info.notes.isNotEmpty()) {
                        Spacer(Modifier.height(10.dp))
                        Text("Neu:", style = MaterialTheme.typography.labelLarge)
                        for (note in s.info.notes) {
                            Text(
                                "• $note",
                                modifier = Modifier.padding(top = 2.dp),
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    // This is false while the app lacks the platform permission to install
                    // packages. The hint then tells the user to grant it once during the first
                    // update.
                    if (!context.packageManager.canRequestPackageInstalls()) {
                        Spacer(Modifier.height(10.dp))
                        Text(
                            "Beim ersten Update fragt Android, ob HuTube Apps " +
                                "installieren darf – einmal erlauben, dann " +
                                "zurück zu HuTube.",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            },
            // Herunterladen: the compiled button ThemeLambda1 (else branch) over the scope, the context and this state.
            confirmButton = { ThemeLambda1(scope, context, s, 21)(currentComposer, 0) },
            dismissButton = {
                TextButton(onClick = Updater::dismiss) { Text("Später") }
            }
        )

        is Updater.State.Downloading -> AlertDialog(
            onDismissRequest = {},
            title = { Text("Wird heruntergeladen …") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // A negative progress value selects the indeterminate bar. Otherwise the value
                    // fills the bar proportionally, so 0.4f fills 40%. The dialog has no working
                    // buttons, so it stays until Updater publishes another state.
                    if (s.progress < 0f) LinearProgressIndicator(Modifier.fillMaxWidth())
                    else LinearProgressIndicator(progress = { s.progress }, Modifier.fillMaxWidth())
                }
            },
            confirmButton = {}
        )

        is Updater.State.Ready -> AlertDialog(
            onDismissRequest = {},
            title = { Text("Download fertig") },
            text = { Text("Version ${s.info.version} ist bereit zur Installation.") },
            confirmButton = {
                Button(onClick = { Updater.install(context, s) }) { Text("Jetzt installieren") }
            },
            dismissButton = {
                TextButton(onClick = Updater::dismiss) { Text("Später") }
            }
        )

        is Updater.State.Failed -> AlertDialog(
            onDismissRequest = {},
            title = { Text("Update fehlgeschlagen") },
            text = { Text(s.message) },
            // Nochmal (a retry, only when the failure carries the update info) or else Schließen: the
            // compiled buttons of ThemeLambda1 id 20.
            confirmButton = { ThemeLambda1(s, scope, context, 20)(currentComposer, 0) },
            dismissButton = {
                // Nur wenn ein erneuter Download möglich ist, steht "Schließen" daneben.
                if (s.info != null) {
                    // This pairs with the confirm button above. Whether or not info is present,
                    // exactly one "Schließen" button is shown.
                    TextButton(onClick = Updater::dismiss) { Text("Schließen") }
                }
            }
        )
    }
}
