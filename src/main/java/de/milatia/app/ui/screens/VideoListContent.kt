/*
 * Merges two list builders into one function value, and the byte id decides whether the argument
 * is treated as a LazyListScope.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope

// Runs both builders one after the other; mode 0 also appends the footer item to the list.
public class VideoListContent(
    private val first: (Any?) -> Unit,
    private val second: (Any?) -> Unit,
    private val id: Byte,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (id) {
            0.toByte() -> {
                // Mode 0 throws ClassCastException for any argument that is not a LazyListScope.
                val content = arg as LazyListScope
                first(content)
                second(content)
                content.item { ListFooter() }
            }
            else -> {
                first(arg)
                second(arg)
            }
        }
    }
}
