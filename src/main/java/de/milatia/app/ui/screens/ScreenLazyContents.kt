/*
 * Holds one Function1 class that runs one of ten unrelated bodies, chosen by the classId byte
 * fixed at construction. Its five slots carry that body's captured values, and invoke casts them
 * to the types the chosen body expects. Six of the bodies add items to lazy lists or grids. The
 * others register an activity-result callback, feed mouse-wheel deltas into velocity tracking,
 * draw a text cursor, fill an input-method request, or attach a popup window. Each call depends
 * only on its input and the captured slots, so any body can run many times.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.graphics.Paint
/* import androidx.activity.`ComponentActivity$activityResultRegistry$1` */
/* import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0` */
/* import androidx.activity.compose.ActivityResultLauncherHolder */
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
/* import androidx.activity.result.`ActivityResultRegistry$register$2` */
import androidx.activity.result.contract.ActivityResultContracts
/* import androidx.compose.foundation.gestures.ForEachGestureKt */
/* import androidx.compose.foundation.gestures.MouseWheelScrollingLogic */
/* import androidx.compose.foundation.gestures.ScrollingLogic */
import de.milatia.app.ui.screens.YouListContent as LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope as LazyGridIntervalContent
/* import androidx.compose.foundation.text.`CoreTextFieldKt$$ExternalSyntheticLambda6` */
/* import androidx.compose.foundation.text.LegacyTextFieldState */
/* import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter */
/* import androidx.compose.foundation.text.input.internal.CursorAnimationState */
/* import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest */
import androidx.compose.material3.SnackbarHostState
import de.milatia.app.ui.player.itemKeys
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance as ComposableLambdaImpl
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.BlendModeColorFilter
/* import androidx.compose.ui.graphics.ColorKt */
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
/* import androidx.compose.ui.node.HitTestResultKt */
/* import androidx.compose.ui.node.LayoutNodeDrawScope */
/* import androidx.compose.ui.platform.CompositionLocalsKt */
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import de.milatia.app.ui.player.noContentType
/* import androidx.compose.ui.window.PopupLayout */
import androidx.compose.ui.window.PopupProperties
import de.milatia.app.account.FeedVideo
import de.milatia.app.data.AppData
/* import de.milatia.app.data.`Store$$ExternalSyntheticLambda5` */
import de.milatia.app.player.NowPlaying
import de.milatia.app.ui.compat.AdaptiveKtCompat as AdaptiveKt
/* import de.milatia.app.ui.`MainActivity$$ExternalSyntheticLambda24` */
import de.milatia.app.ui.MainActivityLambdas
/* import de.milatia.app.ui.player.`PlayerViewKt$$ExternalSyntheticLambda0` */
/* import de.milatia.app.ui.player.`PlayerViewKt$PlayerBox$lambda$10$0$$inlined$onDispose$1` */
import kotlinx.coroutines.CoroutineScope
import de.milatia.app.ui.screens.YouLaunch as DelayKt
import de.milatia.app.ui.screens.YouFeedScreens as FeedScreensKt
import de.milatia.app.ui.screens.YouScreenCalls as YouScreenKt
import kotlin.jvm.internal.Ref
/* import kotlin.ranges.RangesKt */

/**
 * Five untyped slots plus classId select and feed one branch of invoke. A slot holding the wrong
 * type for its classId fails at the cast with ClassCastException, so the secondary constructors
 * below fix the slot order for ids 1, 7, 8 and 9. Ids 0, 2, 3, 4, 5 and 6 are built only through
 * this primary constructor, and any id outside 0 to 8 falls through to the else branch.
 */
