/*
 * Opens the system account picker limited to Google-type accounts and sets the shared started flag
 * only when the launch throws.
 */
package de.milatia.app.ui.screens

import android.accounts.AccountManager
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

fun launchAccountChooser(
    chooser: ManagedActivityResultLauncher<Intent, ActivityResult>,
    started: MutableState<Boolean?>
) {
    // Only the account-type filter is given, so no account is preselected and add-account options
    // stay default.
    val intent = AccountManager.newChooseAccountIntent(
        null,
        null,
        arrayOf("com.google"),
        null,
        null,
        null,
        null
    )
    // runCatching turns an exception from launch into a failure result instead of letting it
    // propagate to the caller.
    val result = runCatching { chooser.launch(intent) }
    // Marks the login as started when the chooser cannot be launched
    if (result.isFailure) {
        started.value = true
    }
}
