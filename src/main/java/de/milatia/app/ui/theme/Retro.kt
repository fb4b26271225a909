/*
 * Holds a second fixed palette and a striped vertical gradient, both computed once at class
 * initialization. The stripe colors are assigned before the gradient that reads them.
 */
package de.milatia.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object Retro {
    val Cream = Color(4294829500L)
    val Label = Color(4294964188L)
    val Paper = Color(4294765772L)
    val Shadow = Color(4287253276L)
    val Navy = Color(4279443501L)
    val NavySoft = Color(4282667102L)
    val Red = Color(4291570728L)
    val RedDeep = Color(4288749072L)
    val Orange = Color(4294341147L)
    val Amber = Color(4294484505L)
    val Yellow = Color(4294818855L)

    // Stops 0.34 and 0.67 each appear twice with different colors, which makes hard edges
    // instead of blends: yellow from 0 to 0.34, orange from 0.34 to 0.67, and red from 0.67 to
    // 1.
    val stripes = Brush.verticalGradient(
        0f to Yellow, 0.34f to Yellow, 0.34f to Orange, 0.67f to Orange, 0.67f to Red, 1f to Red,
    )
}
