/*
 * Bundles twelve unrelated callback bodies behind one Function1. The byte id chosen at
 * construction picks which body runs on each invoke, and the four constructor slots carry the
 * values that body captures. Each branch casts those slots and the single invoke argument to the
 * types it expects, so the id and the slot contents must be created together or the casts throw.
 * Most branches work by mutating shared Ref holders or Compose state passed in and return Unit;
 * the text input branch returns the effect's disposal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PARAMETER_TYPE")

package de.milatia.app.account

import android.content.Context
import android.widget.Toast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.isLowScrollingDelta
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import de.milatia.app.ui.player.itemKeys
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.milatia.app.ui.screens.ComposableItem as ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import de.milatia.app.ui.player.noContentType

import de.milatia.app.data.AppData
import de.milatia.app.data.Playlist
import de.milatia.app.data.Store
import de.milatia.app.data.StoreLambda5
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.player.PlayerViewLambda0
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.HomeScreenLambda9
import de.milatia.app.ui.screens.listItemKey
import de.milatia.app.ui.screens.historyRowItem
import de.milatia.app.ui.screens.activeListItems
import de.milatia.app.ui.screens.LibraryScreenOfflineListItem as LibraryOfflineListItems5
import de.milatia.app.ui.screens.SignInCardContent
import de.milatia.app.ui.screens.noHistoryPlaceholder
import de.milatia.app.ui.screens.emptyPlaylistPlaceholder
import de.milatia.app.ui.screens.historyHeader

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Shared lambda implementation: [lambdaId] selects which body runs, the four
 * captured values are handed in through the constructor.
 */
