/*
 * Bundles four composable calls into one two-argument lambda that re-invokes the chosen composable
 * with the captured arguments, a composer and updated change flags. Each public constructor stores
 * its five typed values in the generic slots first to fifth in its own order, fills in the shared
 * flag, callback and baseFlags, and fixes the classId. invoke casts the slots back to the types
 * that id expects, so a constructor's slot order and its branch must always match. Id 0 calls
 * MainActivity.NavItem, 1 calls TriStateCheckbox, 2 calls DropdownMenuItemContent, and any other
 * id calls NavigationBarItemLayout.
 */
package de.milatia.app.ui

/* import androidx.compose.foundation.layout.PaddingValuesImpl */
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CheckboxColors
/* import androidx.compose.material3.DropdownMenuItemContent */
import androidx.compose.material3.MenuItemColors
/* import androidx.compose.material3.NavigationBarItemLayout */
/* import androidx.compose.material3.TriStateCheckbox */
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
/* import androidx.compose.runtime.internal.ComposableLambdaImpl */
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.state.ToggleableState

// classId selects which composable this lambda re-invokes with the captured arguments.
class MainActivityNavItemContent private constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val flag: Boolean,
    private val callback: () -> Unit,
    private val baseFlags: Int,
    private val classId: Byte,
) : (Any?, Any?) -> Any? {

    /* Ids 1-3: library code R8 merged here (material3 internals: TriStateCheckbox with strokes, DropdownMenuItemContent,
       NavigationBarItemLayout); no project caller builds them.
    /**
     * For id 3, the four lambdas fill first to fourth, and progress is stored in fifth even though
     * it comes later in the parameter list.
     */
    constructor(icon: ComposableLambdaImpl, text: ComposableLambdaImpl, indicator: ComposableLambdaImpl, selectedText: ComposableLambdaImpl, flag: Boolean, callback: () -> Unit, progress: () -> Unit, baseFlags: Int) : this(icon, text, indicator, selectedText, progress, flag, callback, baseFlags, 3.toByte())

    /**
     * For id 2, callback has its own field, so modifier moves up to second and contentPadding ends
     * up in fifth.
     */
    constructor(text: ComposableLambdaImpl, callback: () -> Unit, modifier: Modifier, leadingIcon: ComposableLambdaImpl, flag: Boolean, colors: MenuItemColors, contentPadding: PaddingValuesImpl, baseFlags: Int) : this(text, modifier, leadingIcon, colors, contentPadding, flag, callback, baseFlags, 2.toByte())

    /**
     * For id 1, state is first, the two strokes are second and third, and modifier and colors
     * follow.
     */
    constructor(state: ToggleableState, callback: () -> Unit, firstStroke: Stroke, secondStroke: Stroke, modifier: Modifier, flag: Boolean, colors: CheckboxColors, baseFlags: Int) : this(state, firstStroke, secondStroke, modifier, colors, flag, callback, baseFlags, 1.toByte())
    */

    /**
     * For id 0, activity is first because NavItem is called with it as the receiver.
     */
    constructor(activity: MainActivity, scope: RowScope, label: String, icon: ImageVector, iconOff: ImageVector, flag: Boolean, callback: () -> Unit, baseFlags: Int) : this(activity, scope, label, icon, iconOff, flag, callback, baseFlags, 0.toByte())

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? =
        when (classId.toInt()) {
            0 -> {
                val activity = first as MainActivity
                val scope = second as RowScope
                val label = third as String
                val icon = fourth as ImageVector
                val iconOff = fifth as ImageVector
                val composer = composerArg as GapComposer
                // OR-ing in 1 sets the lowest bit before updateChangedFlags, so baseFlags 6
                // becomes 7 and 7 stays 7.
                activity.NavItem(scope, label, icon, iconOff, flag, callback, composer, Updater.updateChangedFlags(baseFlags or 1))
            }


            /* Ids 1-3: library code (see the constructors above).
            1 -> {
                val state = first as ToggleableState
                val firstStroke = second as Stroke
                val secondStroke = third as Stroke
                val modifier = fourth as Modifier
                val colors = fifth as CheckboxColors
                val composer = composerArg as GapComposer
                // The argument order rebuilt here must match the slot order set by the id-1
                // constructor, and changing only one side breaks the casts.
                TriStateCheckbox(state, callback, firstStroke, secondStroke, modifier, flag, colors, composer, Updater.updateChangedFlags(baseFlags or 1))
            }


            2 -> {
                val text = first as ComposableLambdaImpl
                val modifier = second as Modifier
                val leadingIcon = third as ComposableLambdaImpl
                val colors = fourth as MenuItemColors
                val contentPadding = fifth as PaddingValuesImpl
                val composer = composerArg as GapComposer
                DropdownMenuItemContent(text, callback, modifier, leadingIcon, flag, colors, contentPadding, composer, Updater.updateChangedFlags(baseFlags or 1))
            }


            else -> {
                val icon = first as ComposableLambdaImpl
                val text = second as ComposableLambdaImpl
                val indicator = third as ComposableLambdaImpl
                val selectedText = fourth as ComposableLambdaImpl
                // progress and callback share the type () -> Unit, so swapping them in the
                // constructor would still compile and pass this cast.
                val progress = fifth as () -> Unit
                val composer = composerArg as GapComposer
                NavigationBarItemLayout(icon, text, indicator, selectedText, flag, callback, progress, composer, Updater.updateChangedFlags(baseFlags or 1))
            }
            */
            else -> Unit
        }

}
