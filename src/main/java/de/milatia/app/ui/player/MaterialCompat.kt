/*
 * material3's Icon and Text under the mangled facade names the compiled bodies of this package call
 * (IconKt.Icon_ww6aTOc_2, TextKt.Text_Nvy7gAk), run with the composer they are given. Only the
 * arguments those bodies set are handed on; the rest stay at material3's defaults.
 */
package de.milatia.app.ui.player

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

@Suppress("UNCHECKED_CAST")
private fun run(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, changed)

object IconKtCompat {
    @Suppress("UNUSED_PARAMETER")
    fun Icon_ww6aTOc_2(icon: ImageVector, description: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, defaults: Int) =
        run(composer, changed) { Icon(icon, description, modifier ?: Modifier, tint) }
}

object TextKtCompat {
    @Suppress("UNUSED_PARAMETER")
    fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Long, fontFamily: Any?,
        letterSpacing: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = run(composer, changed) { Text(text, modifier ?: Modifier) }

    /** The form of the seek-bar label (SeekBarCanvas): colour, size, weight and alignment handed on. */
    @Suppress("UNUSED_PARAMETER")
    fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: TextAlign, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = run(composer, changed) { Text(text, modifier ?: Modifier, color = color, fontSize = fontSize, fontWeight = fontWeight, textAlign = textAlign) }
}
