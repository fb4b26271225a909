/*
 * Library composables that the compiled bodies of this package call under their shrunk or mangled
 * names (CursorHandle-USBMPiE, ContextMenuColumn, OffsetKt.FlowRow), handed on to the real Compose API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.foundation.text.CursorHandle
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding

/** CursorHandle-USBMPiE: the text cursor handle; the Long is the packed minimum touch target size. */
internal fun cursorHandle(offsetProvider: OffsetProvider, modifier: Modifier, minTouchTargetSize: Long, composer: Composer, changed: Int) =
    replay(composer, changed) { CursorHandle(offsetProvider, modifier, DpSize(minTouchTargetSize)) }

/** ContextMenuColumnBuilder: foundation's context-menu column (colors first there). */
@Suppress("UNCHECKED_CAST")
internal fun contextMenuColumn(modifier: Modifier, colors: ContextMenuColors, content: Function1<*, *>, composer: Composer, changed: Int, defaults: Int) =
    replay(composer, changed) { ContextMenuColumn(colors, modifier, scoped<ColumnScope>(content)) }

/** Imported as OffsetKt: FlowRow with an overflow rule (FlowLayoutKt). */
@OptIn(ExperimentalLayoutApi::class)
object FlowRowAdapter {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun FlowRow(
        modifier: Modifier, horizontal: Arrangement.Horizontal, vertical: Arrangement.Vertical, itemAlignment: Alignment.Vertical,
        overflow: FlowRowOverflow, content: Any?, composer: Composer, changed: Int,
    ) = replay(composer, changed) {
        FlowRow(modifier, horizontal, vertical, itemAlignment, Int.MAX_VALUE, Int.MAX_VALUE, overflow, scoped<FlowRowScope>(content!!))
    }
}

/** Badge-XO-JAsU: a small coloured label (the Long is the packed Color). */
@Composable
fun Badge(text: String, modifier: Modifier, color: androidx.compose.ui.graphics.Color) {
    androidx.compose.material3.Text(text,
        modifier.background(color, androidx.compose.foundation.shape.RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
        color = androidx.compose.ui.graphics.Color.White, style = androidx.compose.material3.MaterialTheme.typography.labelSmall)
}

internal fun Badge_XO_JAsU(text: String, modifier: Modifier, color: Long, composer: Composer, changed: Int) =
    replay(composer, changed) { Badge(text, modifier, androidx.compose.ui.graphics.Color(color.toULong())) }

// The snapshot helpers SheetsLambda24 calls as top-level functions: members of Snapshot.Companion.
internal fun getCurrentThreadSnapshot(): Snapshot? = Snapshot.currentThreadSnapshot
internal fun makeCurrentNonObservable(previous: Snapshot?): Snapshot = Snapshot.makeCurrentNonObservable(previous)
internal fun restoreNonObservable(previous: Snapshot?, nonObservable: Snapshot, observer: ((Any) -> Unit)?) =
    Snapshot.restoreNonObservable(previous, nonObservable, observer)
