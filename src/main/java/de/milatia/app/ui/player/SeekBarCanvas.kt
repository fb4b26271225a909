/*
 * Draws the seek bar inside a BoxWithConstraints: a full-size Canvas whose drawing is delegated to
 * SeekBarTrackPainter, and, while the user drags, a floating time label above
 * the thumb. The draw callback and the label-offset callback are kept in the composer's remembered
 * slots and rebuilt only when their inputs change, so recompositions reuse them. The label's
 * position comes from progress and the available width, while its text comes from dragFraction
 * times durationMs. isDragging must hold a Boolean and dragFraction must be a
 * ParcelableSnapshotMutableFloatState, or the casts throw.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui.player

import de.milatia.app.ui.player.SeekBarImageCompat as ImageKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope as BoxWithConstraintsScopeImpl
import de.milatia.app.ui.player.SeekBarFillElement as FillElement
import de.milatia.app.ui.player.SeekBarOffsetCompat as OffsetKt
import de.milatia.app.ui.player.SeekBarSizeCompat as SizeKt
import de.milatia.app.ui.player.SeekBarShapeCompat as RoundedCornerShapeKt
import de.milatia.app.ui.player.TextKtCompat as TextKt
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.end
import de.milatia.app.ui.compat.shouldExecute
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import de.milatia.app.ui.player.SeekBarShapeCompat as ClipKt
import androidx.compose.ui.graphics.Color
import de.milatia.app.ui.player.SeekBarShapeCompat as ColorKt
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.milatia.app.ui.player.SeekBarShapeCompat as CompositionLocalsKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp

class SeekBarCanvas(
    @JvmField val bottomAligned: Boolean,
    @JvmField val trackHeight: State<*>,
    @JvmField val bufferFraction: Float,
    @JvmField val cacheFraction: Float,
    @JvmField val progress: Float,
    @JvmField val thumbRadius: State<*>,
    @JvmField val durationMs: Long,
    @JvmField val accentColor: Long,
    @JvmField val isDragging: MutableState<*>,
    @JvmField val dragFraction: MutableFloatState
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = receiver as BoxWithConstraintsScopeImpl
        val composer = composerArg as GapComposer
        var changed = changedArg as Int
        // If the caller did not report whether the scope changed, ask the composer and record 4
        // when it did or 2 when it did not.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }
        // When the composer reports nothing to redo, the whole body is skipped through
        // skipToGroupEnd at the bottom.
        if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
            // Width in pixels from the incoming constraints; it is used only to place the drag
            // label.
            val maxWidth = Constraints.getMaxWidth_impl(scope.constraints).toFloat()
            val element: FillElement = SizeKt.FillWholeMaxSize
            // Horizontal padding of 12 dp when the bar is not bottom aligned and none when it is;
            // vertical padding keeps its default.
            val modifier: Modifier = OffsetKt.`padding_VpY3zN4$default`(element, if (this.bottomAligned) 0.0f else 12.0f, 0.0f, 2)
            // The non-short-circuit or makes every changed check run, so the composer records each
            // input on every pass. A change in any of these seven rebuilds the draw callback.
            val invalid = composer.changed(this.trackHeight) or
                composer.changed(this.accentColor) or
                composer.changed(this.bottomAligned) or
                composer.changed(this.bufferFraction) or
                composer.changed(this.cacheFraction) or
                composer.changed(this.progress) or
                composer.changed(this.thumbRadius)
            var drawLambda = composer.rememberedValue()
            val empty: Any? = GapComposer.Empty
            // Empty marks a slot that has never been filled, so the first composition always
            // creates the callback.
            if (invalid || drawLambda === empty) {
                val lambda = SeekBarTrackPainter(this.bottomAligned, this.bufferFraction,
                    this.cacheFraction, this.accentColor, this.progress, this.trackHeight, this.thumbRadius)
                composer.updateRememberedValue(lambda)
                drawLambda = lambda
            }
            @Suppress("UNCHECKED_CAST")
            ImageKt.Canvas(modifier, drawLambda as Function1<DrawScope, Unit>, composer, 0)
            if (this.isDragging.value as Boolean) {
                val duration = this.durationMs
                // With a zero or negative duration no label is drawn, only an empty group.
                if (duration > 0L) {
                    composer.startReplaceGroup(-1777134344)
                    val density = composer.consume(CompositionLocalsKt.LocalDensity) as Density
                    // 64 dp must match the width given to the label below, or the clamping would
                    // let the label extend past the bar.
                    val labelWidth = density.toPx_0680j_4(64.0f)
                    // Example: maxWidth 300 px at density 2 gives labelWidth 128 and maxOffset
                    // 172. Progress 0.5 yields 150 − 64 = 86, progress 0.05 yields −49 clamped to
                    // 0, and progress 1 yields 236 clamped to 172. A bar narrower than the label
                    // makes the upper bound 0 instead of negative, because coerceIn throws when
                    // its minimum exceeds its maximum.
                    val maxOffset = maxWidth - labelWidth
                    // Keeps the time label centered on the thumb but inside the bar.
                    val offsetX = (this.progress * maxWidth - labelWidth / 2.0f)
                        .coerceIn(0.0f, if (maxOffset < 0.0f) 0.0f else maxOffset)
                    // The text shows the dragged time, dragFraction × durationMs; for example,
                    // 0.25 × 200000 ms = 50000 ms, formatted by durationMs.
                    val label = durationMs(
                        ((this.dragFraction as ParcelableSnapshotMutableFloatState).floatValue * duration).toLong())
                    val textColor = Color.White
                    val fontSize = 13.sp
                    val weight: FontWeight = FontWeight.SemiBold
                    // The offset callback is rebuilt only when the pixel x or the density changes.
                    // LabelOffsetOrLayerFade with id 0 turns these into an
                    // IntOffset lifted 34 dp above the bar.
                    val offsetInvalid = composer.changed(offsetX) or composer.changed(density)
                    var offsetLambda = composer.rememberedValue()
                    if (offsetInvalid || offsetLambda === empty) {
                        offsetLambda = LabelOffsetOrLayerFade(0.toByte(), offsetX, density)
                        composer.updateRememberedValue(offsetLambda)
                    }
                    // White semibold 13 sp text on an 80 % black rounded box 64 dp wide, padded 4
                    // dp vertically and placed by the remembered offset.
                    @Suppress("UNCHECKED_CAST")
                    TextKt.Text_Nvy7gAk(label,
                        OffsetKt.`padding_VpY3zN4$default`(ImageKt.background_bw27NRU(ClipKt.clip(SizeKt.width_3ABfNKs(
                            OffsetKt.offset(offsetLambda as Function1<Density, IntOffset>), 64.0f),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)),
                            Color.`copy_wmQWz5c$default`(0.8f, Color.Black), ColorKt.RectangleShape), 0.0f, 4.0f, 1),
                        textColor, fontSize, weight, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, composer,
                        1597824, 0, 261032)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-1776327104)
                    composer.end(false)
                }
            } else {
                // When not dragging, an empty group uses the same key as the zero-duration case,
                // so the composer sees one group in place of the label.
                composer.startReplaceGroup(-1776327104)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
