/*
 * Adapts one object to several callback interfaces, so a single class can serve as a media-source
 * event consumer, a text-track info factory, a player-listener event, a legacy session task, an
 * async result function and a future resolver. The three untyped fields carry whatever each
 * callback needs, and every method casts them to its own types, so an instance only works for the
 * interface whose types it was built with. Only apply reads classId to choose between two
 * branches. The other methods ignore classId and rely on how the instance was constructed.
 */
package androidx.work

import android.os.Bundle
import android.os.ResultReceiver
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaSessionLegacyStub
import androidx.media3.session.MediaSessionStub
import androidx.media3.session.`MediaSessionStub$$ExternalSyntheticLambda8`
import androidx.media3.session.PlayerInfo
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.internal.http.StatusLine

/**
 * Holder of three captured values plus a selector byte. A method called on an instance built for a
 * different purpose fails with a ClassCastException on its first cast.
 */
class `ListenableFutureKt$$ExternalSyntheticLambda0`(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Byte
) : Consumer<MediaSourceEventListener>,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.TextTrackInfo>,
    ListenerSet.Event<Player.Listener>,
    MediaSessionLegacyStub.SessionTask,
    AsyncFunction<Any?, SessionResult>,
    CallbackToFutureAdapter.Resolver<Any?> {

    /**
     * Builds the instance used by run(controller), storing stub, the command paired with its bundle
     * and receiver in first, second and third, with classId 4.
     */
    constructor(
        stub: MediaSessionLegacyStub,
        command: SessionCommand,
        bundle: Bundle?,
        receiver: ResultReceiver?
    ) : this(stub, command to bundle, receiver, 4.toByte())

    /**
     * Forwards an upstream-discard event to one listener. The Int in the StatusLine's code field
     * is passed as the first argument, next to the held period id and load data.
     */
    override fun accept(obj: MediaSourceEventListener) {
        val line = first as StatusLine
        val mediaPeriodId = second as MediaSource.MediaPeriodId?
        val mediaLoadData = third as MediaLoadData
        obj.onUpstreamDiscarded(line.code, mediaPeriodId, mediaLoadData)
    }

    /**
     * Returns a SessionResult future for a controller request. classId 5 expects a
     * MediaItemsWithStartPosition as input, and any other id expects a List of media items.
     */
    override fun apply(input: Any?): ListenableFuture<SessionResult> {
        return when (classId.toInt()) {
            5 -> {
                val sessionImpl = first as MediaSessionImpl
                val controller = second as MediaSession.ControllerInfo
                val stubTask = third as `MediaSessionStub$$ExternalSyntheticLambda8`
                val itemsWithStartPosition = input as MediaSession.MediaItemsWithStartPosition
                // The work is not done on the calling thread. It is wrapped for this controller
                // and handed to the session's application handler.
                val applicationHandler = sessionImpl.applicationHandler
                val itemsTask = `WorkerKt$$ExternalSyntheticLambda2`(
                    sessionImpl, stubTask, itemsWithStartPosition, 14.toByte()
                )
                val controllerTask = `Processor$$ExternalSyntheticLambda2`(sessionImpl, controller, itemsTask)
                val result = SessionResult(0)
                val deviceDebugInfo = Util.DEVICE_DEBUG_INFO
                // This method never completes the future itself. It passes the future to the
                // posted runnable together with a SessionResult of code 0.
                val future = SettableFuture.create<SessionResult>()
                // Util.postOrRun runs the runnable at once when already on the handler's thread,
                // and otherwise posts it, so the future may still be pending when returned.
                Util.postOrRun(
                    applicationHandler,
                    `WorkerKt$$ExternalSyntheticLambda2`(future, controllerTask, result, 4.toByte())
                )
                future
            }

            else -> {
                val sessionImpl = first as MediaSessionImpl
                val controller = second as MediaSession.ControllerInfo
                val mediaItemPlayerTask = third as MediaSessionStub.MediaItemPlayerTask
                val mediaItems = input as List<*>
                val applicationHandler = sessionImpl.applicationHandler
                // Same flow as the classId 5 branch, but the item task also captures the
                // controller and the raw list.
                val itemsTask = `OperationKt$$ExternalSyntheticLambda0`(
                    sessionImpl, mediaItemPlayerTask, controller, mediaItems, 8.toByte()
                )
                val controllerTask = `Processor$$ExternalSyntheticLambda2`(sessionImpl, controller, itemsTask)
                val result = SessionResult(0)
                val deviceDebugInfo = Util.DEVICE_DEBUG_INFO
                val future = SettableFuture.create<SessionResult>()
                Util.postOrRun(
                    applicationHandler,
                    `WorkerKt$$ExternalSyntheticLambda2`(future, controllerTask, result, 4.toByte())
                )
                future
            }
        }
    }

    /**
     * Bridges a coroutine to a ListenableFuture: the coroutine is launched with the given context
     * and start mode, and the completer is handed to the wrapped block. The returned Job is what
     * CallbackToFutureAdapter uses as the future's debug tag.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val context = first as CoroutineContext
        val start = second as CoroutineStart
        @Suppress("UNCHECKED_CAST")
        val block = third as suspend CoroutineScope.() -> Any?
        val job = context[Job]
        // Cancels the coroutine's job when the future is cancelled.
        val cancelJob = `ListenableFutureKt$$ExternalSyntheticLambda1`(job, 0.toByte())
        val cancellationFuture: AbstractResolvableFuture<*>? = completer.cancellationFuture
        // With no cancellation future there is nothing to listen to, and the coroutine simply runs
        // to its end. Otherwise cancelling the future runs classId 0 of the Runnable holder, which
        // cancels the context's Job, or does nothing if the context has none.
        if (cancellationFuture != null) {
            cancellationFuture.addListener(cancelJob, DirectExecutor.INSTANCE)
        }
        return CoroutineScope(context).launch(
            start = start,
            block = `ListenableFutureKt$launchFuture$1$2`(block, completer, null)
        )
    }

    /**
     * Builds one TextTrackInfo per track in the group, each paired with the trackIndices entry at
     * the same position. trackIndices must therefore have at least group.length entries.
     */
    override fun create(
        rendererIndex: Int, group: TrackGroup, trackIndices: IntArray
    ): ImmutableList<DefaultTrackSelector.TextTrackInfo> {
        val parameters = first as DefaultTrackSelector.Parameters
        val firstString = second as String?
        val secondString = third as String?
        val builder = ImmutableList.builder<DefaultTrackSelector.TextTrackInfo>()
        // Order follows track order within the group. For a group of 3 tracks the list holds 3
        // entries, for indices 0, 1 and 2.
        for (trackIndex in 0 until group.length) {
            builder.add(
                DefaultTrackSelector.TextTrackInfo(
                    rendererIndex, group, trackIndex, parameters, trackIndices[trackIndex], firstString, secondString
                )
            )
        }
        return builder.build()
    }

    /**
     * Sends a position discontinuity to the listener, using the held Int as the reason and the old
     * and new positions taken from the two held values.
     */
    override fun invoke(obj: Player.Listener) {
        val firstConfiguration = first as Configuration
        val secondConfiguration = second as Configuration
        val reason = third as Int
        val firstPosition = (firstConfiguration.executor as PlayerInfo).sessionPositionInfo.positionInfo
        val secondPosition = (secondConfiguration.executor as PlayerInfo).sessionPositionInfo.positionInfo
        obj.onPositionDiscontinuity(firstPosition, secondPosition, reason)
    }

    /**
     * Hands a custom command from a legacy controller to the session.
     */
    override fun run(controller: MediaSession.ControllerInfo) {
        val stub = first as MediaSessionLegacyStub
        @Suppress("UNCHECKED_CAST")
        val (command, bundle) = second as Pair<SessionCommand, Bundle?>
        val receiver = third as ResultReceiver?
        val sessionImpl = stub.sessionImpl
        val args = if (bundle == null) {
            Bundle.EMPTY
        } else bundle
        val future = sessionImpl.onCustomCommandOnHandler(controller, command, args)
        // A result is only routed back when the caller supplied a ResultReceiver. The direct
        // executor runs the listener on the thread that completes the future, or immediately if
        // the future is already done.
        if (receiver != null) {
            future.addListener(
                `Processor$$ExternalSyntheticLambda2`(future, receiver, 5.toByte()),
                MoreExecutors.directExecutor()
            )
        }
    }
}
