/*
 * Click handlers for shorts: one toggles a like or dislike, and one refreshes a saveable holder.
 * The rating handler writes the new value to likeState straight away. It then launches rateShort
 * on scope with the target, the prior value and likeState. When the user is not signed in, it
 * pushes the login screen instead.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
/* SaveableHolder is private in runtime-saveable (used only by the library code below):
import androidx.compose.runtime.saveable.SaveableHolder
*/
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import de.milatia.app.account.LikeStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShortsActionFunction(
    private val actions: AppActions,
    private val isSignedIn: MutableState<Boolean>,
    private val likeState: MutableState<LikeStatus>,
    private val scope: CoroutineScope,
    private val url: String,
    private val context: Context,
    private val id: Byte // 0 = like, 1 = dislike
) : () -> Unit {
    override fun invoke() {
        // Any id other than 0 is handled as dislike.
        when (id) {
            0.toByte() -> {
                if (isSignedIn.value) {
                    val was = likeState.value
                    // Tapping an active rating clears it: LIKE becomes NONE, while NONE or DISLIKE
                    // becomes LIKE.
                    val target = if (likeState.value == LikeStatus.LIKE) LikeStatus.NONE
                    else LikeStatus.LIKE
                    // The state is set before the coroutine starts, so the screen shows the new
                    // rating without waiting for rateShort.
                    likeState.value = target
                    scope.launch { rateShort(url, target, was, context, likeState) }
                } else {
                    actions.nav.stack.add(Screen.Login)
                }
            }

            else -> {
                if (isSignedIn.value) {
                    val was = likeState.value
                    val target = if (likeState.value == LikeStatus.DISLIKE) LikeStatus.NONE
                    else LikeStatus.DISLIKE
                    likeState.value = target
                    scope.launch { rateShort(url, target, was, context, likeState) }
                } else {
                    actions.nav.stack.add(Screen.Login)
                }
            }
        }

    }
}

/* Compose runtime-saveable's own holder update, merged here by the shrinker; it uses private members of
   SaveableHolder, so it cannot compile here.
/** Brings a saveable holder up to date and re-registers it when its registry or key changed. */
class SaveableHolderUpdate(
    private val holder: SaveableHolder<Any?>,
    private val saver: Saver<Any?, Any>,
    private val registry: SaveableStateRegistry?,
    private val key: String,
    private val value: Any?,
    private val inputs: Array<out Any?>
) : () -> Unit {
    override fun invoke() {
        var changed = false
        // The registry is compared by identity and the key by equality. Saver, value and inputs
        // are always overwritten and never count as a change.
        if (holder.registry !== registry) {
            holder.registry = registry
            changed = true
        }
        if (holder.key != key) {
            holder.key = key
            changed = true
        }
        holder.saver = saver
        holder.value = value
        holder.inputs = inputs
        val entry = holder.entry
        // Re-registration happens only when the holder was already registered. The old entry is
        // unregistered and cleared before register runs again.
        if (entry != null && changed) {
            entry.unregister()
            holder.entry = null
            holder.register()
        }
    }
}
*/
