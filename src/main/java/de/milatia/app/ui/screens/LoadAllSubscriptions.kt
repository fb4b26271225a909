/*
 * Loads subscriptions only while the given list is still empty; any thrown error is caught and
 * dropped, so the caller never sees a failure.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.State
import de.milatia.app.account.AccountRepo

internal suspend fun loadAllSubscriptions(all: State<List<*>>) {
    if (all.value.isNotEmpty()) return
    try {
        AccountRepo.loadSubscriptions()
    } catch (e: Throwable) {
        // A failed load is ignored
    }
}
