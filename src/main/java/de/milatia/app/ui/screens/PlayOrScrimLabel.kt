/*
 * Holds two composable bodies for one text value and runs the one chosen by kind. Kind 0 draws a
 * play icon followed by the text inside a row. Any other kind draws the text as a rounded dark
 * label inside an animated-visibility scope. Both bodies take a scope receiver, the composer and
 * change flags. invoke therefore accepts three untyped arguments and casts the chosen body to a
 * three-argument function.
 */
package de.milatia.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Shared invokes: play icon with `Text("  " + text)` in a row (kind 0) and `Text(text ?: "", …)` on a dark scrim (kind 1). */
@Suppress("UNCHECKED_CAST")
internal class PlayOrScrimLabel(
    private val text: String?,
    private val kind: Byte,
) : Function3<Any, Any, Any, Unit> {
    private val rowContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Rounded.PlayArrow, null)
        Text("  " + text)
    }

    /**
     * Clip comes before background, so the 60% black fill is cut to 8dp rounded corners. Padding
     * comes after background, so the 16dp horizontal and 8dp vertical space sits inside the fill.
     * A null text gives an empty label.
     */
    private val scrimContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = text ?: "",
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Black.copy(alpha = 0.6f), RectangleShape)
                .padding(16.dp, 8.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * Every kind other than 0 falls through to the scrim body.
     */
    override fun invoke(p0: Any, p1: Any, p2: Any) {
        when (kind.toInt()) {
            0 -> (rowContent as ComposableLambda).invoke(p0, p1 as Composer, p2 as Int)
            else -> (scrimContent as ComposableLambda).invoke(p0, p1 as Composer, p2 as Int)
        }
    }
}
