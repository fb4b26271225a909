/*
 * The mangled DrawScope/Color calls of the compiled seek-bar track (SeekBarTrackPainter)
 * handed on to the real drawing API. Offsets, sizes and corner radii come packed as two float bit
 * patterns in a Long (x high, y low); colours as ARGB in a Long.
 */
package de.milatia.app.ui.player

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

private fun high(packed: Long) = Float.fromBits((packed shr 32).toInt())
private fun low(packed: Long) = Float.fromBits(packed.toInt())

internal fun DrawScope.toPx_0680j_4(dp: Float): Float = Dp(dp).toPx()

internal fun DrawScope.getSize_NH_jbRc(): Long =
    (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xffffffffL)

internal fun Color.Companion.`copy_wmQWz5c$default`(alpha: Float, color: Color): Long = color.copy(alpha = alpha).toArgb().toLong()

@Suppress("UNUSED_PARAMETER")
internal fun DrawScope.Companion.`drawRoundRect_u_Aw5IA$default`(scope: DrawScope, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: Any?, mask: Int) =
    scope.drawRoundRect(Color(color.toInt()), Offset(high(topLeft), low(topLeft)), Size(high(size), low(size)), CornerRadius(high(cornerRadius), low(cornerRadius)))

@Suppress("UNUSED_PARAMETER")
internal fun DrawScope.Companion.`drawCircle_VaOC9Bg$default`(scope: DrawScope, color: Long, radius: Float, center: Long, style: Any?, mask: Int) =
    scope.drawCircle(Color(color.toInt()), radius, Offset(high(center), low(center)))
