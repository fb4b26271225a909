/*
 * Adapters for MainActivityLambda7's compiled bodies: the library calls they make under merged facades
 * or mangled names (ImageKt, SizeKt, OffsetKt, MenuKt, Dp, Constraints …), handed on to the
 * real Compose API, and the project composables they reach as YouScreenKt.* run with the composer
 * they are given. Each object is imported under the facade name the bodies use, so their call lines stay.
 */
@file:Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")

package de.milatia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import de.milatia.app.account.TopChannel
import de.milatia.app.data.ChannelRef
import de.milatia.app.ui.screens.AppActions

/** ImageKt / SizeKt / ClipKt / ColorKt / RoundedCornerShapeKt members as written. */
internal object Lambda7Modifiers {
    val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()
    val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape
    val CircleShape: Shape = androidx.compose.foundation.shape.CircleShape

    /** The colour comes boxed (a Color parameter would mangle this name). */
    fun background_bw27NRU(modifier: Modifier, color: Any, shape: Shape): Modifier = modifier.background(color as Color, shape)
    fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    fun fillMaxHeight(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    fun RoundedCornerShape_0680j_4(radius: Float): Shape = RoundedCornerShape(radius.dp)
}

/** OffsetKt.* as written (PaddingKt, AspectRatioKt, Arrangement). */
internal object Lambda7Offset {
    val Top: Arrangement.Vertical = Arrangement.Top
    val Start: Arrangement.Horizontal = Arrangement.Start
    val Center: Arrangement.Horizontal = Arrangement.Center

    fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
    fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        de.milatia.app.ui.compat.OffsetKtCompat.`padding_qDBjuR0$default`(modifier, start, top, end, bottom, mask)
    /** padding-VpY3zN4$default: horizontal and vertical (a default is 0 dp). */
    fun `padding_VpY3zN4$default`(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)
    fun `aspectRatio$default`(modifier: Modifier, ratio: Float): Modifier = modifier.aspectRatio(ratio)
}

/** PaddingValuesImpl(start, top, end, bottom) in dp. */
internal fun PaddingValuesImpl(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
    PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

/** Dp.compareTo-0680j_4 and Density.toDp-u2uoSUM on the plain dp values. */
internal object Lambda7Dp {
    fun compareTo_0680j_4(a: Float, b: Float): Int = a.compareTo(b)
}

internal fun Density.toDp_u2uoSUM(px: Int): Float = px.toDp().value

/** Constraints.getHasBoundedWidth-impl and friends. */
internal object Lambda7Constraints {
    fun getHasBoundedWidth_impl(c: Constraints): Boolean = c.hasBoundedWidth
    fun getHasBoundedHeight_impl(c: Constraints): Boolean = c.hasBoundedHeight
    fun getMaxWidth_impl(c: Constraints): Int = c.maxWidth
    fun getMaxHeight_impl(c: Constraints): Int = c.maxHeight
}

/** MenuKt.FilledTonalButton / TextButton as written: onClick, modifier and the content; the rest stay default. */
internal object Lambda7Buttons {
    fun FilledTonalButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        content: Any, composer: Composer, changed: Int, defaults: Int) =
        runWith(composer, changed) { FilledTonalButton(onClick, modifier ?: Modifier) { callInRow(content, this, currentComposer) } }

    fun TextButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: Any,
        composer: Composer, changed: Int, defaults: Int) =
        RootButtons.TextButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults)
}

/** The project composables the bodies reach as YouScreenKt.*, run with the given composer. */
internal object Lambda7Screens {
    fun VideoScreen(actions: AppActions, expanded: Boolean, onCollapse: () -> Unit, onClose: () -> Unit, composer: Composer, changed: Int) =
        runWith(composer, changed) { de.milatia.app.ui.screens.VideoScreen(actions, expanded, onCollapse, onClose) }

    fun SubscribeButton(channelUrl: String, channel: ChannelRef, composer: Composer, changed: Int) =
        runWith(composer, changed, de.milatia.app.ui.screens.subscribeButtonContent(channelUrl, channel))

    fun TopChannelCard(channel: TopChannel, actions: AppActions, composer: Composer, changed: Int) =
        runWith(composer, changed) { de.milatia.app.ui.screens.TopChannelCard(channel, actions) }

    /** The label of the channel's play-all button. */
    val playAllButtonContent: @Composable RowScope.() -> Unit = { Text("Alle abspielen") }
}

/** The click of the channel's "Alle abspielen" (body 9, R8's Regex$$ExternalSyntheticLambda0 id 14): the videos from the first. */
class ChannelPlayAllClick(private val actions: Any?, private val items: Any?, private val classId: Byte) : () -> Unit {
    override fun invoke() {
        val videos = items as List<de.milatia.app.data.VideoRef>
        (actions as AppActions).openVideo.invoke(videos[0], videos)
    }
}
