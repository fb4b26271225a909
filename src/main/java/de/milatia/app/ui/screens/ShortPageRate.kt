/*
 * Submits a rating for a video, and if the request throws anything, it puts before back into the
 * like state and shows a short toast.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.LikeStatus

/** Like-/Dislike-Bewertung senden; bei Fehler den alten Status zurückspielen. */
internal suspend fun rateVideo(
    id: String,
    target: LikeStatus,
    before: LikeStatus,
    context: Context,
    like: MutableState<LikeStatus>,
) {
    try {
        AccountRepo.rate(id, target)
    } catch (_: Throwable) {
        // A successful rating writes nothing here; only the failure path changes like.
        like.value = before
        Toast.makeText(context, "Bewertung fehlgeschlagen", Toast.LENGTH_SHORT).show()
    }
}
