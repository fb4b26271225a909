/*
 * Recomposes either the sign-in prompt or the playlist detail screen. Both get the captured
 * actions and string.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import de.milatia.app.ui.screens.YouScreenCalls as YouScreenKt

// Restarts the sign-in prompt (kind 0) or the playlist detail screen (other kinds).
class PromptOrPlaylistDetailRestart : Function2<Any?, Any?, Any?> {
    val actions: AppActions?
    val s: String
    val kind: Byte

    /**
     * The int argument is ignored, and this constructor always gives kind 0.
     */
    constructor(actions: AppActions?, s: String, i: Int) {
        this.actions = actions
        this.s = s
        kind = 0
    }

    /**
     * The int argument is ignored and kind is taken from b, so a b of 0 still routes to the
     * sign-in prompt.
     */
    constructor(s: String, actions: AppActions?, i: Int, b: Byte) {
        this.actions = actions
        this.s = s
        kind = b
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val it: GapComposer = p1 as GapComposer
        when (kind.toInt()) {
            // The sign-in prompt gets flags 49, while the detail screen below gets 1.
            0 -> FeedScreensKt.SignInPrompt(
                Updater.updateChangedFlags(49),
                it,
                actions,
                s
            )
            else -> YouScreenKt.PlaylistDetailScreen(Updater.updateChangedFlags(1), it, actions, s)
        }
        return Unit
    }

}
