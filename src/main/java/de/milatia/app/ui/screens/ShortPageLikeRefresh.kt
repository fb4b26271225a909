/*
 * Copies a video's like status from the account repository into a caller-held MutableState, and
 * makes no request unless all three guards pass.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.LikeStatus
import de.milatia.app.net.Net

/**
 * Like-Status vom Server holen. Nur für den sichtbaren Short, nur mit
 * aktiver Sitzung und nur online. Fehler werden verschluckt.
 */
internal suspend fun refreshLike(
    isCurrent: Boolean,
    signedIn: State<Boolean>,
    id: String,
    like: MutableState<LikeStatus>,
) {
    if (!isCurrent || !signedIn.value || !Net.online.value) return
    // Any thrown error returns before the write, so the state keeps its previous value instead of
    // being reset.
    val state = try {
        AccountRepo.videoState(id)
    } catch (_: Throwable) { return }
    like.value = state.like
}
