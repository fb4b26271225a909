/*
 * Draws the seek bar track on a Canvas in painter's order: a faint full-width background, the
 * buffered part, the cached part, the played part in the accent color, and finally a round thumb
 * at the play position. All bars share one top edge, one height taken from trackHeight, and a left
 * edge at x = 0, so each later layer covers the earlier ones from the left. Their widths are the
 * canvas width times bufferFraction, cacheFraction and progress.
 */
package de.milatia.app.ui.player

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class SeekBarTrackPainter(
    @JvmField val bottomAligned: Boolean,
    @JvmField val bufferFraction: Float,
    @JvmField val cacheFraction: Float,
    @JvmField val accentColor: Long,
    @JvmField val progress: Float,
    @JvmField val trackHeight: State<*>,
    @JvmField val thumbRadius: State<*>
) : Function1<Any?, Any?> {
    override fun invoke(receiver: Any?): Any? {
        val scope = receiver as DrawScope
        // Offsets and sizes are packed as two float bit patterns in a Long: x in the high half, y in the low half.
        val trackHeightPx = scope.toPx_0680j_4((this.trackHeight.value as Dp).value)
        // The low half of the packed size is the canvas height. Example: a 40 px height and a 4 px
        // track give centerY 38 when bottomAligned, so the track hugs the bottom edge, or 20
        // otherwise; top is then 36 or 18.
        val heightBits = scope.getSize_NH_jbRc() and 0xffffffffL
        val centerY = if (this.bottomAligned) Float.fromBits(heightBits.toInt()) - trackHeightPx / 2.0f
            else Float.fromBits(heightBits.toInt()) / 2.0f
        val halfHeight = trackHeightPx / 2.0f
        val top = centerY - halfHeight
        // Both radii equal half the track height, which rounds the bar ends into semicircles.
        val cornerRadius = (halfHeight.toRawBits().toLong() shl 32) or (halfHeight.toRawBits().toLong() and 0xffffffffL)
        val white = Color.White
        // The top-left Offset keeps zero in its high half, and zero float bits mean x = 0.0.
        DrawScope.`drawRoundRect_u_Aw5IA$default`(scope, Color.`copy_wmQWz5c$default`(0.25f, white),
            top.toRawBits().toLong() and 0xffffffffL,
            (Float.fromBits((scope.getSize_NH_jbRc() shr 32).toInt()).toRawBits().toLong() shl 32)
                or (trackHeightPx.toRawBits().toLong() and 0xffffffffL), cornerRadius, null, 240)
        DrawScope.`drawRoundRect_u_Aw5IA$default`(scope, Color.`copy_wmQWz5c$default`(0.35f, white),
            top.toRawBits().toLong() and 0xffffffffL,
            ((Float.fromBits((scope.getSize_NH_jbRc() shr 32).toInt()) * this.bufferFraction).toRawBits().toLong() shl 32)
                or (trackHeightPx.toRawBits().toLong() and 0xffffffffL), cornerRadius, null, 240)
        DrawScope.`drawRoundRect_u_Aw5IA$default`(scope, Color.`copy_wmQWz5c$default`(0.6f, white),
            top.toRawBits().toLong() and 0xffffffffL,
            ((Float.fromBits((scope.getSize_NH_jbRc() shr 32).toInt()) * this.cacheFraction).toRawBits().toLong() shl 32)
                or (trackHeightPx.toRawBits().toLong() and 0xffffffffL), cornerRadius, null, 240)
        val topLeft = top.toRawBits().toLong() and 0xffffffffL
        val width = Float.fromBits((scope.getSize_NH_jbRc() shr 32).toInt())
        val fraction = this.progress
        // Example: a width of 300 px and progress 0.4 give a 120 px accent bar, and the thumb
        // below is centered at x = 120 on centerY.
        val progressWidthBits = (width * fraction).toRawBits().toLong()
        val progressSize = (trackHeightPx.toRawBits().toLong() and 0xffffffffL) or (progressWidthBits shl 32)
        val color = this.accentColor
        DrawScope.`drawRoundRect_u_Aw5IA$default`(scope, color, topLeft, progressSize, cornerRadius, null, 240)
        // Thumb radius is read from thumbRadius in dp and converted to pixels with the scope's
        // density.
        DrawScope.`drawCircle_VaOC9Bg$default`(scope, color, scope.toPx_0680j_4((this.thumbRadius.value as Dp).value),
            ((Float.fromBits((scope.getSize_NH_jbRc() shr 32).toInt()) * fraction).toRawBits().toLong() shl 32)
                or (centerY.toRawBits().toLong() and 0xffffffffL), null, 120)
        return Unit
    }
}
