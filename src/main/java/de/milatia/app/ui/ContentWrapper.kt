/*
 * Wraps one content lambda in four composable bodies behind a single three-argument function, and
 * classId, fixed at construction, picks which body runs. Branch 0 takes padding values and emits a
 * Box. Branches 1 and 2 call content directly as item bodies, and the default branch emits a
 * Column. Every branch first asks the composer through shouldExecute whether to run, and otherwise
 * calls skipToGroupEnd. The two layout branches share one sequence: gather the measure policy,
 * composition locals, key hash and modifier, start a reusable node, create or reuse it, then write
 * the values onto it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import de.milatia.app.ui.compat.BoxKtCompat as BoxKt
import de.milatia.app.ui.compat.ColumnKtCompat as ColumnKt
import de.milatia.app.ui.compat.OffsetKtCompat as OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import de.milatia.app.ui.compat.SizeKtCompat as SizeKt
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import de.milatia.app.ui.compat.AbsoluteAlignmentCompat as AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import de.milatia.app.ui.compat.LayoutNodeCompat as LayoutNode
import de.milatia.app.ui.compat.calculateBottomPadding_D9Ej5fM
import de.milatia.app.ui.compat.currentCompositionLocalScope
import de.milatia.app.ui.compat.shouldExecute

class ContentWrapper(private val content: ComposableLambdaImpl, private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // The node setters are read once before dispatch, and only branch 0 and the default branch
        // apply them.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val constructor = LayoutNode.Constructor
        // Ids 0, 1 and 2 have their own bodies, and every other id, including negative bytes,
        // falls to the Column branch.
        when (classId.toInt()) {
            0 -> {
                val values = receiver as PaddingValues
                val composer = composerArg as GapComposer
                var changed = changedArg as Int
                // When the bits under mask 6 are clear, no verdict on values was passed in, so
                // composer.changed decides: 4 if values differs from the last composition, 2 if
                // not. Example: changed 0 with new padding becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(values)) 4 else 2)
                }
                // The body runs unless bits 16 and 2 are both set under mask 0x13. Example:
                // changed 18 gives 18 and 0x13 = 18, so false is passed, while changed 4 gives 0
                // and true is passed.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Box filling the whole size, padded by the bottom inset
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.FillWholeMaxSize, 0.0f, 0.0f, 0.0f,
                            values.calculateBottomPadding_D9Ej5fM(), 7)
                    // Box policy that places children at the top start corner.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    // On first composition the slot is being inserted, so a new LayoutNode is
                    // built from its constructor; on recomposition the existing node is reused
                    // instead.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Every write targets the node made current by createNode or useNode, so these
                    // calls must come after that step.
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(6, composer, content, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // lazy grid item
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Same skip test with mask 0x11: it skips only when bit 16 is set and bit 1 is
                // clear. Example: changed 16 gives false, changed 17 gives true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Content gets the composer and the fixed flag 6, not the caller's changed
                    // value.
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // lazy list item
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Identical to branch 1; the two differ only in which lazy container invokes them.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    content.invoke(composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Column inside a box scope
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Column policy that stacks children from the top and aligns them to the start
                    // edge.
                    val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    // The plain Modifier adds no size or padding, so the Column takes its size
                    // from its children within the incoming constraints.
                    val materialized = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(0, composer, content, true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
