/*
 * Adapters for the composable bodies kept in compiled form:
 * library members that R8 moved under other facades or that carry mangled names, handed on to their
 * real homes. Each object is imported under the facade name the bodies use
 * (import de.milatia.app.ui.compat.OffsetKtCompat as OffsetKt), so their call lines stay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "FunctionName", "ObjectPropertyName")

package de.milatia.app.ui.compat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

/** OffsetKt.* as written: padding (PaddingKt) and the arrangements. */
object OffsetKtCompat {
    val Top: Arrangement.Vertical = Arrangement.Top

    /** PaddingValues-a9UjIt4$default: the same padding on all four sides. */
    fun `PaddingValues_a9UjIt4$default`(all: Float): PaddingValues = PaddingValues(all.dp)

    /** padding-qDBjuR0$default: bits 0-3 of mask leave start, top, end, bottom at 0.dp. */
    fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(
            if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
            if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp,
        )
}

/** SizeKt.* as written. */
object SizeKtCompat {
    val FillWholeMaxSize: Modifier = Modifier.fillMaxSize()
}

/** BoxKt.* as written. */
object BoxKtCompat {
    fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

/** ColumnKt.* as written (columnMeasurePolicy is composable: called with the given composer). */
object ColumnKtCompat {
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        ComposableCalls.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

/** AbsoluteAlignment.materializeModifier as written (ComposedModifierKt). */
object AbsoluteAlignmentCompat {
    fun materializeModifier(composer: Composer, modifier: Modifier): Modifier = ComposableCalls.materializeModifier(composer, modifier)
}

/** LayoutNode.Constructor as written: the public node factory. */
internal object LayoutNodeCompat {
    val Constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
}

/** Updater.* as written: the value class's set-impl / reconcile-impl on the node being emitted. */
internal object UpdaterCompat {
    fun <V> set_impl(composer: Composer, value: V, block: ComposeUiNode.(V) -> Unit) =
        androidx.compose.runtime.Updater<ComposeUiNode>(composer).set(value, block)

    /** The runtime's updateChangedFlags (RecomposeScopeImpl). */
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    fun reconcile_impl(composer: Composer) =
        androidx.compose.runtime.Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
}
