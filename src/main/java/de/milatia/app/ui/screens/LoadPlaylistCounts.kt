/*
 * Fills the Watch Later and Liked counts from AccountRepo, but only when signed in and online.
 * Otherwise both states keep their earlier values.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.milatia.app.account.AccountRepo

internal suspend fun loadPlaylistCounts(
    signedIn: State<Boolean>,
    online: State<Boolean>,
    wlCount: MutableState<String?>,
    llCount: MutableState<String?>
) {
    if (signedIn.value && online.value) {
        // A failing lookup stores null instead of throwing, and the second lookup still runs.
        wlCount.value = runCatching { AccountRepo.playlistCount("WL") }.getOrNull()
        llCount.value = runCatching { AccountRepo.playlistCount("LL") }.getOrNull()
    }
}
