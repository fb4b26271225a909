package de.milatia.app.ui.screens

import de.milatia.app.account.AccountRepo

/**
 * Lädt den Verlauf.
 */
internal suspend fun loadHistory() = AccountRepo.history()
