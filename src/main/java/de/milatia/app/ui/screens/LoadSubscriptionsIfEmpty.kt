/*
 * Fetches subscriptions through AccountRepo only when the given state list is still empty.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.State

import de.milatia.app.account.AccountRepo

/**
 * Lädt die Kanalliste einmal, falls noch keine vorhanden ist;
 * ein Fehlschlag wird verschwiegen.
 */
internal suspend fun loadSubscriptionsIfEmpty(all: State<List<*>>) {
    if (all.value.isNotEmpty()) return
    // Errors are caught and dropped, so the caller cannot tell success from failure.
    runCatching { AccountRepo.loadSubscriptions() }
}
