/*
 * Holds fourteen three-argument function bodies, one of which each instance runs as chosen by
 * classId; most of them emit Compose UI for the app: a video screen box, context menu and playlist
 * menu entries, a channel header, buttons and rows, an adaptive video-and-details layout and a
 * comments title. Two bodies emit no UI: one computes the bound a pager fling should snap to, and
 * one applies resolved typefaces as spans on an Android Spannable. Composable bodies take the
 * composer from the second argument and change flags from the third. Every branch uses the same
 * remember pattern: read a slot, compare it with the Empty sentinel or a changed key, and only
 * then write back a fresh value. Composer slots are positional, so each branch must make its
 * rememberedValue, changed and group calls in the same sequence on every recomposition.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui

/* import android.graphics.Typeface */
/* import android.text.Spannable */
/* import androidx.activity.compose.`BackHandlerKt$$ExternalSyntheticLambda2` */
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
/* import androidx.compose.animation.core.Animatable */
/* import androidx.compose.animation.core.`SuspendAnimationKt$$ExternalSyntheticLambda3` */
import de.milatia.app.ui.Lambda7Modifiers as ImageKt
/* import androidx.compose.foundation.contextmenu.ContextMenuColors */
/* import androidx.compose.foundation.contextmenu.ContextMenuScope */
/* import androidx.compose.foundation.gestures.Orientation */
/* import androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt */
/* import androidx.compose.foundation.interaction.MutableInteractionSource */
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import de.milatia.app.ui.compat.BoxKtCompat as BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope as BoxWithConstraintsScopeImpl
import de.milatia.app.ui.compat.ColumnKtCompat as ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import de.milatia.app.ui.Lambda7Offset as OffsetKt
import de.milatia.app.ui.compat.end
import de.milatia.app.ui.RootRow as RowKt
import de.milatia.app.ui.Lambda7Modifiers as SizeKt
/* import androidx.compose.foundation.pager.DefaultPagerState */
import de.milatia.app.ui.Lambda7Modifiers as RoundedCornerShapeKt
/* import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1` */
/* import androidx.compose.foundation.text.selection.`SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1$1` */
/* import androidx.compose.foundation.text.selection.SimpleLayoutKt */
import androidx.compose.material3.ColorScheme
import de.milatia.app.ui.RootLocals as ColorSchemeKt
import de.milatia.app.ui.Lambda7Buttons as MenuKt
/* import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda0` */
import de.milatia.app.ui.RootTextCalls as TextKt
import androidx.compose.material3.Typography
import de.milatia.app.ui.RootLocals as TypographyKt
import de.milatia.app.ui.compat.currentCompositionLocalScope
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableState
/* import androidx.compose.runtime.SnapshotStateKt__DerivedStateKt */
import androidx.compose.runtime.State
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import de.milatia.app.ui.RootLambdas as Expect_jvmKt
import de.milatia.app.ui.compat.AbsoluteAlignmentCompat as AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.milatia.app.ui.compat.shouldExecute
import de.milatia.app.ui.Lambda7Modifiers as ClipKt
/* import androidx.compose.ui.geometry.Offset */
import de.milatia.app.ui.Lambda7Modifiers as ColorKt
/* import androidx.compose.ui.input.pointer.PointerInputEventHandler */
/* import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt */
import androidx.compose.ui.node.ComposeUiNode
import de.milatia.app.ui.compat.LayoutNodeCompat as LayoutNode
/* import androidx.compose.ui.text.AndroidParagraphIntrinsics */
/* import androidx.compose.ui.text.`AndroidParagraphIntrinsics$$ExternalSyntheticLambda0` */
/* import androidx.compose.ui.text.SpanStyle */
/* import androidx.compose.ui.text.android.style.TypefaceSpan */
/* import androidx.compose.ui.text.font.FontFamilyResolverImpl */
import androidx.compose.ui.text.font.FontWeight
/* import androidx.compose.ui.text.font.`TypefaceResult$Immutable` */
import de.milatia.app.ui.Lambda7Constraints as Constraints
import de.milatia.app.ui.Lambda7Dp as Dp
/* import androidx.compose.ui.unit.LayoutDirection */
/* import coil3.`ImageLoader$Builder` */
import de.milatia.app.account.TopChannel
import de.milatia.app.data.ChannelPage
import de.milatia.app.ui.components.CommentsState
import de.milatia.app.ui.components.PlaylistMenuItem
import de.milatia.app.ui.components.PlaylistMenuItemClickLambda
import de.milatia.app.ui.components.SheetsCalls as SheetsKt
import de.milatia.app.ui.player.PlayerViewLambda8
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.RecentHistoryItems
import de.milatia.app.ui.Lambda7Screens as YouScreenKt
/* import de.milatia.app.ui.screens.`YouScreenKt$$ExternalSyntheticLambda12` */
/* import kotlin.jvm.functions.Function0 */
/* import kotlin.jvm.functions.Function1 */
/* import kotlin.jvm.functions.Function2 */
/* import kotlin.jvm.functions.Function3 */
/* import kotlin.text.`Regex$$ExternalSyntheticLambda0` (R8 filed the click under kotlin.text; it is ChannelPlayAllClick) */
import de.milatia.app.ui.screens.count
import de.milatia.app.ui.screens.HomeLazyRow
/* import kotlinx.coroutines.CoroutineScope */

