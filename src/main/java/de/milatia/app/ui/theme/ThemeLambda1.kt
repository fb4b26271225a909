/*
 * Provides one class that serves as many small callbacks: Compose content bodies, restart blocks
 * that re-invoke a composable with the arguments it captured, one nested-scroll step and one
 * pointer handler. Each instance holds up to three captured values and a numeric selector, and
 * invoke casts those values to the types that the selected branch expects. Content branches first
 * ask the composer whether the body must run, and otherwise skip to the end of the group. Branches
 * that build layout nodes follow a fixed order: start the node, create or reuse it, set its
 * properties, emit the children, then end it. Click handlers are kept in remembered slots, so the
 * same handler instance survives recompositions until one of its keys changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui.theme

import android.content.Context
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
/* internal in foundation (branch 1, library code):
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
*/
import de.milatia.app.ui.compat.BoxKtCompat as BoxKt
import de.milatia.app.ui.compat.ColumnKtCompat as ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import de.milatia.app.ui.theme.ThemeLambda1Calls as OffsetKt
import androidx.compose.foundation.layout.PaddingValues as PaddingValuesImpl
import de.milatia.app.ui.RootRow as RowKt
import de.milatia.app.ui.theme.ThemeLambda1Calls as SizeKt
/* private and internal in foundation (branches 2 and 3, library code):
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
*/
import androidx.compose.material3.ColorScheme
import de.milatia.app.ui.RootLocals as ColorSchemeKt
import de.milatia.app.ui.theme.ThemeLambda1Calls as MaterialThemeKt
import de.milatia.app.ui.theme.ThemeLambda1Calls as MenuKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.SnackbarHostState
import de.milatia.app.ui.RootTextCalls as TextKt
import androidx.compose.material3.Typography
import de.milatia.app.ui.RootLocals as TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda1`
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import de.milatia.app.ui.RootLambdas as Expect_jvmKt
import de.milatia.app.ui.compat.AbsoluteAlignmentCompat as AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import de.milatia.app.ui.theme.ThemeLambda1Calls as RulerKt
import androidx.compose.ui.node.ComposeUiNode
import de.milatia.app.ui.compat.LayoutNodeCompat as LayoutNode
/* internal and private in ui (branches 7 and 8, library code):
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.WrappedComposition
import androidx.compose.ui.platform.`WrappedComposition$setContent$1$2$1$1`
import androidx.compose.ui.platform.`WrappedComposition$setContent$1$2$2$1`
*/
import de.milatia.app.ui.theme.ThemeLambda1Calls as AndroidDialog_androidKt
import androidx.compose.ui.window.DialogProperties
import de.milatia.app.data.DarkMode
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.PreloadMode
import de.milatia.app.data.Settings
import de.milatia.app.data.ThemeChoice
import de.milatia.app.ui.StateCallback
import de.milatia.app.ui.components.DesignSurface
import de.milatia.app.ui.components.PlaylistsContentLambda
import de.milatia.app.ui.components.SwipeToDelete
import de.milatia.app.ui.components.descriptionFieldLabel
import de.milatia.app.ui.components.titleFieldLabel
import de.milatia.app.ui.player.PlayerViewLambda0
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.ChoiceRow
import de.milatia.app.ui.screens.FeedRefreshAction
import de.milatia.app.ui.screens.FeedState
import de.milatia.app.ui.screens.Hint
import de.milatia.app.ui.screens.OfflineMenu
import de.milatia.app.ui.screens.Stat
import de.milatia.app.ui.screens.cacheButtonContent
import de.milatia.app.ui.screens.feedButtonContent
import de.milatia.app.ui.screens.offlineEntryButtonContent
import de.milatia.app.update.Updater.Info
import de.milatia.app.update.Updater.State
import de.milatia.app.update.availableUpdateButtonContent
import de.milatia.app.update.dismissButtonContent
import de.milatia.app.update.failedUpdateButtonContent
import kotlin.jvm.internal.Ref
import de.milatia.app.r8.`Regex$$ExternalSyntheticLambda0`
import de.milatia.app.ui.screens.bytes
import kotlinx.coroutines.CoroutineScope
import de.milatia.app.account.FeedPage
import de.milatia.app.ui.compat.currentCompositionLocalScope
import de.milatia.app.ui.compat.end
import de.milatia.app.ui.compat.shouldExecute
import de.milatia.app.ui.theme.ThemeCalls.MilaTiaTheme

/** Composable and gesture callbacks sharing one class; [classId] picks the body that [invoke] runs. */
@Suppress("UNCHECKED_CAST")
class ThemeLambda1(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Byte,
) : Function2<Any?, Any?, Any> {

    /**
     * Stores the arguments out of order, with secondContent as first, padding as second and
     * firstContent as third, under selector 5. Branch 5 reads them back in the same crossed order,
     * so SegmentedButtonContent still receives firstContent before secondContent. Changing the
     * storage order here means changing branch 5 to match.
     */
    constructor(
        firstContent: ComposableLambdaImpl,
        secondContent: ComposableLambdaImpl,
        padding: PaddingValuesImpl,
        unused: Int,
    ) : this(secondContent, padding, firstContent, 5)

    /**
     * The Int argument is ignored, and only the three values and the selector are kept.
     */
    constructor(first: Any?, second: Any?, third: Any?, unused: Int, classId: Byte) :
        this(first, second, third, classId)

    /**
     * p1 is the composer, or the float delta or pointer change in the gesture branches. p2 is the
     * changed-flags Int, and only branches that decide for themselves whether to skip read it.
     * Restart branches pass fixed flags through Updater.updateChangedFlags and ignore p2. Every
     * branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // These node setters and the layout-node constructor are read once per call and used only
        // by the branches that emit Box, Column or Row nodes by hand.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // Sentinel that rememberedValue returns when a slot has never been written. Comparing
        // against it tells first composition apart from a stored value, including a stored null.
        val empty = Composer.Empty
        // The selector decides which casts are valid. A value stored under one selector and read
        // under another fails with a ClassCastException at the first cast.
        when (classId.toInt()) {
            0 -> {
                val scheme = first as ColorScheme
                val shapes = second as Shapes
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // shouldExecute uses the changed flags to decide whether the body must run. If it
                // need not run, skipToGroupEnd keeps the previous output without re-emitting it.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Applies the stored color scheme and shapes and passes null for typography.
                    // The inner content is wrapped with rememberComposableLambda under a fixed
                    // key, so the same lambda instance is reused across recompositions and only
                    // its captured values are updated.
                    MaterialThemeKt.MaterialTheme(
                        scheme, shapes, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1252375325,
                            materialThemeContent(scheme, content, 29.toByte()), composer
                        ),
                        composer, 3072
                    )
                } else {
                    // Skipping is only correct if the inputs are unchanged, which the composer has
                    // just confirmed through the flags.
                    composer.skipToGroupEnd()
                }
            }
            // Runs one scroll step inside a nested-scroll session. consumed is shared across
            // repeated calls and holds how much of the incoming value has already been scrolled,
            // so each call scrolls only the rest.
            1 -> {
                /* Foundation's nested-scroll step (ScrollingLogic), merged here by the shrinker; its classes
                   and members are internal or synthetic, so it cannot be compiled outside Compose; no project
                   caller selects this branch.
                val consumed = first as Ref.FloatRef
                val logic = second as ScrollingLogic
                val scrollScope = third as `ScrollingLogic$nestedScrollScope$1`
                val value = p1 as Float
                // Subtracts what earlier steps consumed, flips the sign where the scroll direction
                // is reversed, and turns the float into an axis-aligned offset. For example, value
                // 30 with 10 already consumed asks to scroll 20.
                val offset = logic.toOffset_tuRUvjQ(logic.reverseIfNeeded(value - consumed.element))
                // Scrolls through the enclosing logic and its outer state scope, so nested-scroll
                // parents take part in the dispatch.
                val outerLogic = scrollScope.`this$0`
                // The result is turned back into a float along the axis and reversed again, so
                // consumed stays in the same sign convention as value.
                val scrolled = logic.reverseIfNeeded(
                    logic.toFloat_k_4lQ0M(
                        outerLogic.performScroll_3eAAhYA(outerLogic.outerStateScope, offset, 1)
                    )
                )
                // Adding only what was actually scrolled means a partly blocked scroll is retried
                // on the next step. For example, if 15 of the requested 20 moves, consumed goes
                // from 10 to 25.
                consumed.element += scrolled
                */
            }
            // Restart block that re-enters the root box of a core text field with the same
            // modifier, selection manager and content.
            2 -> {
                /* Foundation's core text field restart block; CoreTextFieldRootBox is private to its library
                   file, so it cannot be compiled outside Compose; no project caller selects this branch.
                val modifier = first as Modifier
                val manager = second as TextFieldSelectionManager
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                BasicTextKt.CoreTextFieldRootBox(modifier, manager, content, composer, Updater.updateChangedFlags(385))
                */
            }
            // Restart block for StyleAnnotation that passes the same argument array and block back
            // to the link scope.
            3 -> {
                /* Foundation's link-annotation restart block; TextLinkScope.StyleAnnotation is an internal
                   composable, so it cannot be compiled outside Compose; no project caller selects this branch.
                val scope = first as TextLinkScope
                val args = second as Array<Any?>
                val block = third as Function1<Any?, Any?>
                val composer = p1 as GapComposer
                scope.StyleAnnotation(args, block, composer, Updater.updateChangedFlags(1))
                */
            }
            // Builds a top-start Box by hand around content, and reports the box's global position
            // into layoutState.
            4 -> {
                val modifier = first as Modifier
                val layoutState = second as MutableState<Any?>
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The position callback is remembered without keys. It keeps the layoutState
                    // captured at first composition, even if a later instance carries a different
                    // state object.
                    var onPositioned = composer.rememberedValue()
                    if (onPositioned === empty) {
                        onPositioned = StateCallback(layoutState, 6.toByte())
                        composer.updateRememberedValue(onPositioned)
                    }
                    // onGloballyPositioned fires after layout whenever the box's position or size
                    // changes, and the callback writes the result through layoutState.
                    val positionedModifier = RulerKt.onGloballyPositioned(modifier, onPositioned as Function1<Any?, Unit>)
                    // Passing true makes the box hand its own minimum constraints down to its
                    // children.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val boxModifier = AbsoluteAlignment.materializeModifier(composer, positionedModifier)
                    // Reusable node group. On first composition a new LayoutNode is created; on
                    // recomposition the existing one is reused.
                    composer.startReusableNode()
                    // composer.inserting is true only while new slots are being written, so
                    // createNode runs once per node lifetime.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals, key hash and modifier are written to the
                    // node in this order. The reconcile step sits between the key hash and the
                    // modifier and must stay there.
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    // Reconciles the node before the modifier is written, and only then is the
                    // modifier set.
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, boxModifier, setModifier)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(0, composer, content, true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Restart block for SegmentedButtonContent. firstContent comes from third and
            // secondContent from first, which undoes the crossed storage of the four-argument
            // constructor.
            5 -> {
                /* Material3's segmented-button restart block; SegmentedButtonContent is an internal
                   composable, so it cannot be compiled outside Compose; no project caller selects this branch.
                val firstContent = third as ComposableLambdaImpl
                val secondContent = first as ComposableLambdaImpl
                val padding = second as PaddingValuesImpl
                val composer = p1 as GapComposer
                MenuKt.SegmentedButtonContent(firstContent, secondContent, padding, composer, Updater.updateChangedFlags(1))
                */
            }
            // Restart block that re-invokes SnackbarHost with the same host state, modifier and
            // content.
            6 -> {
                val hostState = first as SnackbarHostState
                val modifier = second as Modifier
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                MenuKt.SnackbarHost(hostState, modifier, content, composer, Updater.updateChangedFlags(7))
            }
            // Restart block for ProvideCommonCompositionLocals, which wraps content with the
            // locals taken from the view and its URI handler.
            7 -> {
                /* Compose UI's restart block for ProvideCommonCompositionLocals (internal, over the internal
                   AndroidComposeView); it cannot be compiled outside Compose; no project caller selects this
                   branch.
                val view = first as AndroidComposeView
                val uriHandler = second as AndroidUriHandler
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                CompositionLocalsKt.ProvideCommonCompositionLocals(
                    view, uriHandler, content, composer,
                    Updater.updateChangedFlags(1)
                )
                */
            }
            // Body run when a wrapped composition receives content. It starts two coroutine
            // effects tied to the owner and then provides the view context's locals around
            // content.
            8 -> {
                /* Compose UI's WrappedComposition content (a private class and its synthetic effect blocks);
                   it cannot be compiled outside Compose; no project caller selects this branch.
                val composition = first as WrappedComposition
                val viewContext = second as ComposeViewContext
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val owner = composition.owner
                    // changedInstance compares the composition with the value stored from the last
                    // pass, so a new WrappedComposition instance forces fresh effect blocks.
                    val compositionChanged = composer.changedInstance(composition)
                    var firstEffect = composer.rememberedValue()
                    // Stores a new effect block on first composition or when the composition
                    // instance changed, and reuses the stored one otherwise.
                    if (compositionChanged || firstEffect === empty) {
                        firstEffect = `WrappedComposition$setContent$1$2$1$1`(composition, null)
                        composer.updateRememberedValue(firstEffect)
                    }
                    // The effect is keyed on owner. It starts on first composition and is
                    // cancelled and restarted when owner changes, not when only the block instance
                    // changes.
                    Updater.LaunchedEffect(composer, owner, firstEffect as Function2<Any?, Any?, Any?>)
                    // Checked again because each changedInstance call reads its own slot. The
                    // second effect needs its own comparison even though the first answer is
                    // known.
                    val compositionChangedAgain = composer.changedInstance(composition)
                    var secondEffect = composer.rememberedValue()
                    if (compositionChangedAgain || secondEffect === empty) {
                        secondEffect = `WrappedComposition$setContent$1$2$2$1`(composition, null)
                        composer.updateRememberedValue(secondEffect)
                    }
                    Updater.LaunchedEffect(composer, owner, secondEffect as Function2<Any?, Any?, Any?>)
                    // Provides locals last, so content runs inside them while both effects run
                    // beside it.
                    viewContext.`ProvideCompositionLocals$ui`(owner, content, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                */
            }
            // Restart block that reopens Dialog with the same dismiss callback, dialog properties
            // and content.
            9 -> {
                val onDismiss = first as Function0<Unit>
                val properties = second as DialogProperties
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                AndroidDialog_androidKt.Dialog(
                    onDismiss, properties, content, composer,
                    Updater.updateChangedFlags(385)
                )
            }
            // Restart block that re-invokes DesignSurface with the same modifier, padding and
            // content.
            10 -> {
                val modifier = first as Modifier
                val padding = second as PaddingValuesImpl
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                DesignSurface(modifier, padding, content, composer, Updater.updateChangedFlags(391))
            }
            // Restart block that re-invokes SwipeToDelete with the same delete callback, modifier
            // and content.
            11 -> {
                val onDelete = first as Function0<Unit>
                val modifier = second as Modifier
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                SwipeToDelete(onDelete, modifier, content, composer, Updater.updateChangedFlags(385))
            }
            // Editor form laid out in a top-aligned, start-aligned Column: a title field, a
            // description field 100 dp tall, a label, and a segmented row for visibility. Each
            // field reads its MutableState and writes edits back through a remembered callback.
            12 -> {
                val title = first as MutableState<Any?>
                val description = second as MutableState<Any?>
                val visibility = third as MutableState<Any?>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The column node is created or reused in the same order as the Box in branch
                    // 4, and it is closed by the end(true) after all children.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val columnModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, locals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, columnModifier, setModifier)
                    // The cast assumes title holds a String; any other value stored in that state
                    // fails here on each recomposition.
                    val titleValue = title.value as String
                    val titleModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    // Each change callback is remembered once without keys, so it keeps writing to
                    // the state object captured at first composition.
                    var onTitleChange = composer.rememberedValue()
                    if (onTitleChange === empty) {
                        onTitleChange = StateCallback(title, 13.toByte())
                        composer.updateRememberedValue(onTitleChange)
                    }
                    MenuKt.OutlinedTextField(
                        titleValue, onTitleChange as Function1<Any?, Unit>, titleModifier, false, null,
                        titleFieldLabel, null, false, null, null, null, true, 0, 0, null, null,
                        composer, 1573296, 12582912, 8257464
                    )
                    // Replace group around the rest of the children. It must be closed by the
                    // end(false) before the node's end(true), otherwise the group nesting breaks.
                    composer.startReplaceGroup(1089147338)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 8.0f))
                    val descriptionValue = description.value as String
                    // Takes the full width and is fixed at 100 dp tall.
                    val descriptionModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(Modifier, 1.0f), 100.0f)
                    var onDescriptionChange = composer.rememberedValue()
                    if (onDescriptionChange === empty) {
                        onDescriptionChange = StateCallback(description, 14.toByte())
                        composer.updateRememberedValue(onDescriptionChange)
                    }
                    // Same wiring as the title field, but bound to description through its own
                    // remembered callback.
                    MenuKt.OutlinedTextField(
                        descriptionValue, onDescriptionChange as Function1<Any?, Unit>, descriptionModifier, false, null,
                        descriptionFieldLabel, null, false, null, null, null, false, 0, 0, null, null,
                        composer, 1573296, 0, 8388536
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 12.0f))
                    // Heading "Sichtbarkeit" styled with labelLarge from the current Typography
                    // local, so it follows theme changes.
                    TextKt.Text_Nvy7gAk(
                        "Sichtbarkeit", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge, composer, 6,
                        0, 131070
                    )
                    // The row takes the full width with 6 dp of padding above it. Its segments
                    // come from a remembered composable lambda that captures visibility.
                    MenuKt.SingleChoiceSegmentedButtonRow_uFdPcIQ(
                        OffsetKt.`padding_qDBjuR0$default`(
                            SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 6.0f, 0.0f, 0.0f, 13
                        ),
                        0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -2033344318,
                            PlaylistsContentLambda(visibility, 0.toByte()), composer
                        ),
                        composer, 390
                    )
                    // Closes the replace group opened before the first spacer.
                    composer.end(false)
                    // Closes the column node. This must come after every child, or later children
                    // are attached to the wrong parent.
                    composer.end(true)
                } else {
                    // Skips the whole form when the flags show no change. The fields still show
                    // the states' current values because the states are read inside this body.
                    composer.skipToGroupEnd()
                }
            }
            // Pointer handler that maps the horizontal touch position onto a 0..1 level, stores it
            // and notifies the listener.
            13 -> {
                val scope = first as PointerInputScope
                val onChange = second as Function0<Unit>
                val level = third as MutableFloatState
                val change = p1 as PointerInputChange
                // Marks the change consumed so other pointer handlers on the same event see it as
                // handled.
                change.consume()
                // Horizontal touch position as a fraction of the element's width
                val fraction = (
                    Float.fromBits((change.position shr 32).toInt()) /
                        (scope.size shr 32).toInt()
                    ).coerceIn(0.0f, 1.0f)
                // Clamping keeps the level in 0..1 when the finger moves outside the element. For
                // example, x = 150 on a width of 300 gives 0.5, x = -20 gives 0, and x = 400 gives
                // 1.
                level.floatValue = fraction
                // The state is written before the callback, so onChange already sees the new
                // level.
                onChange()
            }
            // Button whose click handler is rebuilt whenever the coroutine scope, feed state or
            // result callback changes.
            14 -> {
                val scope = first as CoroutineScope
                val feedState = second as FeedState
                val onResult = third as suspend () -> FeedPage
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Uses non-short-circuit or, so every changedInstance call runs. Each call
                    // reads and updates its own slot, and skipping one would shift every later
                    // slot.
                    val inputsChanged = composer.changedInstance(scope) or composer.changedInstance(feedState) or
                        composer.changedInstance(onResult)
                    var onClick = composer.rememberedValue()
                    // Reuses the stored handler unless an input changed or nothing was stored yet.
                    // This keeps the Button from seeing a new lambda on each recomposition.
                    if (inputsChanged || onClick === empty) {
                        onClick = FeedRefreshAction(scope, feedState, onResult, 0.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    // feedButtonContent is passed as the button's content slot. Only the click
                    // handler and content differ from the defaults.
                    MenuKt.Button(
                        onClick as Function0<Unit>, null, false, null, null, null, null, null,
                        feedButtonContent, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Text button for an offline entry, whose click handler captures the context, the
            // entry and the dialog state.
            15 -> {
                val context = first as Context
                val entry = second as DownloadEntry
                val dialogState = third as MutableState<*>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // dialogState is not a key. A new state object alone does not rebuild the
                    // handler, which keeps the one it first captured.
                    val inputsChanged = composer.changedInstance(context) or composer.changedInstance(entry)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // The selector 16 chooses which behaviour the shared handler class runs
                        // with these three values.
                        onClick = `GapComposer$$ExternalSyntheticLambda1`(context, entry, dialogState, 16.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.TextButton(
                        onClick as Function0<Unit>, null, false, null, null, null, offlineEntryButtonContent,
                        composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Restart block that re-invokes OfflineMenu with the same entry, action callback and
            // app actions.
            16 -> {
                val entry = first as DownloadEntry
                val onAction = second as Function1<Any?, Unit>
                val actions = third as AppActions
                val composer = p1 as GapComposer
                OfflineMenu(entry, onAction, actions, composer, Updater.updateChangedFlags(1))
            }
            // Restart block that re-invokes Stat with the same value text, label and modifier.
            17 -> {
                val value = first as String
                val label = second as String
                val modifier = third as Modifier
                val composer = p1 as GapComposer
                Stat(value, label, modifier, composer, Updater.updateChangedFlags(7))
            }
            // Settings section: two rows choosing the preload mode for Wi-Fi and for mobile data,
            // a row for the cache limit, a row showing used space with a clear button, and a
            // closing hint.
            18 -> {
                val settings = first as Settings
                val scope = second as CoroutineScope
                val usedBytes = third as MutableLongState
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The row shows the label of the current mode, and the choice list pairs each
                    // PreloadMode entry's label with the entry itself in declaration order.
                    val wifiLabel = settings.preloadWifi.label
                    val wifiChoices = PreloadMode.entries.map { mode -> Pair(mode.label, mode) }
                    var onWifiChoice = composer.rememberedValue()
                    // Choice callbacks are remembered without keys. They capture nothing from this
                    // body, so they never need rebuilding.
                    if (onWifiChoice === empty) {
                        onWifiChoice = PlayerViewLambda0(16.toByte())
                        composer.updateRememberedValue(onWifiChoice)
                    }
                    ChoiceRow("Vorladen im WLAN", wifiLabel, wifiChoices, onWifiChoice as Function1<Any?, Unit>, composer, 3078)
                    val mobileLabel = settings.preloadMobile.label
                    val mobileChoices = PreloadMode.entries.map { mode -> Pair(mode.label, mode) }
                    var onMobileChoice = composer.rememberedValue()
                    if (onMobileChoice === empty) {
                        onMobileChoice = PlayerViewLambda0(17.toByte())
                        composer.updateRememberedValue(onMobileChoice)
                    }
                    ChoiceRow(
                        "Vorladen mit mobilen Daten", mobileLabel, mobileChoices,
                        onMobileChoice as Function1<Any?, Unit>, composer, 3078
                    )
                    // Builds the cache label from megabytes. 2048 gives "2.0 GB", which becomes "2
                    // GB" once the ".0 " is removed, and 1536 gives "1,5 GB" once the point
                    // becomes a comma.
                    val cacheLabel = "${settings.cacheLimitMb / 1024.0} GB".replace(".0 ", " ").replace('.', ',')
                    // Fixed choices. Values below 1024 are shown in MB and the rest in whole GB by
                    // integer division, so 512 gives "512 MB" and 8192 gives "8 GB".
                    val cacheChoices = listOf(512, 1024, 2048, 4096, 8192).map { sizeMb ->
                        val sizeLabel = if (sizeMb < 1024) "$sizeMb MB" else "${sizeMb / 1024} GB"
                        Pair(sizeLabel, sizeMb)
                    }
                    var onCacheChoice = composer.rememberedValue()
                    if (onCacheChoice === empty) {
                        onCacheChoice = PlayerViewLambda0(18.toByte())
                        composer.updateRememberedValue(onCacheChoice)
                    }
                    ChoiceRow("Vorladespeicher", cacheLabel, cacheChoices, onCacheChoice as Function1<Any?, Unit>, composer, 3078)
                    // Full-width row padded 16 dp horizontally and 8 dp vertically, with its
                    // children centred vertically.
                    val rowModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(Modifier, 1.0f), 16.0f, 8.0f)
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setResolvedCompositionLocals)
                    Updater.set_impl(composer, rowKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    // Weight 1 with fill makes the text column take all width the button leaves,
                    // which pushes the button to the end of the row.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    TextKt.Text_Nvy7gAk(
                        "Belegt", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        6, 0, 262142
                    )
                    // A negative value means the size is still being measured
                    val usedText = if (usedBytes.longValue < 0L) "\u2026" else usedBytes.longValue.bytes()
                    // bodySmall and onSurfaceVariant are read from the composition locals, so the
                    // text follows the active theme.
                    val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                    TextKt.Text_Nvy7gAk(
                        usedText, null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066
                    )
                    // Closes the text column. The button that follows is then a child of the row
                    // and sits beside the column.
                    composer.end(true)
                    // The click handler is rebuilt only when the coroutine scope changes;
                    // usedBytes is captured but is not a key.
                    val scopeChanged = composer.changedInstance(scope)
                    var onCacheClick = composer.rememberedValue()
                    if (scopeChanged || onCacheClick === empty) {
                        onCacheClick = `Regex$$ExternalSyntheticLambda0`(scope, usedBytes, 21.toByte())
                        composer.updateRememberedValue(onCacheClick)
                    }
                    MenuKt.TextButton(
                        onCacheClick as Function0<Unit>, null, false, null, null, null, cacheButtonContent,
                        composer, 805306368, 510
                    )
                    // Closes the row node. The hint that follows is placed below the row rather
                    // than inside it.
                    composer.end(true)
                    // Explains the whole-video preload option to the user, and is shown whatever
                    // modes are selected.
                    Hint(
                        "\u201eGanzes Video\u201c l\u00e4dt w\u00e4hrend des Anschauens das komplette Video aufs Handy. Bricht das Internet ab, l\u00e4uft es bis zum Ende weiter. Schon geladene Videos kosten beim erneuten Anschauen keine Daten.",
                        composer, 6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Restart block that re-invokes MilaTiaTheme with the same theme choice, dark mode
            // and content.
            19 -> {
                val choice = first as ThemeChoice
                val darkMode = second as DarkMode
                val content = third as ComposableLambdaImpl
                val composer = p1 as GapComposer
                MilaTiaTheme(choice, darkMode, content, composer, Updater.updateChangedFlags(385))
            }
            // Actions for a failed update. With update info present it shows a retry Button that
            // captures that info; without it, a plain dismiss TextButton.
            20 -> {
                val failed = first as State.Failed
                val scope = second as CoroutineScope
                val context = third as Context
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Read once into a local, so the null check and the handler use the same
                    // value.
                    val info: Info? = failed.info
                    if (info != null) {
                        // Each branch has its own replace group with a distinct key, so switching
                        // branches drops the other branch's remembered handler instead of reusing
                        // a slot of the wrong type.
                        composer.startReplaceGroup(-948368013)
                        val inputsChanged = composer.changedInstance(scope) or composer.changedInstance(context) or
                            composer.changedInstance(info)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick === empty) {
                            onClick = `GapComposer$$ExternalSyntheticLambda1`(scope, context, info, 23.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        MenuKt.Button(
                            onClick as Function0<Unit>, null, false, null, null, null, null, null,
                            failedUpdateButtonContent, composer, 805306368, 510
                        )
                        composer.end(false)
                    } else {
                        // The dismiss branch needs no keys, because its handler captures nothing
                        // from this body.
                        composer.startReplaceGroup(-948363593)
                        var onClick = composer.rememberedValue()
                        if (onClick === empty) {
                            // Created once and kept for as long as this group stays in the
                            // composition.
                            onClick = ThemeLambda0(6.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        MenuKt.TextButton(
                            onClick as Function0<Unit>, null, false, null, null, null,
                            dismissButtonContent, composer, 805306374, 510
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Button for an available update. Its click handler captures the coroutine scope,
                // the context and the available state.
                val scope = first as CoroutineScope
                val context = second as Context
                val available = third as State.Available
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // All three inputs are keys, so a new Available state gives a handler that
                    // uses the new state rather than an old one.
                    val inputsChanged = composer.changedInstance(scope) or composer.changedInstance(context) or
                        composer.changedInstance(available)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        onClick = `GapComposer$$ExternalSyntheticLambda1`(scope, context, available, 24.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    MenuKt.Button(
                        onClick as Function0<Unit>, null, false, null, null, null, null, null,
                        availableUpdateButtonContent, composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every branch returns Unit, even gesture branches that other code might expect to return
        // a value.
        return Unit
    }
}