class ScreenLazyContents(@JvmField val slot0: Any?, @JvmField val slot1: Any?, @JvmField val slot2: Any?, @JvmField val slot3: Any?, @JvmField val slot4: Any?, @JvmField val classId: Byte) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (this.classId) {
            // Builds the list content in a fixed order: header, an optional item, a fixed item, a
            // settings item, a fixed item, an actions item, and a fixed closing item. Each
            // item$default call appends, so reordering these calls reorders the screen.
            0.toByte() -> {
                val actions = this.slot0 as AppActions
                val firstState = this.slot1 as MutableState<*>
                val visibleState: State<*> = this.slot2 as MutableState<*>
                val thirdState = this.slot3 as MutableState<*>
                val settingsState = this.slot4 as MutableState<*>
                val content = input as androidx.compose.foundation.lazy.LazyListScope
                val header = MainActivityLambdas(actions, firstState, visibleState, thirdState, 5.toByte())
                LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(-1370224372, true, header), 3)
                // visibleState is read at the moment this body runs, so the optional item is
                // present only if the state was true then. A later change shows up only when the
                // content is built again.
                if (visibleState.value as Boolean) {
                    val optionalItem = signInOrEmptyItem(actions, 0.toByte())
                    LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(1634585105, true, optionalItem), 3)
                }
                LazyListIntervalContent.`item$default`(content, YouScreenKt.afterHeaderItem, 3)
                val settingsItem = LocalPlaylistsOrRecentRow(actions, settingsState as MutableState<AppData>, 0.toByte())
                LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(1329466580, true, settingsItem), 3)
                LazyListIntervalContent.`item$default`(content, YouScreenKt.afterSettingsItem, 3)
                val actionsItem = signInOrEmptyItem(actions, 4.toByte())
                LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(-806416622, true, actionsItem), 3)
                LazyListIntervalContent.`item$default`(content, YouScreenKt.afterActionsItem, 3)
                return Unit
            }
            // Registers a permission-request callback under key, replays any result that came back
            // before registration, and installs a launcher on holder. The return value wraps
            // holder, so the caller can undo this when the surrounding effect is disposed.
            1.toByte() -> {
                /* activity-compose's own launcher registration, merged here by the shrinker: it uses ActivityResultRegistry's private keyToCallback and pendingResults; no project caller selects id 1.
                val holder = this.slot0 as ActivityResultLauncherHolder
                val registry = this.slot2 as `ComponentActivity$activityResultRegistry$1`
                val key = this.slot3 as String
                val permission = this.slot4 as ActivityResultContracts.RequestPermission
                val grantedState = this.slot1 as MutableState<*>
                val callback = `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(grantedState, 1.toByte())
                val pendingResults = registry.pendingResults
                // The key is registered and its callback and contract are stored before any
                // replay. This way a launch made through the new launcher finds its entry in
                // keyToCallback.
                registry.registerKey(key)
                registry.keyToCallback.put(key, ActivityResultRegistry.CallbackAndContract(callback, permission))
                // Deliver a result that was parsed while no callback was registered
                val parsedPendingResults = registry.parsedPendingResults
                if (parsedPendingResults.containsKey(key)) {
                    val parsedPendingResult = parsedPendingResults.get(key)
                    // The pending result is removed before the callback runs, so a later
                    // registration under the same key cannot deliver it a second time.
                    parsedPendingResults.remove(key)
                    callback.onActivityResult(parsedPendingResult)
                }
                // Raw results wait in pendingResults, which is separate from the parsed ones. If
                // both exist, the callback fires twice: the parsed value first, then the raw one
                // parsed through the contract.
                val pendingResult = RangesKt.getParcelable(key, pendingResults) as ActivityResult?
                if (pendingResult != null) {
                    pendingResults.remove(key)
                    val resultCode = pendingResult.resultCode
                    val data = pendingResult.data
                    callback.onActivityResult(permission.parseResult(resultCode, data))
                }
                // Only this assignment makes launches possible through holder. Everything above
                // runs first, so a replayed result always arrives before any new request can be
                // sent.
                holder.launcher = `ActivityResultRegistry$register$2`(registry, key, permission, 1.toByte())
                return `PlayerViewKt$PlayerBox$lambda$10$0$$inlined$onDispose$1`(holder, 1.toByte())
                */
                return Unit
            }
            // Takes the deltas waiting in the channel and folds them into the running total held
            // in totalDelta. It returns true only if there was something to take.
            2.toByte() -> {
                /* foundation's own mouse-wheel scrolling, merged here by the shrinker: it uses MouseWheelScrollingLogic's private channel and MouseWheelScrollDelta; no project caller selects id 2.
                val scrollLogic = this.slot0 as MouseWheelScrollingLogic
                val totalDelta = this.slot1 as Ref.ObjectRef<Any?>
                val targetValue = this.slot2 as Ref.FloatRef
                val scrollingLogic = this.slot3 as ScrollingLogic
                val canContinue = this.slot4 as Ref.BooleanRef
                val it = input as Float
                var consumed = false
                // A null sum means no delta was waiting. In that case nothing is changed, and the
                // false result tells the caller that no input was consumed.
                val addedDelta = MouseWheelScrollingLogic.sumOrNull(scrollLogic.channel)
                if (addedDelta != null) {
                    // Feed the x and y halves of the packed delta into the velocity trackers
                    val velocityTracker = scrollLogic.velocityTracker
                    val timeMillis = addedDelta.timeMillis
                    val value = addedDelta.value
                    (velocityTracker.drmSession as VelocityTracker1D).addDataPoint(Float.fromBits((value shr 32).toInt()), timeMillis)
                    (velocityTracker.format as VelocityTracker1D).addDataPoint(Float.fromBits((value and 0xffffffffL).toInt()), timeMillis)
                    val summedDelta = (totalDelta.element as MouseWheelScrollingLogic.MouseWheelScrollDelta).plus(addedDelta)
                    totalDelta.element = summedDelta
                    // The target is always computed from the whole accumulated delta, not just the
                    // newly added one. Reversal is applied first, then the result is reduced to a
                    // single scroll axis.
                    targetValue.element = scrollingLogic.toSingleAxisDeltaFromAngle_k_4lQ0M(scrollingLogic.reverseIfNeeded_MK_Hz9U(summedDelta.value))
                    // it is the value the caller has currently reached. canContinue becomes false
                    // once the gap to the target is small enough for isLowScrollingDelta to
                    // accept.
                    canContinue.element = !ForEachGestureKt.isLowScrollingDelta(targetValue.element - it)
                    consumed = true
                }
                return consumed
                */
                return Unit
            }
            // Draws the node's own content, then a vertical cursor line over it. The line is drawn
            // only while the blink alpha is not zero.
            3.toByte() -> {
                /* foundation's own text-field cursor drawing, merged here by the shrinker: it uses private CanvasDrawScope.strokePaint and AndroidPaint internals; no project caller selects id 3.
                val cursorState = this.slot0 as CursorAnimationState
                val offsetMapping = this.slot1 as OffsetMapping
                val textFieldValue = this.slot2 as TextFieldValue
                val textFieldState = this.slot3 as LegacyTextFieldState
                val cursorBrush = this.slot4 as SolidColor
                val drawScope = input as LayoutNodeDrawScope
                drawScope.drawContent()
                val canvasDrawScope = drawScope.canvasDrawScope
                val cursorAlpha = cursorState.`cursorAlpha$delegate`.floatValue
                if (cursorAlpha != 0.0f) {
                    val cursorOffset = textFieldValue.selection
                    // Only the upper 32 bits of the packed selection are used. That offset goes
                    // through offsetMapping, so the cursor lands in the transformed text that the
                    // layout measured.
                    val cursorOffsetInTransformed = offsetMapping.originalToTransformed((cursorOffset shr 32).toInt())
                    val layoutResult = textFieldState.layoutResult
                    // If no layout result exists yet, the rectangle is all zeros. The line then
                    // collapses to a single point near the left edge.
                    val cursorRect = if (layoutResult != null) (layoutResult.value.getCursorRect(cursorOffsetInTransformed)) else (Rect(0.0f, 0.0f, 0.0f, 0.0f))
                    // The width is 2 converted to pixels through the draw scope's density, rounded
                    // down, with a minimum of 1. At density 2.625 that is 5.25, so the width
                    // becomes 5; at 0.4 it is 0.8, so the width becomes 1.
                    var cursorWidth = Math.floor(drawScope.toPx_0680j_4(2.0f).toDouble()).toFloat()
                    if (cursorWidth < 1.0f) {
                        cursorWidth = 1.0f
                    }
                    val halfWidth = cursorWidth / 2.0f
                    var cursorX = cursorRect.left + halfWidth
                    // The x position is clamped to lie between halfWidth and the canvas width
                    // minus halfWidth, so the whole stroke stays inside the canvas. The canvas
                    // width comes from the upper 32 bits of the packed size.
                    val maxCursorX = Float.fromBits((canvasDrawScope.getSize_NH_jbRc() shr 32).toInt()) - halfWidth
                    if (cursorX > maxCursorX) {
                        cursorX = maxCursorX
                    }
                    val roundedCursorX = if (!(cursorX < halfWidth)) cursorX else halfWidth
                    // Odd widths are centered on a half pixel so the line stays sharp
                    val adjustedCursorX = if ((cursorWidth.toInt() % 2) == 1) (Math.floor(roundedCursorX.toDouble()).toFloat() + 0.5f) else (Math.rint(roundedCursorX.toDouble()).toFloat())
                    // Both points share the same x in their upper 32 bits and differ only in the y
                    // in their lower 32 bits, top versus bottom. The result is a vertical line the
                    // height of the cursor rectangle.
                    val start = (adjustedCursorX.toRawBits().toLong() shl 32) or (cursorRect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (adjustedCursorX.toRawBits().toLong() shl 32) or (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasDrawScope.drawParams.canvas
                    // The stroke paint is created once and cached on canvasDrawScope. Every later
                    // cursor draw reuses it, which is why each property below is reset to a known
                    // value.
                    var strokePaint: AndroidPaint? = canvasDrawScope.strokePaint
                    if (strokePaint == null) {
                        strokePaint = ColorKt.Paint()
                        strokePaint.setStyle_k9PVt8s(1)
                        canvasDrawScope.strokePaint = strokePaint
                    }
                    val internalPaint = strokePaint.internalPaint as Paint
                    // The brush writes the cursor's colour and alpha into the shared paint. After
                    // that, any colour filter left over from another draw is cleared.
                    cursorBrush.applyTo_Pq9zytI(cursorAlpha, canvasDrawScope.getSize_NH_jbRc(), strokePaint)
                    if ((strokePaint.internalColorFilter as BlendModeColorFilter?) != null) {
                        strokePaint.setColorFilter(null)
                    }
                    // Each setter runs only when the current value differs, so when the paint is
                    // already configured, a redraw changes nothing on it.
                    if (strokePaint._blendMode != 3) {
                        strokePaint.setBlendMode_s9anfk8(3)
                    }
                    if (internalPaint.strokeWidth != cursorWidth) {
                        strokePaint.setStrokeWidth(cursorWidth)
                    }
                    if (internalPaint.strokeMiter != 4.0f) {
                        internalPaint.strokeMiter = 4.0f
                    }
                    if (strokePaint.getStrokeCap_KaPHkGw() != 0) {
                        strokePaint.setStrokeCap_BeK7IIE(0)
                    }
                    if (strokePaint.getStrokeJoin_LxFBmk8() != 0) {
                        strokePaint.setStrokeJoin_Ww9F2mQ(0)
                    }
                    if (!internalPaint.isFilterBitmap) {
                        strokePaint.setFilterQuality_vDHp3xo(1)
                    }
                    canvas.drawLine_Wko1d7g(start, end, strokePaint)
                }
                */
                return Unit
            }
            // Copies the text field's value, IME options and both callbacks into the input-method
            // request it is given. It also copies three references taken from the adapter's
            // current modifier node.
            4.toByte() -> {
                /* foundation's own legacy input-method request, merged here by the shrinker: it writes private fields of LegacyTextInputMethodRequest; no project caller selects id 4.
                val textFieldValue = this.slot0 as TextFieldValue
                val adapter = this.slot1 as AndroidLegacyPlatformTextInputServiceAdapter
                val imeOptions = this.slot2 as ImeOptions
                val onEditCommand = this.slot3 as `Store$$ExternalSyntheticLambda5`
                val onImeActionPerformed = this.slot4 as `CoreTextFieldKt$$ExternalSyntheticLambda6`
                val it = input as LegacyTextInputMethodRequest
                val modifier = adapter.textInputModifierNode
                it.state = textFieldValue
                it.imeOptions = imeOptions
                it.onEditCommand = onEditCommand
                it.onImeActionPerformed = onImeActionPerformed
                // If the adapter has no modifier node, the state, selection manager and view
                // configuration are all set to null. This clears any values left from an earlier
                // call.
                it.legacyTextFieldState = (if (modifier != null) (modifier.legacyTextFieldState) else (null))
                it.textFieldSelectionManager = (if (modifier != null) (modifier.textFieldSelectionManager) else (null))
                it.viewConfiguration = (if (modifier != null) ((HitTestResultKt.currentValueOf(modifier, CompositionLocalsKt.LocalViewConfiguration) as ViewConfiguration)) else (null))
                */
                return Unit
            }
            // Adds the popup view to its window manager first, then applies the dismiss callback,
            // properties, test tag and direction. The returned value wraps popupLayout, so the
            // caller can tear it down on disposal.
            5.toByte() -> {
                /* ui's own Popup attach, merged here by the shrinker: it uses PopupLayout's private windowManager and internal params; no project caller selects id 5.
                val popupLayout = this.slot0 as PopupLayout
                val onDismissRequest = this.slot1 as Function0<Unit>
                val properties = this.slot2 as PopupProperties
                val testTag = this.slot3 as String
                val layoutDirection = this.slot4 as LayoutDirection
                popupLayout.windowManager.addView(popupLayout, popupLayout.params)
                popupLayout.updateParameters(onDismissRequest, properties, testTag, layoutDirection)
                return `PlayerViewKt$PlayerBox$lambda$10$0$$inlined$onDispose$1`(popupLayout, 13.toByte())
                */
                return Unit
            }
            // Removes the tapped video from the shown feed straight away, then starts two jobs
            // that each receive the video, the feed state, the playlist id and the former
            // position.
            6.toByte() -> {
                val feedState = this.slot0 as FeedState
                val scope = this.slot1 as CoroutineScope
                val playlistId = this.slot2 as String
                val context = this.slot3 as Context
                val snackbarHostState = this.slot4 as SnackbarHostState
                val v = input as FeedVideo
                var idx = feedState.items.indexOf(v)
                // indexOf gives -1 when the video is not in the list. That case becomes 0, so both
                // jobs always get a position that can be used as an insertion index, even if the
                // list is empty.
                if (idx < 0) {
                    idx = 0
                }
                feedState.items.remove(v)
                // The first job runs in FeedScreensKt.backgroundScope and also receives the
                // Context. The second runs in the caller's scope and receives the snackbar host,
                // so the two do not share one scope.
                DelayKt.`launch$default`(FeedScreensKt.backgroundScope, null, null, removeOnAccountJob(playlistId, v, feedState, idx, context, null), 3)
                DelayKt.`launch$default`(scope, null, null, undoSnackbarJob(snackbarHostState, feedState, v, idx, playlistId, null), 3)
                return Unit
            }
            // Builds a grid: a full-width header made from the title, the videos and onBlacklist,
            // then one cell per video, then a full-width closing item.
            7.toByte() -> {
                val actions = this.slot0 as AppActions
                val videos = this.slot1 as ArrayList<*>
                val onBlacklist = this.slot2 as Function2<*, *, *>
                val title = this.slot3 as String
                val onOpen = this.slot4 as Function1<*, *>
                val content = input as LazyGridIntervalContent
                val header = HomeScreenLambda9(onBlacklist, videos, title, 5.toByte())
                AdaptiveKt.`fullItem$default`(content, ComposableLambdaImpl(-1401052191, true, header))
                val keyOf = downloadOrPlaylistKey(11.toByte())
                // count is read once here, and the key and content-type lambdas capture the same
                // list. If that list changes later, it must be rebuilt together with this content.
                val count = videos.size
                val key = itemKeys(keyOf, videos, 21.toByte())
                val contentType = noContentType(videos, 4.toByte())
                // videos is passed twice and actions last. The item lambda takes its arguments by
                // position, so this order must match what it expects.
                val itemContent = offlineListItems(videos, onBlacklist, videos, onOpen, actions)
                content.items(count, key, null, contentType, ComposableLambdaImpl(-1117249557, true, itemContent))
                AdaptiveKt.`fullItem$default`(content, YouScreenKt.offlineGridEndItem)
                return Unit
            }
            // Builds the playlists list: a header, a placeholder only when there are no playlists,
            // one row per playlist, and a closing item.
            8.toByte() -> {
                val actions = this.slot0 as AppActions
                val appDataState = this.slot1 as MutableState<*>
                val context = this.slot4 as Context
                val secondState = this.slot2 as MutableState<*>
                val thirdState = this.slot3 as MutableState<*>
                val content = input as androidx.compose.foundation.lazy.LazyListScope
                val header = signInOrEmptyItem(actions, 3.toByte())
                LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(-775621862, true, header), 3)
                // The placeholder and the rows do not exclude each other in code. With no
                // playlists, items still runs with a count of 0 and adds no rows.
                if ((appDataState.value as AppData).playlists.isEmpty()) {
                    LazyListIntervalContent.`item$default`(content, YouScreenKt.noPlaylistsPlaceholder, 3)
                }
                // appDataState is read a second time here. Both reads happen within the same call,
                // so the emptiness check and the rows normally see the same list.
                val items = (appDataState.value as AppData).playlists
                val keyOf = downloadOrPlaylistKey(14.toByte())
                val count = items.size
                val key = itemKeys(keyOf, items, 23.toByte())
                val contentType = noContentType(items, 9.toByte())
                val itemContent = localPlaylistItems(items, actions, context, appDataState, secondState, thirdState)
                content.items(count, key, contentType, ComposableLambdaImpl(802480018, true, itemContent))
                LazyListIntervalContent.`item$default`(content, YouScreenKt.playlistsEndSpacer, 3)
                return Unit
            }
            else -> {
                // The queue section is added only when the queue holds at least two entries; with
                // one or none it is left out. The related section is added only when there are
                // related entries. Each section has its own header.
                val related = (this.slot3 as NowPlaying).related
                val queueState = this.slot1 as MutableState<*>
                val secondState = this.slot2 as MutableState<*>
                val actions = this.slot0 as AppActions
                val onNavigate = this.slot4 as Function0<*>
                val content = input as androidx.compose.foundation.lazy.LazyListScope
                if ((queueState.value as List<*>).size > 1) {
                    val header = queueTitleItem(secondState, queueState, 0.toByte())
                    LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(1977454203, true, header), 3)
                    val items = queueState.value as List<*>
                    val keyOf = queueOrRelatedKey(27.toByte())
                    val count = items.size
                    val key = indexedKey(keyOf, items, 1.toByte())
                    val contentType = noContentType(items, 14.toByte())
                    val itemContent = queueOrRelatedRow(items, queueState, secondState, 0.toByte())
                    // The queue and related sections pass the same ComposableLambdaImpl key, and
                    // their item lambdas differ only in the captured values and the selector byte.
                    content.items(count, key, contentType, ComposableLambdaImpl(2039820996, true, itemContent))
                }
                if (!related.isEmpty()) {
                    LazyListIntervalContent.`item$default`(content, YouScreenKt.relatedTitle, 3)
                    val keyOf = queueOrRelatedKey(28.toByte())
                    val count = related.size
                    val key = indexedKey(keyOf, related, 0.toByte())
                    val contentType = noContentType(related, 15.toByte())
                    val itemContent = queueOrRelatedRow(related, actions, onNavigate, 2.toByte())
                    content.items(count, key, contentType, ComposableLambdaImpl(2039820996, true, itemContent))
                }
                return Unit
            }
        }
    }

    /**
     * Slot order: actions, state, secondState, playing, function, with id 9. Since 9 matches no
     * listed case, invoke runs the else branch.
     */
    constructor(playing: NowPlaying, state: MutableState<*>, secondState: MutableState<*>, actions: AppActions, function: Function0<*>) : this(actions, state, secondState, playing, function, 9)
    /* Case 1's constructor: library code (activity-compose), see invoke.
    /**
     * The holder goes in slot0, the granted-state in slot1, and the registry in slot2. This
     * matches the casts in case 1, whose argument order differs from this constructor's.
     */
    constructor(holder: ActivityResultLauncherHolder, registry: `ComponentActivity$activityResultRegistry$1`, key: String, permission: ActivityResultContracts.RequestPermission, state: MutableState<*>) : this(holder, state, registry, key, permission, 1)
    */
    /**
     * The context goes in slot4 and the two extra states in slot2 and slot3, matching the casts in
     * case 8.
     */
    constructor(actions: AppActions, state: MutableState<*>, context: Context, secondState: MutableState<*>, thirdState: MutableState<*>) : this(actions, state, secondState, thirdState, context, 8)
    /**
     * actions goes in slot0 and the videos in slot1, matching the casts in case 7.
     */
    constructor(videos: ArrayList<*>, function: Function2<*, *, *>, title: String, function1: Function1<*, *>, actions: AppActions) : this(actions, videos, function, title, function1, 7)
}
