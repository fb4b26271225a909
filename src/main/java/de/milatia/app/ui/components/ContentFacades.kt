/*
 * Compiled-form calls of the playlist controls (PlaylistsContentLambda: segmented buttons, menu
 * items) and of the R8 stand-ins that draw their labels (stubs/r8): each runs the material3
 * composable with the composer it is given; null/false arguments stand for the defaults.
 */
package de.milatia.app.ui.components

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import de.milatia.app.ui.runWith

object ContentFacades {
    fun SegmentedButton(
        scope: SingleChoiceSegmentedButtonRowScope, selected: Boolean, onClick: () -> Unit, shape: Shape, modifier: Modifier?,
        enabled: Boolean, colors: Any?, border: Any?, icon: Any?, interactionSource: Any?, label: Any, composer: Composer, changed: Int,
    ) = replay(composer, changed) { with(scope) { SegmentedButton(selected, onClick, shape, modifier ?: Modifier, label = { content(label) }) } }

    fun itemShape(index: Int, count: Int, composer: Composer): Shape =
        runWith(composer, 0) { SegmentedButtonDefaults.itemShape(index, count) }

    fun DropdownMenuItem(
        text: Any, onClick: () -> Unit, modifier: Modifier?, leadingIcon: Any?, enabled: Boolean, colors: Any?, contentPadding: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = replay(composer, changed) { androidx.compose.material3.DropdownMenuItem(text = { content(text) }, onClick = onClick, modifier = modifier ?: Modifier) }

    /** A plain label. */
    @JvmStatic
    fun Label(text: String, composer: Composer, changed: Int) = replay(composer, changed) { Text(text) }
}

/** A composable lambda handed over untyped (a ComposableLambda is a (Composer, Int) function). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun content(f: Any) {
    (f as (Composer, Int) -> Any?)(currentComposer, 0)
}
