/*
 * Fills a produceState value with vote counts only while the page is current; other pages make no
 * request and keep their existing value.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.ProduceStateScope

import de.milatia.app.account.Dislikes
import de.milatia.app.account.Votes

/**
 * Votes für das Video laden; ohne Ergebnis bleibt der bisherige Wert.
 */
internal suspend fun ProduceStateScope<Votes?>.produceVotes(
    isCurrent: Boolean,
    id: String,
) {
    if (isCurrent) {
        value = Dislikes.votes(id) ?: value
    }
}
