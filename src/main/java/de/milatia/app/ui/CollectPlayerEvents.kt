/*
 * Suspends while collecting PlayerManager.events, and hands each value to AppRootFlowCollector
 * branch 0 with this context.
 */
package de.milatia.app.ui

import android.content.Context
import de.milatia.app.player.PlayerManager

// Shows each player event message as a toast
suspend fun Context.collectPlayerEvents() {
    PlayerManager.events.collect(AppRootFlowCollector(this, 0))
}
