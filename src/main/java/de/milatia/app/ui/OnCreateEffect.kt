/*
 * The effect the root starts with dark mode and the player state as keys: it sets the system bar
 * style for the current design (light or dark bars, transparent scrims).
 */
package de.milatia.app.ui

import de.milatia.app.ui.theme.DesignSpec
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
fun OnCreateEffect(activity: MainActivity, design: DesignSpec, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { updateSystemBarStyle(activity, design) }
