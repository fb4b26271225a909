/*
 * The facade calls of the compiled seek-bar body (SeekBarCanvas) handed on to
 * the real Compose API; each object is imported there under the facade name the body uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Suppress("UNCHECKED_CAST")
private fun run(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, changed)

/** ImageKt.* as written: Canvas (foundation.CanvasKt) and background (foundation.BackgroundKt). */
internal object SeekBarImageCompat {
    fun Canvas(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) =
        run(composer, changed) { Canvas(modifier) { onDraw(this) } }

    fun background_bw27NRU(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toInt()), shape)
}

/** The library's FillElement is private to its file (not reachable at run time); the body holds it as a Modifier. */
internal typealias SeekBarFillElement = Modifier

/** SizeKt.* as written. */
internal object SeekBarSizeCompat {
    val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()
    fun width_3ABfNKs(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
}

/** OffsetKt.* as written (padding: mask bit 0 start/end default, bit 1 top/bottom default). */
internal object SeekBarOffsetCompat {
    fun `padding_VpY3zN4$default`(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp, vertical = if (mask and 2 != 0) 0.dp else vertical.dp)
    fun offset(offset: (Density) -> IntOffset): Modifier = Modifier.offset { offset(this) }
}

internal object SeekBarShapeCompat {
    fun RoundedCornerShape_0680j_4(size: Float) = RoundedCornerShape(size.dp)
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape
    val LocalDensity: ProvidableCompositionLocal<Density> = androidx.compose.ui.platform.LocalDensity
}

internal fun Constraints.Companion.getMaxWidth_impl(constraints: Constraints): Int = constraints.maxWidth

internal fun Density.toPx_0680j_4(dp: Float): Float = Dp(dp).toPx()
