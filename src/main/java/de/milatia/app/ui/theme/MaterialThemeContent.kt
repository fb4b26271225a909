/*
 * MaterialTheme's content in ThemeLambda1 id 0: the theme's content as it was given.
 */
package de.milatia.app.ui.theme

import androidx.compose.runtime.Composable

/** Id 29 (ThemeLambda1 passes it; the content does not depend on it). */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun materialThemeContent(scheme: androidx.compose.material3.ColorScheme, content: Any, classId: Byte): @Composable () -> Unit = {
    (content as @Composable () -> Unit)()
}
