/*
 * Implements eighteen small bodies behind one Function2, chosen in invoke by classId, and all of
 * them share the single state given to the constructor. Bodies 1 and 5 are plain functions: one
 * turns two IntRects into a TransformOrigin and writes it to state, the other builds a string key
 * from the state's number and an index. Every other body is composable content called with a
 * GapComposer and a changed-flags Int. It either runs or skips to its group end, and caches any
 * click callback in the composer's slot table so recomposition reuses it. Bodies 10 and 11 open
 * and fill a Row layout node by hand.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui.player

import de.milatia.app.ui.player.Lambda8Calls as ImageKt
import androidx.compose.foundation.layout.LayoutWeightElement
import de.milatia.app.ui.RootOffset as OffsetKt
import de.milatia.app.ui.RootRow as RowKt
import de.milatia.app.ui.RootModifiers as SizeKt
import de.milatia.app.ui.player.Lambda8Calls as InlineClassHelperKt
import de.milatia.app.ui.RootModifiers as RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import de.milatia.app.ui.RootLocals as ColorSchemeKt
import de.milatia.app.ui.RootTextCalls as IconKt
import de.milatia.app.ui.player.Lambda8Calls as MenuKt
import de.milatia.app.ui.RootTextCalls as TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableState
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import de.milatia.app.ui.RootLambdas as Expect_jvmKt
import de.milatia.app.ui.compat.AbsoluteAlignmentCompat as AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.milatia.app.ui.RootModifiers as ClipKt
import de.milatia.app.ui.player.Lambda8Calls as ColorKt
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.node.ComposeUiNode
import de.milatia.app.ui.compat.LayoutNodeCompat as LayoutNode
import de.milatia.app.ui.compat.shouldExecute
import androidx.compose.ui.unit.IntRect
import de.milatia.app.ui.compat.end
import de.milatia.app.ui.compat.currentCompositionLocalScope

import de.milatia.app.account.AccountInfo
import de.milatia.app.data.AppData
import de.milatia.app.player.PlaybackProgress
import de.milatia.app.ui.StateCallback
import de.milatia.app.ui.components.PlaylistsContentLambda
import de.milatia.app.ui.components.SheetsCalls as SheetsKt
import de.milatia.app.ui.player.Lambda8Screens as YouScreenKt

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import de.milatia.app.ui.screens.bytes


/** Several small lambdas over one [state]; [classId] selects which body runs. */
class PlayerViewLambda8(
    val state: MutableState<Any?>,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * What first and second mean depends on the body: a GapComposer and a changed-flags Int for
     * composable bodies, two IntRects for body 1, and an Int index for body 5. Body 5 returns a
     * String, and every other body returns Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Any classId without its own branch falls to the else body, which renders the done
        // button.
        when (this.classId.toInt()) {
            0 -> {
                // In Compose's changed flags, a value of 2 in the low two bits means the inputs
                // are unchanged, so passing false lets the composer skip this body when it is
                // allowed to.
                val changed = second as Int
                // When shouldExecute returns false, skipToGroupEnd keeps the output of the last
                // run. Every composable body below follows this same run-or-skip shape.
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The state must hold a PlaybackProgress here; any other value makes the cast
                    // throw ClassCastException.
                    val playerPlaying = (this.state.value as PlaybackProgress).isPlaying
                    // When isPlaying is true the pause icon is shown, otherwise the play icon.
                    // Reading the state during composition means a new PlaybackProgress recomposes
                    // this icon.
                    val playerIcon = if (playerPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow

                    IconKt.Icon_ww6aTOc_2(
                        playerIcon,
                        "Abspielen/Pause",
                        null,
                        0L,
                        (first as GapComposer),
                        48, 12
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                // Transform origin at the centre of the overlap of both rects, as a fraction of the second one.
                val anchor = first as IntRect
                // Fractions are measured against bounds' own width and height, so 0 is its left or
                // top edge and 1 its right or bottom edge; anchor is only compared against it.
                val bounds = second as IntRect

                // Horizontal fraction: 0 when bounds starts at or right of anchor's right edge, 1
                // when bounds ends at or left of anchor's left edge, and 0 for a zero width so
                // nothing is divided by zero. Otherwise it is the midpoint of the shared span.
                val mainAxisOverlap = if (bounds.left < anchor.right) {
                    if (bounds.right <= anchor.left) {
                        1f
                    } else if (bounds.width != 0) {
                        // Example: anchor 100..200, bounds 150..350. Start is 150 and end is
                        // min(200, 350) = 200, so the midpoint is (200 + 150) / 2 = 175; minus
                        // bounds.left gives 25, and over width 200 gives 0.125. The midpoint uses
                        // integer division, so an odd sum rounds down before the float division.
                        val start = Math.max(anchor.left, bounds.left)
                        ((Math.min(anchor.right, bounds.right) + start) / 2 - bounds.left).toFloat() / bounds.width
                    } else 0f
                } else 0f

                // The vertical fraction is tested in a different order but has the same outcomes
                // as the horizontal one: 0 when bounds starts at or below anchor's bottom, 1 when
                // bounds ends at or above anchor's top, and 0 for a zero height.
                val crossAxisOverlap = if (bounds.top < anchor.bottom) {
                    if (bounds.bottom > anchor.top) {
                        if (bounds.height != 0) {
                            // Example: anchor 0..100, bounds 50..250. Top is 50 and bottom is 100,
                            // so the midpoint is 75; minus 50 gives 25, and over height 200 gives
                            // 0.125. With bounds 0..40 wholly above anchor 60..100 the result is
                            // 1.
                            val top = Math.max(anchor.top, bounds.top)
                            ((Math.min(anchor.bottom, bounds.bottom) + top) / 2 - bounds.top).toFloat() / bounds.height
                        } else 0f
                    } else 1f
                } else 0f

                // Both fractions are combined by ColorKt.TransformOrigin, wrapped as a
                // TransformOrigin and written to state, replacing the previous origin. The body
                // returns Unit, not the origin.
                this.state.setValue(TransformOrigin(ColorKt.TransformOrigin(mainAxisOverlap, crossAxisOverlap)))
                return Unit
            }

            // Body 2 renders a dialog layout whose content comes from state.
            2 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    /* Compose's own Dialog content (private AndroidDialog_androidKt.DialogLayout and an R8-only semantics lambda), merged here by the shrinker; no project caller selects id 2.
                    // The semantics lambda is created only while the slot still holds
                    // Composer.Empty, that is, on first composition. The cached instance is reused
                    // on every later run.
                    var dialogText = (first as GapComposer).rememberedValue()
                    if (dialogText === Composer.Empty) {
                        dialogText = `Data$$ExternalSyntheticLambda0`(2)
                        (first as GapComposer).updateRememberedValue(dialogText)
                    }

                    // The state must hold the dialog's content as a Function2. It becomes the
                    // DialogLayout content under a semantics modifier built with mergeDescendants
                    // false and the cached lambda.
                    androidx.compose.ui.window.AndroidDialog_androidKt.DialogLayout(
                        SemanticsModifierKt.semantics(Modifier, false, dialogText as Function1<*, *>),
                        this.state.value as Function2<*, *, *>,
                        first as GapComposer,
                        0
                    )
                    */
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The field shows the state's current string; the cast throws if the state
                    // holds anything else, including null.
                    val fieldValue = this.state.value as String

                    var lambda = (first as GapComposer).rememberedValue()
                    if (lambda === Composer.Empty) {
                        // The change callback is StateCallback, built over the state object
                        // itself rather than its current text. That is why one instance is cached
                        // on first composition and never rebuilt.
                        val callback = StateCallback(this.state, 15)
                        (first as GapComposer).updateRememberedValue(callback)
                        lambda = callback
                    }

                    MenuKt.OutlinedTextField(
                        fieldValue,
                        lambda as Function1<*, *>,
                        null,
                        false,
                        null,
                        SheetsKt.textFieldLabel,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        first as GapComposer,
                        1572912,
                        12582912, 8257468
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The close button's callback is StateAction over state with 5. It
                        // is cached on first composition only and keeps the state object it was
                        // built with.
                        val callback = StateAction(this.state, 5)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.closeButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val index = first as Int
                // The key format is "c", the state number, "-", then the index: state 3 and index
                // 7 give "c3-7". toInt truncates, so 2.9 also gives "c2-7". A state that is not a
                // Number makes the cast throw.
                return "c" + (this.state.value as Number).toInt() + "-" + index
            }

            6 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A null AccountInfo and a null avatar both end as an empty URL, which sends
                    // rendering to the icon branch.
                    val accountInfo = this.state.value as AccountInfo?
                    val avatarUrl = accountInfo?.avatar ?: ""

                    // Each branch opens a replace group with its own key and closes it with
                    // end(false). Switching between avatar and icon therefore swaps the emitted
                    // content instead of reusing the other branch's slots.
                    if (avatarUrl.length > 0) {
                        (first as GapComposer).startReplaceGroup(292165626)
                        // The avatar is sized to 30 and clipped to CircleShape before being passed
                        // to NetImage together with the URL.
                        val avatarModifier = ClipKt.clip(
                            SizeKt.size_3ABfNKs(
                                Modifier,
                                30f
                            ),
                            RoundedCornerShapeKt.CircleShape
                        )
                        SheetsKt.NetImage(avatarUrl, avatarModifier, null, first as GapComposer, 0)
                        (first as GapComposer).end(false)
                    } else {
                        (first as GapComposer).startReplaceGroup(292167981)
                        // Without an avatar URL, the AccountCircle icon is shown, with "Konto" as
                        // its content description.
                        IconKt.Icon_ww6aTOc_2(
                            Icons.Filled.AccountCircle,
                            "Konto",
                            null,
                            0L,
                            (first as GapComposer),
                            48, 12
                        )
                        (first as GapComposer).end(false)
                    }
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            7 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The cancel callback is StateAction over state with 20, cached on
                        // first composition only.
                        val callback = StateAction(this.state, 20)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.cancelButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A null title still opens and closes an empty replace group, which keeps the
                    // group structure balanced. A non-null title gets a group with a different key
                    // and a Text.
                    val titleText = this.state.value as String?

                    if (titleText == null) {
                        (first as GapComposer).startReplaceGroup(-791075571)
                        (first as GapComposer).end(false)
                    } else {
                        (first as GapComposer).startReplaceGroup(-791075570)
                        // The title is drawn as Text with no modifier passed.
                        TextKt.Text_Nvy7gAk(
                            titleText as String,
                            null as Modifier?,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            first as GapComposer,
                            0,
                            0,
                            262142
                        )
                        (first as GapComposer).end(false)
                    }
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The ok callback is StateAction over state with 23, cached once.
                        // Unlike body 15, it is not rebuilt when the state argument changes.
                        val callback = StateAction(this.state, 23)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.okButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The row fills the full width and is padded by 16 on every side.
                    val containerModifier = OffsetKt.padding_3ABfNKs(
                        SizeKt.fillMaxWidth(
                            Modifier,
                            1f
                        ),
                        16f
                    )

                    // Children start at the row's start edge and are aligned to its top.
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.Start,
                        Alignment.Top,
                        (first as GapComposer),
                        0
                    )

                    // The measure policy, composite key hash, composition locals and materialized
                    // modifier are gathered first. They are written to the node once it has been
                    // created or reused below.
                    val compositeKeyHash = (first as GapComposer).compositeKeyHashCode.hashCode()
                    val compositionLocalMap = (first as GapComposer).currentCompositionLocalScope()
                    val modifierApplied = AbsoluteAlignment.materializeModifier(
                        first as GapComposer,
                        containerModifier
                    )

                    (first as GapComposer).startReusableNode()

                    // While inserting, a new LayoutNode is created; on recomposition the existing
                    // node is reused. The node must exist before the Updater calls write to it.
                    if ((first as GapComposer).inserting) {
                        (first as GapComposer).createNode(LayoutNode.Constructor)
                    } else {
                        (first as GapComposer).useNode()
                    }

                    // Each Updater.set_impl writes its value through the given setter. The value
                    // is applied when the node is new or when it differs from the value last
                    // stored for this node.
                    Updater.set_impl(first as GapComposer, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(first as GapComposer, compositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(first as GapComposer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(first as GapComposer)
                    // The modifier is the last property written, after reconcile_impl.
                    Updater.set_impl(first as GapComposer, modifierApplied, ComposeUiNode.SetModifier)

                    // The state must hold AppData. The mobileBytes value from its stats is
                    // formatted by bytes to become the first Stat's value.
                    val mobileBytes = bytes(
                        ((this.state.value as AppData).stats.mobileBytes)
                    )
                    // The weight is the constant 1, so this check never throws and the
                    // Float.MAX_VALUE cap never applies. Each Stat gets weight 1 with fill true.
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // With equal weights, the two Stat cells share equally the width the Row has
                    // left after its unweighted child, the reset button.
                    YouScreenKt.Stat(
                        "Mobil", mobileBytes,
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        first as GapComposer, 6
                    )

                    // Wi-Fi bytes are read from state again and formatted the same way for the
                    // second Stat.
                    val wifiBytes = bytes(
                        ((this.state.value as AppData).stats.wifiBytes)
                    )
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    YouScreenKt.Stat(
                        "WLAN", wifiBytes,
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true),
                        first as GapComposer, 6
                    )

                    var resetClick = (first as GapComposer).rememberedValue()
                    if (resetClick === Composer.Empty) {
                        // The reset callback StatsResetAction with 20 is built without this body's
                        // state, so it is cached once and never rebuilt.
                        val callback = StatsResetAction(20)
                        (first as GapComposer).updateRememberedValue(callback)
                        resetClick = callback
                    }

                    // The reset button is the row's last child; the end(true) after it closes the
                    // node opened by startReusableNode.
                    MenuKt.TextButton(
                        resetClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        YouScreenKt.resetStatsButtonLabel,
                        first as GapComposer,
                        805306374,
                        510
                    )

                    (first as GapComposer).end(true)
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The row's modifier chain is fill width, then clickable, then 16 padding.
                    val rowModifier = SizeKt.fillMaxWidth(
                        Modifier,
                        1f
                    )

                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The row's click callback is HistoryDialogAction over state with 10, cached
                        // on first composition.
                        val callback = HistoryDialogAction(this.state, 10)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    // clickable comes before padding in the chain, so the 16 padding lies inside
                    // the click area and taps on it also fire the callback.
                    val clickableWithPadding = OffsetKt.padding_3ABfNKs(
                        ImageKt.`clickable_oSLSa3U$default`(
                            rowModifier,
                            false,
                            null,
                            onClick as Function0<kotlin.Unit>,
                            15
                        ),
                        16f
                    )

                    // These are the same hand-built Row steps as in body 10: gather policy, hash,
                    // locals and modifier, then create or reuse the node and write them to it.
                    // After that the children are emitted and the node is closed with end(true).
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(
                        OffsetKt.Start,
                        Alignment.Top,
                        (first as GapComposer),
                        0
                    )

                    val compositeKeyHash = (first as GapComposer).compositeKeyHashCode.hashCode()
                    val compositionLocalMap = (first as GapComposer).currentCompositionLocalScope()
                    val modifierApplied = AbsoluteAlignment.materializeModifier(
                        first as GapComposer,
                        clickableWithPadding
                    )

                    (first as GapComposer).startReusableNode()

                    if ((first as GapComposer).inserting) {
                        (first as GapComposer).createNode(LayoutNode.Constructor)
                    } else {
                        (first as GapComposer).useNode()
                    }

                    Updater.set_impl(first as GapComposer, rowMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(first as GapComposer, compositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(first as GapComposer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(first as GapComposer)
                    Updater.set_impl(first as GapComposer, modifierApplied, ComposeUiNode.SetModifier)

                    // The label is tinted with the error color of the ColorScheme, which is read
                    // from LocalColorScheme through consume.
                    TextKt.Text_Nvy7gAk(
                        "Verlauf und Wiedergabepositionen löschen",
                        null as Modifier?,
                        ((first as GapComposer).consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        first as GapComposer,
                        6,
                        0,
                        262138
                    )

                    (first as GapComposer).end(true)
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The clear-history callback is HistoryDialogAction over state with 12,
                        // cached once on first composition.
                        val callback = HistoryDialogAction(this.state, 12)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.clearHistoryButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The keep-history callback is HistoryDialogAction over state with 11, cached
                        // once on first composition.
                        val callback = HistoryDialogAction(this.state, 11)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.keepHistoryButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            14 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The dismiss callback is HistoryDialogAction over state with 8, cached once
                        // on first composition.
                        val callback = HistoryDialogAction(this.state, 8)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.dismissButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Unlike the other buttons, this callback is also rebuilt whenever the
                    // composer reports a changed state argument, not only on first composition.
                    // The || makes either condition enough.
                    val stateChanged = (first as GapComposer).changed(this.state)
                    var onClick = (first as GapComposer).rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        val callback = HistoryDialogAction(this.state, 21)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    // The button content is PlaylistsContentLambda over the same state, wrapped by
                    // rememberComposableLambda under a fixed key. This keeps one composable lambda
                    // instance across recompositions.
                    val content = Expect_jvmKt.rememberComposableLambda(
                        1141199463,
                        PlaylistsContentLambda(this.state, 3),
                        (first as GapComposer)
                    )

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        content,
                        first as GapComposer,
                        805306368,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The confirm callback is HistoryDialogAction over state with 25, cached once
                        // on first composition.
                        val callback = HistoryDialogAction(this.state, 25)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.confirmButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val changed = second as Int
                if ((first as GapComposer).shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = (first as GapComposer).rememberedValue()
                    if (onClick === Composer.Empty) {
                        // The done callback is HistoryDialogAction over state with 27, cached once.
                        // This body serves every classId without its own branch.
                        val callback = HistoryDialogAction(this.state, 27)
                        (first as GapComposer).updateRememberedValue(callback)
                        onClick = callback
                    }

                    val label = YouScreenKt.doneButtonLabel

                    MenuKt.TextButton(
                        onClick as Function0<kotlin.Unit>,
                        null as Modifier?,
                        false,
                        null,
                        null,
                        null,
                        label,
                        first as GapComposer,
                        805306374,
                        510
                    )
                } else {
                    (first as GapComposer).skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