class AccountRepoLambda22(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val lambdaId: Byte
) : Function1<Any?, Any?> {

    /**
     * Builds the id 5 instance that sums prefetched placeable sizes, filling the four slots with
     * sizes, index, items and result in that order.
     */
    constructor(
        sizes: ArrayList<Int>?,
        index: Ref.IntRef,
        items: List<*>,
        position: Int,
        result: LazyGridMeasureResult
    ) : this(sizes, index, items, result, 5)

    /**
     * Ids 0 through 10 each have their own branch, and any other id runs the offline playlist
     * branch.
     */
    override fun invoke(input: Any?): Any? {
        return when (lambdaId.toInt()) {
            // Playlist edit request: one action object per changed field
            0 -> {
                val playlistId = first as String?
                val name = second as String?
                val description = third as String?
                val privacy = fourth as Privacy?
                val builder = input as JsonObjectBuilder
                // The playlist id is always written, even when null, so the request always carries
                // that key.
                builder.put("playlistId", playlistId)
                // Only non-null fields become actions, always in the order name, description,
                // privacy. For name "Mix", no description and a privacy value, the array holds a
                // name action and then a privacy action. If all three are null the array is empty.
                val actions = ArrayList<JsonElement>()
                if (name != null) {
                    actions.add(buildJsonObject {
                        put("action", "ACTION_SET_PLAYLIST_NAME")
                        put("playlistName", name)
                    })
                }
                if (description != null) {
                    actions.add(buildJsonObject {
                        put("action", "ACTION_SET_PLAYLIST_DESCRIPTION")
                        put("playlistDescription", description)
                    })
                }
                if (privacy != null) {
                    actions.add(buildJsonObject {
                        put("action", "ACTION_SET_PLAYLIST_PRIVACY")
                        // Privacy is sent as its api value, not as the enum name.
                        put("playlistPrivacy", privacy.api)
                    })
                }
                builder.put("actions", JsonArray(actions))
                Unit
            }
            // Animatable frame: clamp to bounds and stop when clamped
            1 -> {
                /* Compose's own Animatable frame, merged here by the shrinker: it calls Animatable's private
                   clampToBounds, so it cannot be compiled outside Compose; no project caller selects this branch.
                val animatable = first as Animatable<Any?, AnimationVector>
                val state = second as AnimationState<Any?, AnimationVector>
                val block = third as ((Animatable<Any?, AnimationVector>) -> Unit)?
                val clamped = fourth as Ref.BooleanRef
                val scope = input as AnimationScope<Any?, AnimationVector>
                // Copies this frame's state into the Animatable before clamping, so readers of the
                // Animatable see the frame even when it is then cut short.
                scope.updateState(animatable.internalState)
                // Example: with bounds 0 to 100 and a frame value of 104, clampToBounds gives 100,
                // which differs. Both states are set to 100, the block sees the clamped value, the
                // animation is cancelled and the flag records that it ended at a bound. Within
                // bounds only the block runs.
                val clampedValue = animatable.clampToBounds(scope.value)
                if (clampedValue != scope.value) {
                    animatable.internalState.value = clampedValue
                    state.value = clampedValue
                    if (block != null) {
                        block.invoke(animatable)
                    }
                    scope.cancelAnimation()
                    clamped.element = true
                } else if (block != null) {
                    block.invoke(animatable)
                }
                */
                Unit
            }
            // Infinite transition frame callback
            2 -> {
                /* Compose's own infinite transition frame, merged here by the shrinker: it uses InfiniteTransition's
                   private fields, so it cannot be compiled outside Compose; no project caller selects this branch.
                val toolingOverride = first as MutableState<State<Long>?>
                val transition = second as InfiniteTransition
                val durationScale = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                val frameTimeNanos = input as Long
                // When the tooling override holds a state, its time replaces the real frame time.
                val playTimeNanos = toolingOverride.value?.value ?: frameTimeNanos
                val animations = transition._animations
                // Timing restarts on the first frame, when the start time is still Long.MIN_VALUE,
                // and whenever the coroutine's duration scale changes. Every child is then marked
                // to rebase its offset on this frame.
                if (transition.startTimeNanos == Long.MIN_VALUE ||
                    durationScale.element != scope.coroutineContext.durationScale
                ) {
                    transition.startTimeNanos = frameTimeNanos
                    animations.forEach { it.startOnTheNextFrame = true }
                    durationScale.element = scope.coroutineContext.durationScale
                }
                val scale = durationScale.element
                // A scale of zero makes each child jump straight to its target value and stay
                // armed to restart. The running flag is left unchanged.
                if (scale == 0.0f) {
                    animations.forEach {
                        val animation = it as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        animation.value = animation.animation.mutableTargetValue
                        animation.startOnTheNextFrame = true
                    }
                } else {
                    // Elapsed time is divided by the scale, so a scale of 2 slows play:
                    // 1,000,000,000 ns since start gives 500,000,000 ns of animation time.
                    val scaledPlayTime = ((playTimeNanos - transition.startTimeNanos) / scale).toLong()
                    var allFinished = true
                    animations.forEach {
                        val animation = it as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        if (!animation.isFinished) {
                            transition.refreshChildNeeded = false
                            // A starting child records the current scaled time as its offset, so
                            // its own elapsed time begins at zero.
                            if (animation.startOnTheNextFrame) {
                                animation.startOnTheNextFrame = false
                                animation.playTimeNanosOffset = scaledPlayTime
                            }
                            val elapsed = scaledPlayTime - animation.playTimeNanosOffset
                            animation.value = animation.animation.getValueFromNanos(elapsed)
                            animation.isFinished = animation.animation.isFinishedFromNanos(elapsed)
                        }
                        // isRunning ends true while any child is unfinished. Finished children are
                        // skipped and keep their last value.
                        if (!animation.isFinished) {
                            allFinished = false
                        }
                    }
                    transition.isRunning = !allFinished
                }
                */
                Unit
            }
            // Fling step
            3 -> {
                /* Compose's own fling frame (DefaultFlingBehavior's decay step), merged here by the shrinker; no
                   project caller selects this branch.
                val lastValue = first as Ref.FloatRef
                val scrollScope = second as ScrollScope
                val velocityLeft = third as Ref.FloatRef
                val scope = input as AnimationScope<Float, AnimationVector1D>
                // lastValue holds the previous animated position, so each frame scrolls only the
                // difference.
                val delta = scope.value - lastValue.element
                val consumed = scrollScope.scrollBy(delta)
                lastValue.element = scope.value
                // The latest velocity is kept so the caller knows what was left when the fling
                // stopped.
                velocityLeft.element = scope.velocity
                // A gap between asked and consumed means the content hit its end. For a delta of
                // 10 with 4 consumed, the gap of 6 exceeds 0.5, so the fling is cancelled.
                if (abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
                */
                Unit
            }
            // Mouse wheel animation step
            4 -> {
                /* Compose's own mouse wheel animation step, merged here by the shrinker: it calls
                   MouseWheelScrollingLogic's private dispatchMouseWheelScroll, so it cannot be compiled outside
                   Compose; no project caller selects this branch.
                val consumed = first as Ref.FloatRef
                val logic = second as MouseWheelScrollingLogic
                val nestedScope = third as NestedScrollScope
                val shouldCancel = fourth as (Float) -> Boolean
                val scope = input as AnimationScope<Float, AnimationVector1D>
                // consumed is the running total already dispatched, so each frame sends only the
                // new part of the animated value.
                val delta = scope.value - consumed.element
                // Low deltas are neither dispatched nor added to the total, so they carry over
                // into the next frame's delta.
                if (!delta.isLowScrollingDelta()) {
                    val dispatched = with(logic) { nestedScope.dispatchMouseWheelScroll(delta) }
                    // If the nested scroll chain took noticeably less than offered, the animation
                    // stops and the total is not updated.
                    if (!(delta - dispatched).isLowScrollingDelta()) {
                        scope.cancelAnimation()
                        return Unit
                    }
                    consumed.element += delta
                }
                // shouldCancel judges the accumulated total, not the single frame.
                if (shouldCancel(consumed.element)) {
                    scope.cancelAnimation()
                }
                */
                Unit
            }
            // Sum of the prefetched placeables' main axis sizes
            5 -> {
                /* Compose's own prefetch size sum, merged here by the shrinker: it reads HandleAndRequestImpl's
                   private precomposeHandle, so it cannot be compiled outside Compose; no project caller selects this
                   branch.
                val sizes = first as ArrayList<Int>?
                val index = second as Ref.IntRef
                val items = third as List<*>
                val result = fourth as LazyGridMeasureResult
                val handle = input as PrefetchHandleProvider.HandleAndRequestImpl
                // A missing precompose handle counts as zero placeables, so 0 is recorded.
                val placeablesCount = handle.precomposeHandle?.placeablesCount ?: 0
                var mainAxisSize = 0
                // Sums sizes along the main axis: a vertical grid with placeables 40 and 60 high
                // records 100, while a horizontal grid uses widths instead. A null size adds 0.
                for (placeable in 0 until placeablesCount) {
                    val size = handle.precomposeHandle?.getSize(placeable)
                    mainAxisSize += if (result.orientation == Orientation.Vertical) {
                        size?.height ?: 0
                    } else {
                        size?.width ?: 0
                    }
                }
                // A null sizes list skips recording, but the index still advances.
                if (sizes != null) {
                    sizes.add(mainAxisSize)
                }
                // The shared index stops advancing once it equals items.size.
                if (index.element != items.size) {
                    index.element++
                }
                */
                Unit
            }
            // Starts the text input session while the field has focus
            6 -> {
                /* Compose's own text input start (the text field's DisposableEffect), merged here by the shrinker: it
                   reads TextInputService's private platformTextInputService and _currentInputSession, so it cannot be
                   compiled outside Compose; no project caller selects this branch.
                val state = first as LegacyTextFieldState
                val service = second as TextInputService
                val value = third as TextFieldValue
                val imeOptions = fourth as ImeOptions
                val scope = input as DisposableEffectScope
                // Input starts only while the field is focused; otherwise the effect just returns
                // its disposal.
                if (state.hasFocus) {
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    val onImeActionPerformed = state.onImeActionPerformed
                    // The holder is passed to the edit command callback before it is filled and is
                    // assigned below once the session exists, so the callback, the service and the
                    // field share one session.
                    val session = Ref.ObjectRef<TextInputSession>()
                    val onEditCommand = StoreLambda5(processor, onValueChange, session, 6)
                    val platformService = service.platformTextInputService
                    platformService.startInput(value, imeOptions, onEditCommand, onImeActionPerformed)
                    val inputSession = TextInputSession(service, platformService)
                    // The new session becomes the service's current one and is also stored on the
                    // field state.
                    service._currentInputSession.set(inputSession)
                    session.element = inputSession
                    state.inputSession = inputSession
                }
                // The disposal body is empty and is the value this branch returns.
                scope.onDispose { }
                */
                Unit
            }
            // Create a playlist from the dialog
            7 -> {
                val video = first as VideoRef?
                val context = second as Context
                val onDone = third as () -> Unit
                val showDialog = fourth as MutableState<Boolean>
                val name = input as String
                // A null video creates the playlist with no entry. The toast names the new
                // playlist in German.
                Store.createPlaylist(name, video)
                Toast.makeText(context, "Playlist \u201e$name\u201c erstellt", Toast.LENGTH_SHORT).show()
                // The dialog is hidden before onDone runs.
                showDialog.value = false
                onDone()
                Unit
            }
            // Tap on the seek bar
            8 -> {
                val pointerScope = first as PointerInputScope
                val onSeek = second as () -> Unit
                val dragging = third as MutableState<Boolean>
                val fraction = fourth as MutableFloatState
                val offset = input as Offset
                // A tap marks the bar as dragging and sets the fraction from the tap's x position.
                // For example, x 150 on a bar 300 wide gives 0.5, and taps past either end clamp
                // to 0 or 1.
                dragging.value = true
                fraction.floatValue = (offset.x / pointerScope.size.width).coerceIn(0.0f, 1.0f)
                onSeek()
                Unit
            }
            // "You" screen list content
            9 -> {
                val actions = first as AppActions
                val appData = second as State<AppData>
                val screenState = third as MutableState<Any?>
                val signedIn = fourth as State<Boolean>
                val content = input as LazyListIntervalContent
                // The header item always comes first. A sign-in item follows only when the user is
                // not signed in.
                content.item(
                    content = ComposableLambdaImpl(
                        324190020, true, HomeScreenLambda9(actions, appData, screenState, 0)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                if (!signedIn.value) {
                    content.item(
                        content = ComposableLambdaImpl(
                            1697535369, true, SignInCardContent(actions, 2)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
                val data = appData.value
                // With no history a single placeholder item is shown. Otherwise a history header
                // appears, followed by at most the first 50 entries.
                if (data.history.isEmpty()) {
                    content.item(content = noHistoryPlaceholder)
                } else {
                    content.item(content = historyHeader)
                    val recent = data.history.take(50)
                    // The key builder, content type builder and row composable all read the same
                    // recent list, so keys and rows stay aligned by index.
                    content.items(
                        recent.size,
                        itemKeys(listItemKey(0), recent, 19) as (Int) -> Any,
                        noContentType(recent, 0) as (Int) -> Any?,
                        ComposableLambdaImpl(
                            2039820996, true, historyRowItem(recent, actions, 0)
                        ) as @Composable LazyItemScope.(Int) -> Unit
                    )
                }
                Unit
            }
            // Active list content
            10 -> {
                val items = first as ArrayList<*>
                val onSelect = second as Function1<*, *>
                val onToggle = third as Function1<*, *>
                val onCancel = fourth as Function1<*, *>
                val content = input as LazyListIntervalContent
                // Each row receives the list, its index and the three callbacks unchanged.
                content.items(
                    items.size,
                    itemKeys(PlayerViewLambda0(12), items, 20) as (Int) -> Any,
                    noContentType(items, 3) as (Int) -> Any?,
                    ComposableLambdaImpl(
                        802480018, true, activeListItems(items, onSelect, onToggle, onCancel)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
            // Offline playlist content
            else -> {
                val playlist = first as Playlist
                val scope = second as CoroutineScope
                val snackbarHostState = third as SnackbarHostState
                val actions = fourth as AppActions
                val content = input as LazyListIntervalContent
                val items = playlist.items
                // An empty playlist adds a placeholder. items is still called with a count of
                // zero, which adds nothing.
                if (items.isEmpty()) {
                    content.item(content = emptyPlaylistPlaceholder)
                }
                // Rows receive the playlist, coroutine scope, snackbar host and actions alongside
                // the item list.
                content.items(
                    items.size,
                    itemKeys(listItemKey(21), items, 22) as (Int) -> Any,
                    noContentType(items, 8) as (Int) -> Any?,
                    ComposableLambdaImpl(
                        2039820996, true,
                        LibraryOfflineListItems5(items, playlist, scope, snackbarHostState, actions)
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                Unit
            }
        }
    }
}
