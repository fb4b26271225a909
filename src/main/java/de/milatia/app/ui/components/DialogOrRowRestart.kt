/*
 * Composable lambda that draws one of three rows or dialogs from shared slots. text is always the
 * first argument, and first, second and third are cast to the types the chosen composable needs.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.graphics.vector.ImageVector
import de.milatia.app.ui.screens.ChoiceRow
import de.milatia.app.ui.screens.SuggestionRow
import kotlin.jvm.functions.Function2

class DialogOrRowRestart(
    private val text: String,
    private val first: Any?,
    private val second: Any?,
    private val third: Function<*>,
    changed: Int,
    private val classId: Byte
) : Function2<GapComposer, Int, Unit> {
    /**
     * Only the low 16 bits of changed are kept, so 70000 becomes 4464.
     */
    private val flags: Short = changed.toShort()

    override operator fun invoke(composer: GapComposer, changed: Int): Unit {
        // classId 0 selects NameDialog, 1 selects SuggestionRow and any other value selects
        // ChoiceRow. The slots must hold matching types or the casts fail.
        when (classId.toInt()) {
            0 -> {
                // Each branch sets the lowest bit of the stored flags before passing them through
                // updateChangedFlags, so 6 becomes 7.
                NameDialog(
                    text,
                    first as String,
                    second as () -> Unit,
                    third as (Any?) -> Unit,
                    composer,
                    Updater.updateChangedFlags(flags.toInt() or 1)
                )
            }

            1 -> {
                SuggestionRow(
                    text,
                    first as ImageVector,
                    second as () -> Unit,
                    third as () -> Unit,
                    composer,
                    Updater.updateChangedFlags(flags.toInt() or 1)
                )
            }

            else -> {
                ChoiceRow(
                    text,
                    first as String,
                    second as List<*>,
                    third as (Any?) -> Unit,
                    composer,
                    Updater.updateChangedFlags(flags.toInt() or 1)
                )
            }
        }
    }
}
