/*
 * Fixed colours and three gradient brushes for the Neon design: a near-black background palette, a
 * red accent and light text. The object builds all of its values once, on first access, and every
 * caller shares them. The rim and hero brushes take their middle stops from Red, so a change to
 * Red also changes both brushes.
 */
package de.milatia.app.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Farben und Verläufe des Neon-Designs. */
object Neon {
    /**
     * The literals are ARGB values. The leading FF means fully opaque, so all nine base colours
     * are solid.
     */
    val Bg = Color(0xFF050309)          // Hintergrund
    val Surface = Color(0xFF0B0710)     // Fläche
    val Glass = Color(0xFF130B13)
    val GlassHigh = Color(0xFF1B0F18)
    /**
     * The rim uses Red at alpha 0.22 and 0.5, and the hero uses it unchanged as its middle stop.
     */
    val Red = Color(0xFFFF1F3D)         // Akzent
    val Glow = Color(0xFFFF2443)        // Glühen
    val Ink = Color(0xFFF7F3F6)         // Text hell
    val InkSoft = Color(0xFFB8ACB6)     // Text gedämpft
    val Line = Color(0xFF3B1621)

    // Kartenrand: senkrechter Verlauf von hellem Rot über schwaches zu halbtransparentem Akzentrot.
    val rim: Brush = Brush.verticalGradient(
        listOf(
            Color(0xFFFF4A63).copy(alpha = 0.85f),
            Red.copy(alpha = 0.22f),
            Red.copy(alpha = 0.5f),
        ),
    )

    // Hero-Verlauf: senkrecht von hellem Rot über den Akzent zu dunklem Rot.
    val hero: Brush = Brush.verticalGradient(
        listOf(
            Color(0xFFFF4560),
            Red,
            Color(0xFFA8061C),
        ),
    )

    // Glanz: weißer Schimmer, ab 36 % durchsichtig.
    val gloss: Brush = Brush.linearGradient(
        0f to Color.White.copy(alpha = 0.11f),
        0.35f to Color.White.copy(alpha = 0.035f),
        0.36f to Color.Transparent,
        1f to Color.Transparent,
        start = Offset.Zero,
        end = Offset.Infinite,
    )
}
