/*
 * Composable body that renders SidebarRow with the stored selection, click handler and content,
 * passing the stored mask with its lowest bit set through updateChangedFlags in place of the
 * caller's changed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags

internal class SidebarRowContent(
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val content: ComposableLambdaImpl,
    mask: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Narrowing to Short keeps only the low 16 bits of the given mask.
     */
    private val mask: Short = mask.toShort()
    override fun invoke(composer: Composer, changed: Int) {
        SidebarRow(
            this.selected,
            this.onClick,
            this.content,
            composer,
            updateChangedFlags(mask.toInt() or 1)
        )
    }
}
