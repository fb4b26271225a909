/*
 * Composable lambda that, with the stored modifier, draws HuTubeLogo for id 1 and DesignBackdrop
 * for every other id.
 */
package de.milatia.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.milatia.app.ui.screens.HuTubeLogo

internal class LogoOrBackdropRestart(
    private val modifier: Modifier,
    changed: Int,
    private val classId: Byte,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (classId.toInt()) {
            1 -> HuTubeLogo(modifier)
            else -> DesignBackdrop(modifier)
        }
    }
}
