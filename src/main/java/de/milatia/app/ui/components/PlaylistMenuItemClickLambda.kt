/*
 * Wraps a menu entry's click so the menu's visibility flag is cleared before the entry's own
 * onClick runs.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.MutableState

// Closes the menu, then runs the item's action.
internal class PlaylistMenuItemClickLambda(
    private val item: PlaylistMenuItem,
    private val state: MutableState<Boolean>,
    private val variant: Int
) : () -> kotlin.Unit {
    /** Callers pass the menu's state untyped and the variant as a Byte. */
    @Suppress("UNCHECKED_CAST")
    constructor(item: PlaylistMenuItem, state: MutableState<*>, variant: Byte) : this(item, state as MutableState<Boolean>, variant.toInt())

    override fun invoke() {
        // Because this comes first, the menu is already closed even if the action throws.
        state.value = false

        when (variant) {
            0 -> item.onClick.`invoke`()
            else -> item.onClick.`invoke`()
        }
    }
}
