/*
 * Bundles fixed theme-card arguments into a composable lambda that draws ThemeCard with them when
 * invoked.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * All fields are immutable, so a changed selection needs a new instance.
 */
internal class ThemeCardContent(
    private val label: String,
    private val tagline: String,
    private val selected: Boolean,
    private val swatches: List<Color>,
    private val primary: Color,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ThemeCard(label, tagline, selected, swatches, primary, onClick)
    }
}