// Several three-argument lambda bodies share this class; classId selects the body.
@Suppress("UNCHECKED_CAST")
class MainActivityLambda7(@JvmField val arg0: Any?, @JvmField val arg1: Any?, @JvmField val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {

  /**
   * Takes the captured value first and the AppActions second, then swaps them, so arg0 ends up
   * holding the actions and arg1 the value; branches such as 10 and 11 depend on that order when
   * they cast arg0 to AppActions and arg1 to the other capture.
   */
  constructor(value: Any?, actions: AppActions, classId: Byte) : this(actions, value, classId)

  /**
   * Dispatches on classId. In composable bodies a0 is the receiver scope, which only branch 12
   * uses, a1 is the GapComposer and a2 the change bit mask; branch 2 instead takes three Floats,
   * and branch 5 takes a SpanStyle with start and end indices. Bodies that only emit UI return
   * Unit, branches 3 and 4 return a Modifier and branch 2 returns a Float.
   */
  override fun invoke(a0: Any?, a1: Any?, a2: Any?): Any? {
    // These lookups run once per call, so every branch shares the same node factory, node setters
    // and Empty sentinel; Empty is what rememberedValue returns for a slot that has never been
    // written.
    val companion = Modifier
    val nodeFactory = LayoutNode.Constructor
    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
    val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
    val setModifier = ComposeUiNode.SetModifier
    val empty = GapComposer.Empty
    val unit = Unit
    return when (classId.toInt()) {
      0 -> {
        val actions = arg0 as AppActions
        val activity = arg1 as MainActivity
        val composer = a1 as GapComposer
        val changed = a2 as Int
        // Bit 0 of the mask forces execution; otherwise shouldExecute may skip when the caller
        // reports its inputs unchanged (masked value 16). When the body is skipped, skipToGroupEnd
        // keeps the content emitted last time instead of rebuilding it.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          // Makes a full-size rectangular box filled with the current color scheme's background,
          // so the video screen is drawn on the themed surface.
          val modifier = ImageKt.background_bw27NRU(SizeKt.FillWholeMaxSize,
            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background,
            ColorKt.RectangleShape)
          val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
          // Node emission follows a fixed order: start the reusable node, create it on first
          // insert or reuse the existing one, write the measure policy, composition locals, key
          // hash and modifier before any children, and close it with end(true) after the children.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
          Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
          Updater.set_impl(composer, hashCode, setCompositeKeyHash)
          Updater.reconcile_impl(composer)
          Updater.set_impl(composer, materialized, setModifier)
          // Reading activity.fullscreen during composition subscribes this group to that state, so
          // a change to the flag recomposes VideoScreen with the new value.
          val fullscreen = activity.fullscreen.value as Boolean
          // Each callback is rebuilt only when the activity instance changes or its slot is still
          // empty; otherwise the same function object is reused, which keeps VideoScreen's
          // parameters equal so it can skip. Each changedInstance call uses a slot beside its own
          // remembered value, so the two checks cannot be merged without shifting slot positions.
          val changedInstance = composer.changedInstance(activity)
          var onEnterFullscreen = composer.rememberedValue()
          if (changedInstance || onEnterFullscreen === empty) {
            onEnterFullscreen = ActivityAction(activity, 7.toByte())
            composer.updateRememberedValue(onEnterFullscreen)
          }
          val changedInstance1 = composer.changedInstance(activity)
          var onExitFullscreen = composer.rememberedValue()
          if (changedInstance1 || onExitFullscreen === empty) {
            onExitFullscreen = ActivityAction(activity, 8.toByte())
            composer.updateRememberedValue(onExitFullscreen)
          }
          YouScreenKt.VideoScreen(actions, fullscreen, onEnterFullscreen as Function0<Unit>,
            onExitFullscreen as Function0<Unit>, composer, 0)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      /* Bodies 1-5: library code merged here (context menu, pager snapping, text-field press, magnifier, typeface spans) on private library members; no project caller selects them.
      1 -> {
        // Runs the caller's builder against a remembered ContextMenuScope, then draws the entries
        // it collected with the given colors.
        val builder = arg0 as Function1<Any?, Any?>
        val colors = arg1 as ContextMenuColors
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          var rememberedScope = composer.rememberedValue()
          if (rememberedScope === empty) {
            rememberedScope = ContextMenuScope()
            composer.updateRememberedValue(rememberedScope)
          }
          val scope = rememberedScope as ContextMenuScope
          // The scope survives recomposition, so its collected composables are cleared before the
          // builder runs again; without this, every recomposition would append another copy of
          // each menu entry.
          scope.composables.clear()
          builder.invoke(scope)
          scope.`Content$foundation`(colors, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      2 -> {
        // Picks the snap bound for a pager fling from velocity and drag progress.
        val state = arg0 as DefaultPagerState
        val direction = arg1 as LayoutDirection
        val velocity = a0 as Float
        // a1 and a2 are the candidate snap offsets below and above the current position; the body
        // returns one of the two as the final bound.
        val lowerBound = a1 as Float
        var snapBound = a2 as Float
        var scrollingForward = SnapFlingBehaviorKt.isScrollingForward(state, velocity)
        // For horizontal pagers in a right-to-left layout the forward flag is inverted, so that it
        // follows page order rather than the raw scroll sign; vertical pagers and left-to-right
        // layouts keep the flag as computed.
        if (state.layoutInfo.orientation != Orientation.Vertical && direction != LayoutDirection.Ltr) {
          scrollingForward = !scrollingForward
        }
        val pageSize = state.layoutInfo.pageSize
        // A zero page size would divide by zero, so progress is set to 0 in that case. Otherwise
        // the drag delta is expressed in pages: 300 px of drag over 1000 px pages gives 0.3.
        val pageProgress = if (pageSize == 0) {
          0.0f
        } else {
          SnapFlingBehaviorKt.dragGestureDelta(state) / pageSize
        }
        // Keeps only the fractional part, with its sign: 1.7 gives 0.7 and -1.3 gives -0.3, which
        // is how far into the current page the drag has gone.
        val pageOffset = pageProgress - pageProgress.toInt()
        val density = state.density
        // Classifies the fling. Speeds below 400 dp converted to pixels count as no fling (0);
        // otherwise positive velocity gives 1 and negative gives 2. At density 2 the threshold is
        // 800 px, so a velocity of -900 gives 2 and -700 gives 0.
        val flingDirection = if (Math.abs(velocity) < density.toPx_0680j_4(400.0f)) {
          0
        } else if (velocity > 0.0f) {
          1
        } else {
          2
        }
        // Without a fling, the bound depends on how far the drag went. Past half a page, the lower
        // bound is taken only when not scrolling forward; otherwise the upper bound already held
        // in snapBound stays.
        if (flingDirection == 0) {
          if (Math.abs(pageOffset) > 0.5f) {
            if (!scrollingForward) {
              snapBound = lowerBound
            }
          } else {
            val progress = Math.abs(pageProgress)
            val density1 = state.density
            // Enough progress means covering at least the smaller of 56 dp and half a page,
            // measured in pages. With 1000 px pages at density 2, min(112, 500) / 1000 = 0.112, so
            // a progress of 0.2 counts and 0.05 does not.
            val madeEnoughProgress = progress >= Math.abs(Math.min(density1.toPx_0680j_4(56.0f),
              state.`getPageSize$foundation`() / 2.0f) / state.`getPageSize$foundation`())
            // When progress is enough, the forward flag alone decides whether the lower bound is
            // used; otherwise the bound with the smaller absolute value wins, so bounds -40 and
            // 300 pick -40.
            if (if (madeEnoughProgress) scrollingForward else Math.abs(lowerBound) < Math.abs(snapBound)) {
              snapBound = lowerBound
            }
          }
        } else if (flingDirection != 1) {
          if (flingDirection == 2) {
            snapBound = lowerBound
          } else {
            snapBound = 0.0f
          }
        }
        // The chosen bound is the Float result of invoke.
        snapBound
      }
      3 -> {
        // Returns a pointer-input modifier whose handler receives the composition coroutine scope,
        // the press state, the interaction source and the latest onTap.
        val onTap = arg0 as `MenuKt$$ExternalSyntheticLambda0`
        val source = arg1 as MutableInteractionSource
        val composer = a1 as GapComposer
        // A replace group with a fixed key wraps this body so its slots stay together when the
        // caller recomposes; end(false) closes it just before the modifier is returned.
        composer.startReplaceGroup(-102778667)
        var rememberedScope = composer.rememberedValue()
        if (rememberedScope === empty) {
          // The coroutine scope is bound to the composition and created only once, so work the
          // pointer handler launches lives as long as the composition, not just one recomposition.
          rememberedScope = Updater.createCompositionCoroutineScope(composer)
          composer.updateRememberedValue(rememberedScope)
        }
        val scope = rememberedScope as CoroutineScope
        var rememberedPress = composer.rememberedValue()
        if (rememberedPress === empty) {
          // Holds the current press interaction, or null when there is none; the dispose effect
          // and the pointer handler share this state.
          rememberedPress = Updater.`mutableStateOf$default`(null)
          composer.updateRememberedValue(rememberedPress)
        }
        val pressInteraction = rememberedPress as MutableState<*>
        // Wrapping onTap in updated state lets the long-lived pointer handler call the newest
        // callback without being rebuilt each time a new lambda instance arrives.
        val updatedOnTap = Updater.rememberUpdatedState(onTap, composer)
        val changed = composer.changed(source)
        var disposeEffect = composer.rememberedValue()
        if (changed || disposeEffect === empty) {
          disposeEffect = `BackHandlerKt$$ExternalSyntheticLambda2`(pressInteraction, source, 26.toByte())
          composer.updateRememberedValue(disposeEffect)
        }
        // The effect is keyed on source, so when the source changes, the previous effect is
        // disposed before the new one starts.
        Updater.DisposableEffect(source, disposeEffect as Function1<Any?, Any?>, composer)
        // The handler is rebuilt when the scope, source or updated-state holder changes. The
        // non-short-circuit or makes all three checks run every time, which matters because each
        // check uses a slot.
        val invalid = composer.changedInstance(scope) or composer.changed(source) or composer.changed(updatedOnTap)
        var pointerHandler = composer.rememberedValue()
        if (invalid || pointerHandler === empty) {
          pointerHandler = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`(scope, pressInteraction, source,
            updatedOnTap)
          composer.updateRememberedValue(pointerHandler)
        }
        // pointerInput is also keyed on source, so a new source restarts pointer handling.
        val modifier = SuspendingPointerInputFilterKt.pointerInput(companion, source,
          pointerHandler as PointerInputEventHandler)
        composer.end(false)
        modifier
      }
      4 -> {
        // Returns the magnifier modifier whose position animates toward the center that
        // magnifierCenter produces.
        val magnifierCenter = arg0 as Function0<Any?>
        val platformMagnifier = arg1 as Function1<Any?, Any?>
        val composer = a1 as GapComposer
        composer.startReplaceGroup(759876635)
        var rememberedTarget = composer.rememberedValue()
        if (rememberedTarget === empty) {
          // derivedStateOf recomputes the target only when state read by magnifierCenter changes,
          // and notifies readers only when the result differs.
          rememberedTarget = SnapshotStateKt__DerivedStateKt.derivedStateOf(magnifierCenter)
          composer.updateRememberedValue(rememberedTarget)
        }
        val targetCenter = rememberedTarget as State<*>
        var rememberedAnimatable = composer.rememberedValue()
        if (rememberedAnimatable === empty) {
          // The Animatable starts at the current target, so the magnifier appears in place instead
          // of sliding in; the converter used accepts unspecified offsets.
          val value = targetCenter.value as Offset
          val visibilityThreshold = Offset(4333543705419175690L)
          val converter = SimpleLayoutKt.UnspecifiedSafeOffsetVectorConverter
          rememberedAnimatable = Animatable(value, converter, visibilityThreshold, 8)
          composer.updateRememberedValue(rememberedAnimatable)
        }
        val animatable = rememberedAnimatable as Animatable
        val changedInstance = composer.changedInstance(animatable)
        var animation = composer.rememberedValue()
        if (changedInstance || animation === empty) {
          animation = `SelectionMagnifierKt$rememberAnimatedMagnifierPosition$1$1`(targetCenter, animatable, null)
          composer.updateRememberedValue(animation)
        }
        // Keyed on Unit, the effect starts once when this body enters composition and runs until
        // it leaves; the animation coroutine object is rebuilt only if the Animatable instance
        // changes.
        Updater.LaunchedEffect(composer, unit, animation as Function2<Any?, Any?, Any?>)
        val internalState = animatable.internalState
        val changed = composer.changed(internalState)
        var currentCenter = composer.rememberedValue()
        if (changed || currentCenter === empty) {
          // The position function reads the Animatable's internal state each time it is called, so
          // the platform magnifier gets the animated offset on every query; the function itself is
          // rebuilt only when that state object changes.
          currentCenter = `SuspendAnimationKt$$ExternalSyntheticLambda3`(internalState, 2.toByte())
          composer.updateRememberedValue(currentCenter)
        }
        // platformMagnifier turns the position provider into the Modifier this branch returns.
        val modifier = platformMagnifier.invoke(currentCenter as Function0<*>) as Modifier
        composer.end(false)
        modifier
      }
      5 -> {
        // Sets a typeface span from start to end of the spannable for one SpanStyle range.
        val spannable = arg0 as Spannable
        val resolveTypeface = arg1 as `AndroidParagraphIntrinsics$$ExternalSyntheticLambda0`
        val style = a0 as SpanStyle
        val start = a1 as Int
        val end = a2 as Int
        val fontFamily = style.fontFamily
        val fontWeight = style.fontWeight
        // Missing style fields get defaults before resolution: FontWeight.Normal for weight, 0 for
        // font style and 65535 for synthesis, so the resolver always receives concrete values.
        val weight = fontWeight ?: FontWeight.Normal
        val fontStyle = style.fontStyle
        val styleValue = fontStyle?.value ?: 0
        val fontSynthesis = style.fontSynthesis
        val synthesisValue = fontSynthesis?.value ?: 65535
        // The captured lambda's field holds the AndroidParagraphIntrinsics whose font family
        // resolver and resolvedTypefaces are used below.
        val intrinsics = resolveTypeface.`f$0` as AndroidParagraphIntrinsics
        val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl)
          .resolve_DPcqOEQ(fontFamily, weight, styleValue, synthesisValue)
        val typeface: Typeface
        // An immutable result's typeface is used directly. Any other result is wrapped together
        // with the previous resolvedTypefaces value, the wrapper replaces that value on the
        // intrinsics, and the typeface is read from the wrapper's extras field.
        if (result !is `TypefaceResult$Immutable`) {
          val resolvedTypefaces = intrinsics.resolvedTypefaces
          val tracker = `ImageLoader$Builder`(result, resolvedTypefaces)
          intrinsics.resolvedTypefaces = tracker
          typeface = tracker.extras as Typeface
        } else {
          typeface = result.value as Typeface
        }
        // The span carries the resolved Typeface object itself, not a family name.
        spannable.setSpan(TypefaceSpan(typeface, 0.toByte()), start, end, 33)
        unit
      }
      */
      in 1..5 -> unit
      6 -> {
        // Emits one menu entry per playlist item; each entry has its own remembered click handler
        // that captures the item and the shared state.
        val items = arg0 as ArrayList<PlaylistMenuItem>
        val state = arg1 as MutableState<*>
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          for (item in items) {
            val label = item.label
            val icon = item.icon
            // The handler is remembered inside the loop and keyed on the item, so an entry gets a
            // new handler only when its item is not equal to the item at the same position last
            // time.
            val itemChanged = composer.changed(item)
            var onClick = composer.rememberedValue()
            if (itemChanged || onClick === empty) {
              onClick = PlaylistMenuItemClickLambda(item, state, 1.toByte())
              composer.updateRememberedValue(onClick)
            }
            SheetsKt.MenuItem(0, composer, icon, label, onClick as Function0<Unit>)
          }
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      7 -> {
        // Runs the same loop as branch 6; only the byte passed when building each click handler
        // differs, so the two menus share the entry layout but build distinct handlers.
        val items = arg0 as List<PlaylistMenuItem>
        val state = arg1 as MutableState<*>
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          for (item in items) {
            val label = item.label
            val icon = item.icon
            val itemChanged = composer.changed(item)
            var onClick = composer.rememberedValue()
            if (itemChanged || onClick === empty) {
              onClick = PlaylistMenuItemClickLambda(item, state, 0.toByte())
              composer.updateRememberedValue(onClick)
            }
            SheetsKt.MenuItem(0, composer, icon, label, onClick as Function0<Unit>)
          }
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      8 -> {
        // Draws a channel header: a padded row holding a round 64 dp avatar, a weighted column
        // with the name and subscriber line, and an optional subscribe button.
        val page = arg0 as ChannelPage
        val state = arg1 as MutableState<*>
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          val modifier = OffsetKt.padding_3ABfNKs(companion, 16.0f)
          val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.CenterVertically, composer, 48)
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
          Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
          Updater.set_impl(composer, hashCode, setCompositeKeyHash)
          Updater.reconcile_impl(composer)
          Updater.set_impl(composer, materialized, setModifier)
          val channel = page.channel
          SheetsKt.NetImage(channel.avatar,
            ClipKt.clip(SizeKt.size_3ABfNKs(companion, 64.0f), RoundedCornerShapeKt.CircleShape),
            null, composer, 0)
          // The text column gets 14 dp of start padding and weight 1 with fill, so it takes all
          // the width left after the avatar and pushes any subscribe button to the end.
          val textModifier = OffsetKt.`padding_qDBjuR0$default`(companion, 14.0f, 0.0f, 0.0f, 0.0f, 14)
            .then(LayoutWeightElement(1.0f, true))
          val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
          val hashCode1 = composer.compositeKeyHashCode.hashCode()
          val localMap1 = composer.currentCompositionLocalScope()
          val materialized1 = AbsoluteAlignment.materializeModifier(composer, textModifier)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
          Updater.set_impl(composer, localMap1, setResolvedCompositionLocals)
          Updater.set_impl(composer, hashCode1, setCompositeKeyHash); Updater.reconcile_impl(composer)
          Updater.set_impl(composer, materialized1, setModifier)
          val name = channel.name
          val subscriberCount = channel.subscriberCount
          val titleLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).titleLarge
          // The name uses the titleLarge style with FontWeight.Bold applied on top.
          TextKt.Text_Nvy7gAk(name, null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0,
            titleLarge, composer, 1572864, 0, 131006)
          // A negative subscriber count leaves out the second line. Both outcomes open a replace
          // group with their own key, so switching between them swaps the group instead of
          // misaligning the slots that follow.
          if (subscriberCount >= 0L) {
            composer.startReplaceGroup(-631287890)
            // The count is formatted by count before " Abonnenten" is appended, and the
            // line is drawn in the scheme's onSurfaceVariant color.
            TextKt.Text_Nvy7gAk(`ObjectListKt$$ExternalSyntheticOutline0`.m(count(subscriberCount),
              " Abonnenten"), null,
              (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
              0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
          } else {
            composer.startReplaceGroup(1905020485)
          }
          // The first end closes the replace group and the second closes the column node.
          composer.end(false)
          composer.end(true)
          // The subscribe button appears only while the captured Boolean state is true; reading
          // the state here subscribes the header to its changes.
          if (state.value as Boolean) {
            composer.startReplaceGroup(-837061200)
            YouScreenKt.SubscribeButton(channel.url, channel, composer, 0)
          } else {
            composer.startReplaceGroup(-179054021)
          }
          composer.end(false)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      9 -> {
        // Shows a filled tonal button with 16 dp of horizontal padding; its click handler captures
        // both the actions and the items and is rebuilt when either instance changes.
        val actions = arg0 as AppActions
        val items = arg1 as ArrayList<*>
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          val invalid = composer.changedInstance(actions) or composer.changedInstance(items)
          var onClick = composer.rememberedValue()
          if (invalid || onClick === empty) {
            onClick = ChannelPlayAllClick(actions, items, 14.toByte())
            composer.updateRememberedValue(onClick)
          }
          MenuKt.FilledTonalButton(onClick as Function0<Unit>,
            OffsetKt.`padding_VpY3zN4$default`(companion, 16.0f, 0.0f, 2), false, null, null, null,
            null, YouScreenKt.playAllButtonContent, composer, 805306416, 508)
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      10 -> {
        // Lays out a row: a LazyRow that takes the remaining width, followed by a text button.
        val items = arg1 as List<*>
        val actions = arg0 as AppActions
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.CenterVertically, composer, 48)
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, companion)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
          Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
          Updater.set_impl(composer, hashCode, setCompositeKeyHash)
          Updater.reconcile_impl(composer)
          Updater.set_impl(composer, materialized, setModifier)
          val weight = LayoutWeightElement(1.0f, true)
          // Content padding is 12 dp start, 8 dp top, 4 dp end and 4 dp bottom, and items are
          // spaced 12 dp apart.
          val contentPadding = PaddingValuesImpl(12.0f, 8.0f, 4.0f, 4.0f)
          val alignment = Alignment.Start
          val spacing = Arrangement.spacedBy(12.0f.dp, alignment)
          // The item content builder depends on both items and actions, so a new instance of
          // either rebuilds it, which makes LazyRow recompute its items.
          val invalid = composer.changedInstance(items) or composer.changedInstance(actions)
          var content = composer.rememberedValue()
          if (invalid || content === empty) {
            content = RecentHistoryItems(items, actions, 1.toByte())
            composer.updateRememberedValue(content)
          }
          HomeLazyRow.LazyRow(weight, null, contentPadding, spacing, null, null, false, null, content as Function1<Any?, Unit>,
            composer, 24576, 490)
          /* The button after the row: its label YouScreenKt.lambda$1298021645 and its click (YouScreenKt$$ExternalSyntheticLambda12 id 10) are defined nowhere in the project.
          val changedInstance = composer.changedInstance(actions)
          var onClick = composer.rememberedValue()
          if (changedInstance || onClick === empty) {
            onClick = `YouScreenKt$$ExternalSyntheticLambda12`(actions, 10.toByte())
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(onClick as Function0<Unit>, null, false, null, null, null, YouScreenKt.`lambda$1298021645`,
            composer, 805306368, 510)
          */
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      11 -> {
        // Renders a single channel card; because of the constructor swap, arg0 is the AppActions
        // and arg1 the TopChannel.
        val channel = arg1 as TopChannel
        val actions = arg0 as AppActions
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          YouScreenKt.TopChannelCard(channel, actions, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      12 -> {
        // Picks a side-by-side or a stacked arrangement of the video and details slots from the
        // constraints of the surrounding BoxWithConstraints.
        val video = arg0 as ComposableLambdaImpl
        val details = arg1 as ComposableLambdaImpl
        val scope = a0 as BoxWithConstraintsScopeImpl
        val composer = a1 as GapComposer
        var changed = a2 as Int
        val constraints = scope.constraints
        val density = composer.consume(androidx.compose.ui.platform.LocalDensity)
        // If the caller has not said whether the scope changed (bits 1 and 2 clear), the composer
        // is asked: 4 marks it changed and 2 unchanged. The 0x13 mask in the skip test then covers
        // this parameter too.
        if ((changed and 6) == 0) {
          changed = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
          // Side-by-side layout when the width exceeds three quarters of the height.
          val widthVsHeight = Dp.compareTo_0680j_4(
            if (Constraints.getHasBoundedWidth_impl(constraints))
              density.toDp_u2uoSUM(Constraints.getMaxWidth_impl(constraints))
            else Float.POSITIVE_INFINITY,
            (if (Constraints.getHasBoundedHeight_impl(constraints))
              density.toDp_u2uoSUM(Constraints.getMaxHeight_impl(constraints))
            else Float.POSITIVE_INFINITY) * 0.75f)
          // With max width 800 dp and max height 1000 dp the comparison is 800 against 750, so the
          // row is used; at 700 dp wide the box is used. An unbounded width counts as infinite and
          // selects the row whenever the height is bounded; if both are unbounded they compare
          // equal and the box is used.
          if (widthVsHeight > 0) {
            composer.startReplaceGroup(-181039407)
            val fill = SizeKt.FillWholeMaxSize
            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment.Bottom, composer, 54)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, fill)
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(nodeFactory)
            } else {
              composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, setCompositeKeyHash); Updater.reconcile_impl(composer)
            Updater.set_impl(composer, materialized, setModifier)
            // The video fills the height minus 12 dp of top and bottom padding, gets a width of
            // 0.5625 times that height and is clipped to 16 dp rounded corners; its Boolean
            // argument is true here and false in the stacked branch.
            video.invoke(ClipKt.clip(OffsetKt.`aspectRatio$default`(OffsetKt.`padding_VpY3zN4$default`(
              SizeKt.fillMaxHeight(companion, 1.0f), 0.0f, 12.0f, 1), 0.5625f),
              RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f)), true, composer, 432)
            // Details get 12 dp start padding and 36 dp bottom padding inside a row that aligns
            // children to the bottom.
            details.invoke(OffsetKt.`padding_qDBjuR0$default`(companion, 12.0f, 0.0f, 0.0f, 36.0f, 6),
              composer, 54)
            // end(true) closes the row node and end(false) the replace group for this branch; the
            // stacked branch uses its own group key so the two layouts never share slots.
            composer.end(true)
            composer.end(false)
          } else {
            composer.startReplaceGroup(-180610491)
            val fill = SizeKt.FillWholeMaxSize
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, fill)
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(nodeFactory)
            } else {
              composer.useNode()
            }
            Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
            Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, setCompositeKeyHash); Updater.reconcile_impl(composer)
            Updater.set_impl(composer, materialized, setModifier)
            // In stacked mode the video fills the whole box, and the details are overlaid at the
            // bottom end with 8 dp end and 24 dp bottom padding.
            video.invoke(fill, false, composer, 438)
            val alignment = Alignment.BottomEnd
            details.invoke(OffsetKt.`padding_qDBjuR0$default`(with(scope) { companion.align(
              alignment) }, 0.0f, 0.0f, 8.0f, 24.0f, 3), composer, 48)
            composer.end(true)
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
      else -> {
        // Shows the comments section title; the formatted total is appended after a middle dot
        // only when it is positive, so a total of 0 shows just "Kommentare". The trailing content
        // is a remembered composable lambda that wraps the captured state.
        val state = arg0 as CommentsState
        val trailingState = arg1 as MutableState<*>
        val composer = a1 as GapComposer
        val changed = a2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          // total is backed by a state, so reading it here recomposes the title when the count
          // changes; it is read twice, once for the test and once for the text.
          SheetsKt.SectionTitle(if (state.total > 0)
            `ObjectListKt$$ExternalSyntheticOutline0`.`m$1`("Kommentare \u00b7 ",
              count(state.total.toLong()))
          else "Kommentare",
            null,
            Expect_jvmKt.rememberComposableLambda(-116477436,
              PlayerViewLambda8(trailingState as MutableState<Any?>, 15.toByte()), composer), composer, 384,
            2)
        } else {
          composer.skipToGroupEnd()
        }
        unit
      }
    }
  }
}
