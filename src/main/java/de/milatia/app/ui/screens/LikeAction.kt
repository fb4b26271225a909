/*
 * Rates the playing video optimistically. The new status shows at once, the API call runs in the
 * given scope, and on failure the old status comes back with a toast. kind 0 toggles like, and any
 * other kind toggles dislike.
 */
package de.milatia.app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import de.milatia.app.account.LikeStatus
import de.milatia.app.player.NowPlaying

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Setzt den eigenen Like/Dislike-Status (LIKE/DISLIKE/NONE); ein erneuter Klick setzt ihn zurück. */
class LikeAction(private val liked: Boolean, private val scope: CoroutineScope, private val state: MutableState<LikeStatus>, private val playing: NowPlaying?, private val context: Context, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> {
                // liked true means clearing, so a second press sends NONE. previous is captured
                // before the change, so a failure restores exactly what was shown, for example
                // DISLIKE after a failed LIKE.
                val next = if (liked) LikeStatus.NONE else LikeStatus.LIKE; val previous = state.value
                state.value = next
                scope.launch {
                    // A null playing throws inside runCatching and so also takes the
                    // revert-and-toast path.
                    runCatching { de.milatia.app.account.AccountRepo.rate(playing!!.video.id, next) }
                        .onFailure { state.value = previous; android.widget.Toast.makeText(context, it.describeError(), android.widget.Toast.LENGTH_LONG).show() }
                }
            }
            else -> {
                val next = if (liked) LikeStatus.NONE else LikeStatus.DISLIKE; val previous = state.value
                state.value = next
                scope.launch {
                    runCatching { de.milatia.app.account.AccountRepo.rate(playing!!.video.id, next) }
                        .onFailure { state.value = previous; android.widget.Toast.makeText(context, it.describeError(), android.widget.Toast.LENGTH_LONG).show() }
                }
            }
        }
    }
}
