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
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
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

    /** A text button that flips a Boolean state; its label is PlaylistsContentLambda variant 3 (Ausblenden / Anzeigen). */
    @JvmStatic
    fun ToggleButton(state: MutableState<Any?>, composer: Composer, changed: Int) = replay(composer, changed) {
        TextButton({ state.value = !(state.value as Boolean) }) { PlaylistsContentLambda(state, 3).invoke(this, currentComposer, 0) }
    }
}

/** A composable lambda handed over untyped (a ComposableLambda is a (Composer, Int) function). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun content(f: Any) {
    (f as (Composer, Int) -> Any?)(currentComposer, 0)
}
