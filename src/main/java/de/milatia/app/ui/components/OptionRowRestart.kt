/*
 * Holds the OptionRow arguments so that OptionRow can be called again later with only a composer
 * and flags, using the flags given at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class OptionRowRestart(
    private val title: String,
    private val subtitle: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * toShort keeps only the low 16 bits, so 0x10005 becomes 5; the flags passed to invoke are
     * ignored.
     */
    private val changedFlags: Short = changed.toShort()

    private val content: @Composable () -> Unit = {
        OptionRow(
            title = title,
            subtitle = subtitle,
            selected = selected,
            onClick = onClick,
        )
    }

    // Recomposes the row with the captured change flags, forcing recomposition.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        (content as (Composer, Int) -> Unit)(composer, updateChangedFlags(changedFlags.toInt() or 1))
    }
}
