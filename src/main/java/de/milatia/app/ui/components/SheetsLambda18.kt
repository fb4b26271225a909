/*
 * Single no-argument callback class that bundles many unrelated UI and background actions and
 * picks one of them by classId. The four untyped slots, first to fourth, are read differently in
 * each branch. The secondary constructors place their named arguments into the right slots and fix
 * the classId, so a constructor and its branch must agree on slot order. Most branches return
 * Unit, but branch 5 returns null and branch 10 returns a Boolean, which is why invoke returns
 * Any?. Any classId without its own branch runs the Shorts step.
 */
package de.milatia.app.ui.components

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
/* Library code's private member (kind 1 below): import androidx.compose.animation.core.FloatToVector */
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.foundation.lazy.grid.LazyGridState
/* Library code's compiler-generated and private classes (kinds 2-3 below):
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$3$1$1`
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$3$1$2`
import androidx.compose.material3.`ModalBottomSheetKt$ModalBottomSheet$3$1$3`
import androidx.compose.material3.SheetState
import androidx.compose.material3.`SheetState$$ExternalSyntheticLambda0`
import androidx.compose.material3.SheetValue
import androidx.compose.material3.internal.MapDraggableAnchors */
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.window.DialogProperties
/* Library code's private class (kind 4 below): import androidx.compose.ui.window.DialogWrapper */
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
/* Library code's internal helper (kind 5 below): import androidx.work.impl.utils.WakeLocks */
import androidx.work.impl.utils.WorkForegroundUpdater
import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.PlaylistHeader
import de.milatia.app.account.Privacy
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.Playlist
import de.milatia.app.data.Store
import de.milatia.app.data.AppendToPlaylist
import de.milatia.app.data.VideoRef
import de.milatia.app.download.schedule
import de.milatia.app.ui.StateCallback
import de.milatia.app.ui.player.FullscreenGestureState
import de.milatia.app.ui.player.GestureKind
import de.milatia.app.ui.player.StateAction
import de.milatia.app.ui.screens.Feeds
import de.milatia.app.ui.screens.PlaylistOps
import de.milatia.app.ui.screens.deleteYtJob
import de.milatia.app.ui.screens.ShortsScreenStep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.schabi.newpipe.extractor.Page
import java.util.UUID
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`

class SheetsLambda18(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val classId: Byte
) : Function0<Any?> {

    /**
     * Builds the cookie sign-in action of branch 12, storing visibleState, errorState, onSignedIn
     * and cookiesState in that slot order.
     */
    constructor(
        onSignedIn: () -> Unit,
        cookiesState: MutableState<*>,
        visibleState: MutableState<*>,
        errorState: MutableState<*>
    ) : this(visibleState, errorState, onSignedIn, cookiesState, 12)

    /**
     * Builds branch 4, which forwards dialog parameters. properties goes to the second slot and
     * function to the third, which matches the casts there.
     */
    /* Library code (DialogWrapper is private to compose-ui):
    constructor(
        wrapper: DialogWrapper,
        function: () -> Unit,
        properties: DialogProperties,
        direction: LayoutDirection
    ) : this(wrapper, properties, function, direction, 4) */

    /**
     * Builds the work foreground update of branch 5, with context moved to the first slot.
     */
    constructor(
        updater: WorkForegroundUpdater,
        uuid: UUID,
        info: ForegroundInfo,
        context: Context
    ) : this(context, updater, uuid, info, 5)

    /**
     * Builds the add-to-playlist action of branch 7, placing context, ref, function and playlist
     * in slots one to four.
     */
    constructor(
        playlist: Playlist,
        ref: VideoRef,
        context: Context,
        function: () -> Unit
    ) : this(context, ref, function, playlist, 7)

    // Takes the last two values in swapped order.
    constructor(
        classId: Byte,
        first: Any?,
        second: Any?,
        fourth: Any?,
        third: Any?,
        flag: Boolean
    ) : this(first, second, third, fourth, classId)

    /**
     * Builds the playlist creation confirm of branch 6. titleState is stored last, in the fourth
     * slot, and the branch reads that slot as the title.
     */
    constructor(
        function: (String, String, Privacy) -> Unit,
        titleState: MutableState<*>,
        descriptionState: MutableState<*>,
        privacyState: MutableState<*>
    ) : this(function, descriptionState, privacyState, titleState, 6)

    override operator fun invoke(): Any? {
        when (classId.toInt()) {
            // Starts an audio download. A fresh random UUID becomes the entry id, and that same id
            // is stored in the DownloadEntry and passed to schedule, so both refer to one
            // download.
            0 -> {
                val context = first as Context
                val ref = second as VideoRef
                val function = third as () -> Unit
                val state = fourth as MutableState<Any?>
                val value = state.value as String
                val entryId = UUID.randomUUID().toString()
                val entry = DownloadEntry(
                    entryId,
                    ref,
                    DownloadKind.AUDIO,
                    0,
                    value
                )
                // The entry is handed to Store.update before schedule is called, so the store
                // already holds it when the download is scheduled.
                Store.update(
                    `DiskLruCache$$ExternalSyntheticLambda0`(
                        entry,
                        5
                    )
                )
                schedule(
                    context,
                    entryId
                )
                Store.updateSettings(
                    StateCallback(
                        state,
                        16
                    )
                )
                Toast.makeText(
                    context,
                    "Musik-Download gestartet",
                    Toast.LENGTH_SHORT
                ).show()
                // The callback runs last, after the store updates and the toast.
                function()
                return Unit
            }

            1 -> {
                /* Library code (InfiniteTransition's internal animation state), no project caller selects this kind:
                // Updates one float animation of an infinite transition from new initial and
                // target values.
                val initial = first as Float
                val state = second as InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D>
                val target = third as Float
                val spec = fourth as InfiniteRepeatableSpec<Float>
                // A new TargetBasedAnimation is built only when either bound changed. When both
                // still match, the running animation keeps its progress and does not restart.
                if (initial != state.initialValue || target != state.targetValue) {
                    state.initialValue = initial
                    state.targetValue = target
                    state.animation = TargetBasedAnimation(
                        spec,
                        FloatToVector,
                        initial,
                        target,
                        null
                    )
                    // Together these mark the animation as unfinished and due to start on the next
                    // frame, and they set refreshChildNeeded through `this$0`.
                    state.`this$0`.refreshChildNeeded = true
                    state.isFinished = false
                    state.startOnTheNextFrame = true
                }
                */
                return Unit
            }

            2 -> {
                /* Library code (SheetState's internal motion specs), no project caller selects this kind:
                // Copies the three spring specs into the sheet state, one each for showing, hiding
                // and anchored dragging.
                val state = first as SheetState
                val showSpec = second as SpringSpec<Float>
                val hideSpec = third as SpringSpec<Float>
                val dragSpec = fourth as SpringSpec<Float>
                state.showMotionSpec = showSpec
                state.hideMotionSpec = hideSpec
                state.anchoredDraggableMotionSpec = dragSpec
                */
                return Unit
            }

            3 -> {
                /* Library code (ModalBottomSheet's internal anchors and compiler-generated coroutines), no project caller selects this kind:
                val state = first as SheetState
                val scope = second as CoroutineScope
                val function = third as () -> Unit
                val animatable = fourth as Animatable<*, *>
                // When the sheet is Expanded and has a PartiallyExpanded anchor, two coroutines
                // are launched, one given animatable and one given state. The branch then returns
                // without using function.
                if (state.anchoredDraggableState.currentValue == SheetValue.Expanded) {
                    val anchors = state.anchoredDraggableState.anchors as MapDraggableAnchors
                    val value = SheetValue.PartiallyExpanded
                    if ((anchors.anchors.containsKey((value)))) {
                        scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$3$1$1`(animatable, null))
                        scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$3$1$2`(state, null))
                        return Unit
                    }
                }
                // In every other case, including a sheet that is not Expanded or has no
                // PartiallyExpanded anchor, one coroutine is launched on state. function goes only
                // to the handler that runs when that coroutine completes, whether it finishes or
                // is cancelled.
                scope.launch(block = `ModalBottomSheetKt$ModalBottomSheet$3$1$3`(state, null))
                    .invokeOnCompletion(
                        `SheetState$$ExternalSyntheticLambda0`(
                            function,
                            2
                        )
                    )
                */
                return Unit
            }

            4 -> {
                /* Library code (DialogWrapper, private to compose-ui), no project caller selects this kind:
                // Passes the callback, the properties and the layout direction on to the dialog
                // wrapper.
                val direction = fourth as LayoutDirection
                val function = third as () -> Unit
                val dialogProperties = second as DialogProperties
                val dialogWrapper = first as DialogWrapper
                dialogWrapper.updateParameters(
                    function,
                    dialogProperties,
                    direction
                )
                */
                return Unit
            }

            5 -> {
                /* Library code (WorkManager's package-private foreground processor), no project caller selects this kind:
                val context = first as Context
                val updater = second as WorkForegroundUpdater
                val uuid = third as UUID
                val info = fourth as ForegroundInfo
                // Moves a running work item to the foreground. The string form of uuid is the key
                // both for the work spec lookup and for the processor maps below.
                val workSpecId = uuid.toString()
                val workSpec = updater.mWorkSpecDao.getWorkSpec(workSpecId)
                // A missing or already finished work spec takes the error path with the message
                // below, and then no foreground or notify intent is sent.
                if (workSpec == null || workSpec.state.isFinished()) {
                    `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`(
                        "Calls to setForegroundAsync() must complete before a " +
                                "ListenableWorker signals completion of work by returning an " +
                                "instance of Result."
                    )
                } else {
                    val foregroundProcessor = updater.mForegroundProcessor
                    // The processor maps and the wake lock are changed only while mLock is held.
                    synchronized(foregroundProcessor.mLock) {
                        Logger.LogcatLogger.get().info(
                            Processor.TAG,
                            "Moving WorkSpec (" + workSpecId + ") to the foreground"
                        )

                        // The wrapper moves from mEnqueuedWorkMap to mForegroundWorkMap. If the
                        // work is not enqueued here, no wake lock or start intent follows, but the
                        // notify intent below is still sent.
                        val wrapper = foregroundProcessor.mEnqueuedWorkMap.remove(workSpecId)
                        if (wrapper != null) {
                            // A wake lock is created and acquired only when none is held, so
                            // several foreground works share one lock.
                            if (foregroundProcessor.mForegroundLock == null) {
                                val wakeLock =
                                    WakeLocks.newWakeLock(foregroundProcessor.mAppContext)
                                foregroundProcessor.mForegroundLock = wakeLock
                                wakeLock.acquire()
                            }

                            foregroundProcessor.mForegroundWorkMap[workSpecId] = wrapper
                            val startForegroundIntent =
                                SystemForegroundDispatcher.createStartForegroundIntent(
                                    foregroundProcessor.mAppContext,
                                    Jsoup.generationalId(
                                        wrapper.workSpec
                                    ),
                                    info
                                )
                            // startForegroundService uses the processor's app context, not the
                            // context slot.
                            foregroundProcessor.mAppContext.startForegroundService(
                                startForegroundIntent
                            )
                        }
                    }
                    // This id is built outside the lock from the looked-up workSpec, and its
                    // workSpecId and generation go into the notify intent.
                    val id =
                        Jsoup.generationalId(
                            workSpec
                        )
                    SystemForegroundDispatcher.TAG
                    val intent =
                        Intent(
                            context,
                            SystemForegroundService::class.java
                        )
                    // The ACTION_NOTIFY intent carries the notification id, the service type, the
                    // notification, the work spec id and the generation as extras to
                    // SystemForegroundService.
                    intent.setAction("ACTION_NOTIFY")
                    intent.putExtra(
                        "KEY_NOTIFICATION_ID",
                        info.mNotificationId
                    )
                    intent.putExtra(
                        "KEY_FOREGROUND_SERVICE_TYPE",
                        info.mForegroundServiceType
                    )
                    intent.putExtra(
                        "KEY_NOTIFICATION",
                        info.mNotification
                    )
                    intent.putExtra(
                        "KEY_WORKSPEC_ID",
                        id.workSpecId
                    )
                    intent.putExtra(
                        "KEY_GENERATION",
                        id.generation
                    )
                    context.startService(intent)
                }
                // This branch returns null rather than Unit.
                */
                return null
            }

            6 -> {
                val function = first as (String, String, Privacy) -> Unit
                val descriptionState = second as MutableState<String>
                val privacyState = third as MutableState<Privacy>
                val titleState = fourth as MutableState<String>
                // Nothing happens for a blank title. Otherwise the title and description are
                // trimmed and privacy is passed unchanged, so "  Mix " becomes "Mix" while "   "
                // is ignored.
                if (!titleState.value.isBlank()) {
                    function(
                        titleState.value.trim(),
                        descriptionState.value.trim(),
                        privacyState.value
                    )
                }
                return Unit
            }

            7 -> {
                val context = first as Context
                val ref = second as VideoRef
                val function = third as () -> Unit
                val playlist = fourth as Playlist
                // Adds ref to the local playlist through Store.update, then shows a toast with the
                // playlist name in German quotation marks and runs the callback.
                val id = playlist.id
                Store.update(
                    AppendToPlaylist(
                        id,
                        ref,
                        1
                    )
                )
                Toast.makeText(
                    context,
                    "Zu \u201e" + playlist.name + "\u201c hinzugefügt",
                    Toast.LENGTH_SHORT
                ).show()
                function()
                return Unit
            }

            8 -> {
                val fullscreenGestureState = first as FullscreenGestureState
                val tracker = second as VelocityTracker
                val onClose = third as () -> Unit
                val pointerScope = fourth as PointerInputScope
                // Runs when a drag ends. Only a PULL gesture can close the view, but dragging is
                // cleared for every kind.
                if (fullscreenGestureState.kind == GestureKind.PULL) {
                    // flung needs a vertical velocity above 1800, which is downward in Compose,
                    // and a pull beyond 24 times density. At density 3 that limit is 72, so a fast
                    // flick that pulled only 50 does not count.
                    val flung = (
                        tracker.calculateVelocity(
                            Velocity(
                                Float.MAX_VALUE,
                                Float.MAX_VALUE
                            )
                        )
                    ).y > 1800.0f &&
                            fullscreenGestureState.pull > pointerScope.density * 24.0f
                    // An armed gesture closes regardless of speed. Closing resets pull and kind,
                    // which are otherwise kept.
                    if (fullscreenGestureState.armed || flung) {
                        fullscreenGestureState.pull = 0.0f
                        fullscreenGestureState.kind = null
                        onClose()
                    }
                }
                fullscreenGestureState.dragging = false
                return Unit
            }

            9 -> {
                val context = first as Context
                val ytPlaylist = second as YtPlaylist
                val resultState = third as MutableState<Any?>
                val dialogState = fourth as MutableState<Any?>
                // Deletes a YouTube playlist. The dialog state is cleared first, then the delete
                // runs in PlaylistOps.scope with the playlist id, title and context, and a
                // StateAction built on resultState is passed along.
                dialogState.value = null
                val scope = PlaylistOps.scope
                val id = ytPlaylist.id
                val title = ytPlaylist.title
                val lambda = StateAction(
                    resultState,
                    3
                )
                PlaylistOps.scope.launch(block = deleteYtJob(id, context, title, lambda))
                return Unit
            }

            10 -> {
                val lazyGridState = first as LazyGridState
                val stateList = second as SnapshotStateList<*>
                val continuationState = third as State<String?>
                val nextPageState = fourth as State<Page?>
                // Decides whether to load more items. It returns false until the last visible
                // index reaches size minus 3, and after that it returns true only if a next page
                // or a continuation exists.
                val lastOrNull = lazyGridState.layoutInfo.visibleItemsInfo.lastOrNull()
                // With 20 items, index 16 gives false and index 17 checks the states. With no
                // visible item the index counts as 0, and for an empty list 0 is not below -3, so
                // the states decide.
                return if ((lastOrNull?.index ?: 0) < stateList.size - 3) {
                    false
                } else
                    nextPageState.value != null || continuationState.value != null
            }

            11 -> {
                val title = first as String
                val description = second as String
                val privacy = third as Privacy
                val headerState = fourth as MutableState<PlaylistHeader?>
                // Stores a new header from the given title, description and privacy.api, with
                // false as its last field.
                headerState.value = PlaylistHeader(
                    title,
                    description,
                    privacy.api,
                    false
                )
                return Unit
            }

            12 -> {
                val visibleState = first as MutableState<Boolean>
                val errorState = second as MutableState<String>
                val onSignedIn = third as () -> Unit
                val cookiesState = fourth as MutableState<String>
                Account.json
                // On success the sign-in dialog is hidden, the account refresh starts, the feeds
                // are cleared and onSignedIn runs last. On failure only errorState changes and the
                // dialog stays visible.
                if (Account.signInWithCookies(cookiesState.value)) {
                    visibleState.value = false
                    AccountRepo.refreshInBackground()
                    Feeds.clearAll()
                    onSignedIn()
                } else {
                    errorState.value =
                        "Keine gültigen YouTube-Anmelde-Cookies gefunden (SAPISID fehlt)."
                }
                return Unit
            }

            else -> {
                val scope = first as CoroutineScope
                val stateList = second as SnapshotStateList<*>
                val otherState = third as MutableState<Any?>
                val state = fourth as MutableState<Any?>
                // Every classId not matched above lands here. The fourth slot, state, is passed
                // before the third slot, otherState.
                scope.launch(block = ShortsScreenStep(stateList, state, otherState))
                return Unit
            }
        }
    }
}
