/*
 * Names ThemeLambda1 calls under library facades (OffsetKt, SizeKt, MenuKt, MaterialThemeKt,
 * RulerKt, AndroidDialog_androidKt) that no other adapter of the project covers in full, handed on
 * to the real Compose API or to the shared adapters (ui/RootFacades, ui/compat, Lambda8Calls).
 * ThemeLambda1 imports this object under each of those facade names.
 */
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package de.milatia.app.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Shapes
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.milatia.app.ui.RootButtons
import de.milatia.app.ui.components.scoped
import de.milatia.app.ui.player.Lambda8Calls
import de.milatia.app.ui.runWith

internal object ThemeLambda1Calls {
    // OffsetKt
    val Top: Arrangement.Vertical = Arrangement.Top
    val Start: Arrangement.Horizontal = Arrangement.Start

    fun Spacer(composer: Composer, modifier: Modifier) = runWith(composer, 0) { androidx.compose.foundation.layout.Spacer(modifier) }

    fun padding_VpY3zN4(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        de.milatia.app.ui.compat.OffsetKtCompat.`padding_qDBjuR0$default`(modifier, start, top, end, bottom, mask)

    // SizeKt
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    // MenuKt (material3's buttons, text field, segmented row and snackbar host)
    fun Button(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, content: Any, composer: Composer, changed: Int, defaults: Int) =
        RootButtons.Button(onClick, modifier, enabled, shape, colors, elevation, border, padding, content, composer, changed, defaults)

    fun TextButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: Any,
        composer: Composer, changed: Int, defaults: Int) =
        RootButtons.TextButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults)

    fun OutlinedTextField(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, readOnly: Boolean, textStyle: Any?, label: Any?,
        placeholder: Any?, isError: Boolean, leadingIcon: Any?, trailingIcon: Any?, keyboardOptions: Any?, singleLine: Boolean,
        maxLines: Int, minLines: Int, visualTransformation: Any?, shape: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = Lambda8Calls.OutlinedTextField(value, onValueChange, modifier, readOnly, textStyle, label, placeholder, isError, leadingIcon,
        trailingIcon, keyboardOptions, singleLine, maxLines, minLines, visualTransformation, shape, composer, changed, changed1, defaults)

    /** SingleChoiceSegmentedButtonRow-uFdPcIQ: space 0 stands for the default (the border width). */
    fun SingleChoiceSegmentedButtonRow_uFdPcIQ(modifier: Modifier, space: Float, content: Any, composer: Composer, changed: Int) =
        runWith(composer, changed) {
            SingleChoiceSegmentedButtonRow(modifier, if (space == 0f) SegmentedButtonDefaults.BorderWidth else space.dp,
                scoped<SingleChoiceSegmentedButtonRowScope>(content))
        }

    fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier, content: Any, composer: Composer, changed: Int) =
        runWith(composer, changed) {
            SnackbarHost(hostState, modifier) { data: SnackbarData ->
                if (content is ComposableLambda) content.invoke(data, currentComposer, 0)
                else (content as @Composable (SnackbarData) -> Unit)(data)
            }
        }

    // MaterialThemeKt: typography null for the default
    fun MaterialTheme(colorScheme: ColorScheme, shapes: Shapes, typography: Typography?, content: Any, composer: Composer, changed: Int) =
        runWith(composer, changed) {
            MaterialTheme(colorScheme, shapes, typography ?: MaterialTheme.typography, content as @Composable () -> Unit)
        }

    // RulerKt
    fun onGloballyPositioned(modifier: Modifier, onPositioned: Function1<*, *>): Modifier =
        modifier.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)

    // AndroidDialog_androidKt
    fun Dialog(onDismiss: () -> Unit, properties: DialogProperties, content: Any, composer: Composer, changed: Int) =
        runWith(composer, changed) { Dialog(onDismiss, properties, content as @Composable () -> Unit) }
}

/** The packed Long of an Offset (x in the high, y in the low 32 bits) shifted right, as the compiled body reads it. */
internal infix fun Offset.shr(bits: Int): Long =
    ((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)) shr bits

/** The packed Long of an IntSize (width high, height low) shifted right, as the compiled body reads it. */
internal infix fun IntSize.shr(bits: Int): Long = ((width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)) shr bits
