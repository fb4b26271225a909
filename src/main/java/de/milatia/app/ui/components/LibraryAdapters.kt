/*
 * Names the compiled bodies of this package call under their mangled or shrunk form: Badge-XO-JAsU
 * (a small label) and the snapshot helpers of SheetsLambda24.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding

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
