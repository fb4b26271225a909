/*
 * Replays one of three composable calls chosen by mode: 0 draws NetImage, 1 runs
 * ContextMenuColumnBuilder, and any other value draws a MenuItem. The three value slots hold
 * different types in each mode, and invoke casts them back. The constructor that filled the slots
 * therefore fixes what each slot means, and a mismatch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package de.milatia.app.ui.components

/* Library classes of mode 1 (foundation's context menu):
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumnBuilder
*/
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale

/**
 * Private, so mode and the slot order can only be set through the two public constructors.
 */
class ImageOrMenuLambda private constructor(
    private val mode: Byte,
    private val value0: Any?,
    private val value1: Any?,
    private val value2: Any?,
    private val flags: Byte
) : Function2<Any?, Any?, Any?> {

    /* Library code (mode 1, foundation's context menu column); no project caller builds it.
    /**
     * Always produces mode 1, with colors in value0, modifier in value1 and defaults narrowed to a
     * Byte in flags.
     */
    constructor(modifier: Modifier, colors: ContextMenuColors, function: Function1<*, *>, changed: Int, defaults: Int) :
        this(1.toByte(), colors, modifier, function, defaults.toByte())
    */

    /**
     * The caller picks mode 0 or 2, and only the low 8 bits of changed are kept in flags.
     */
    constructor(text: String, second: Any?, third: Any?, changed: Int, mode: Byte) :
        this(mode, text, second, third, changed.toByte())

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (mode.toInt()) {
            0 -> NetImage(
                value0 as String,
                value1 as Modifier,
                value2 as ContentScale,
                composerArg as GapComposer,
                Updater.updateChangedFlags(flags.toInt() or 1)
            )
            /* Library code (foundation's context menu column) merged here; no project caller selects mode 1.
            // value1 and value0 are read in swapped order here because the mode 1 constructor
            // stored colors first.
            1 -> ContextMenuColumnBuilder(
                value1 as Modifier,
                value0 as ContextMenuColors,
                value2 as Function1<*, *>,
                composerArg as GapComposer,
                Updater.updateChangedFlags(1),
                flags.toInt()
            ) */
            1 -> Unit
            else -> MenuItem(
                Updater.updateChangedFlags(flags.toInt() or 1),
                composerArg as GapComposer,
                value1 as ImageVector,
                value0 as String,
                value2 as Function0<*>
            )
        }
        return Unit
    }
}
