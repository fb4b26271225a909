/*
 * Composable lambda that draws one design backdrop with the stored modifier: id 0 draws Natur, id
 * 1 draws Neon and any other id draws Retro.
 */
package de.milatia.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class DesignBackdropRestart(
    private val modifier: Modifier,
    changed: Int,
    private val classId: Byte,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (classId.toInt()) {
            0 -> NaturBackdrop(modifier)
            1 -> NeonBackdrop(modifier)
            else -> RetroBackdrop(modifier)
        }
    }
}
