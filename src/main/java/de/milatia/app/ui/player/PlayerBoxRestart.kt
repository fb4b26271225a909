/*
 * Stores the arguments of one composable call so the call can be repeated with a new composer. Ids
 * 0 and 1 call PlayerBox with three actions and a modifier. Id 2 calls
 * TabRowDefaults.Container_4EFweAY_2 with an enabled flag, an interaction source, colors and a
 * shape. Both constructors fill the same four Any? slots, and invoke casts each slot back to the
 * type its constructor stored.
 */
package de.milatia.app.ui.player

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// Composable lambdas merged into one class; classId picks the body.
class PlayerBoxRestart : (GapComposer, Int) -> Unit {
    /**
     * Only the first constructor sets 2; the second stores whatever id it is given, so callers of
     * that constructor must pass 0 or 1 for the slot casts to match.
     */
    val classId: Byte
    val first: Any?
    val enabled: Boolean
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        defaults: TabRowDefaults,
        enabled: Boolean,
        interactionSource: InteractionSource,
        colors: TextFieldColors,
        shape: Shape,
        changed: Int
    ) {
        this.classId = 2
        this.first = defaults
        this.enabled = enabled
        this.second = interactionSource
        this.third = colors
        this.fourth = shape
    }

    constructor(
        enabled: Boolean,
        first: () -> Unit,
        second: () -> Unit,
        third: () -> Unit,
        modifier: Modifier,
        changed: Int,
        classId: Byte
    ) {
        this.classId = classId
        this.enabled = enabled
        this.first = first
        this.second = second
        this.third = third
        this.fourth = modifier
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val firstAction = first as () -> Unit
                val secondAction = second as () -> Unit
                val thirdAction = third as () -> Unit
                val modifier = fourth as Modifier
                // The flags passed on come from a fixed mask run through
                // Updater.updateChangedFlags, not from the changed argument of invoke; cases 0 and
                // 1 run identical bodies.
                PlayerBox(enabled, firstAction, secondAction, thirdAction, modifier, composer, Updater.updateChangedFlags(27655))
            }
            1 -> {
                val firstAction = first as () -> Unit
                val secondAction = second as () -> Unit
                val thirdAction = third as () -> Unit
                val modifier = fourth as Modifier
                PlayerBox(enabled, firstAction, secondAction, thirdAction, modifier, composer, Updater.updateChangedFlags(27655))
            }
            /* Library code (the internal TextField container of material3) merged here; no project caller selects id 2.
            else -> {
                val defaults = first as TabRowDefaults
                val interactionSource = second as InteractionSource
                val colors = third as TextFieldColors
                val shape = fourth as Shape
                defaults.Container_4EFweAY_2(enabled, interactionSource, colors, shape, composer, Updater.updateChangedFlags(114822145))
            } */
            else -> Unit
        }
    }
}
