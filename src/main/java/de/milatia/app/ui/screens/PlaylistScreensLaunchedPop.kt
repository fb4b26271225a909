/*
 * Suspending helper that calls pop on actions.nav, so that call can run inside a coroutine.
 */
package de.milatia.app.ui.screens

internal suspend fun PlaylistScreensLaunchedPop(actions: AppActions) {
    actions.nav.pop()
}
