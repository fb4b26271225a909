/*
 * Click handler that writes a fixed section index into shared int state: kind 0 writes 0, kind 1
 * writes 1, and any other kind writes 2.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableIntState

/** Selects section 0 (kind 0), 1 (kind 1) or 2 (else) via `MutableIntState.intValue`. */
internal class DownloadTabSelect(
    private val state: MutableIntState,
    private val kind: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> state.intValue = 0
            1 -> state.intValue = 1
            else   -> state.intValue = 2
        }
    }
}
