/*
 * Loads the guide subscriptions first, then returns the subscription feed.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.AccountRepo

/**
 * Lädt zuerst die Guide-Abos (ein Fehlschlag wird ignoriert),
 * danach den Abo-Feed.
 */
internal suspend fun loadGuideAndFeed() = run {
    runCatching { AccountRepo.loadGuideSubscriptions() }
    // Failures here reach the caller, unlike failures of the guide load.
    AccountRepo.subscriptionFeed()
}
