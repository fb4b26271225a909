/*
 * Composable lambda that renders NavLabel with the text, modifier, style and colour captured at
 * construction, each time it is invoked.
 */
package de.milatia.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

internal class NavLabelRestart(
    private val text: String,
    private val modifier: Modifier,
    private val style: TextStyle,
    private val color: Color,
    changed: Int,
    defaults: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only the four captured values are passed, so NavLabel applies its own defaults for any
        // other parameters.
        NavLabel(text, modifier, style, color)
    }
}
