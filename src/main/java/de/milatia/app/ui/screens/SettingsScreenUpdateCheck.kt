/*
 * Runs an update check and shows a toast. A null result means the app is up to date, a thrown
 * error produces a failure text, and any other result produces no toast.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState

internal suspend fun checkForUpdate(ctx: android.content.Context, checking: MutableState<Boolean>) {
    val msg = runCatching {
        de.milatia.app.update.Updater.check()
    }.fold(
        onSuccess = { res -> if (res == null) "HuTube ist aktuell (1.0.3)" else null },
        onFailure = { e -> "Konnte nicht nachsehen: " + (e.message ?: "keine Verbindung") }
    )
    // The flag is cleared whether check returned or threw, so it does not stay true after a
    // finished check.
    checking.value = false
    if (msg != null) android.widget.Toast.makeText(ctx, msg, android.widget.Toast.LENGTH_SHORT).show()
}
