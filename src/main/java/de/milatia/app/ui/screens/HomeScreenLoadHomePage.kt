/*
 * Fetches the home feed, replaces the shared HomeChips list with the returned chips, and returns
 * the page.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.FeedPage

/** Lädt die Startseite. */
suspend fun loadHomePage(): FeedPage {
    // homePage() liefert zusätzlich die Kategorie-Chips.
    val (page, chips) = AccountRepo.homePage()
    HomeChips.chips.apply {
        clear()
        addAll(chips)
    }
    return page
}
