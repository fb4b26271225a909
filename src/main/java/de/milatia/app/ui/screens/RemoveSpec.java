/*
 * RemoveSpec plays several unrelated roles, chosen by the classId byte that each constructor
 * sets. The roles are a codec adapter factory, a future callback for a notification bitmap or for
 * playback resumption, a text selection layout description, and a pointer hover lookup. The slots
 * label, onRemove and hideWatchLater are reused by every role, and each method casts them to the
 * type its role stored there. A method must only be called on an instance built for its role, or
 * those casts fail.
 */
package de.milatia.app.ui.screens;

/* Library role (merged by the shrinker): it uses package-private or private library members, so it cannot compile.
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Surface;

import androidx.compose.foundation.text.selection.CrossStatus;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.ui.input.pointer.PointerId;
import androidx.compose.ui.input.pointer.PointerInputEventData;
import androidx.compose.ui.text.input.GapBuffer;
import androidx.core.app.NotificationCompat$Builder;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.WeakReference;
import androidx.media3.common.Player$Commands;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter$Factory;
import androidx.media3.exoplayer.mediacodec.MediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.session.MediaNotificationManager;
import androidx.media3.session.MediaNotificationManager$$ExternalSyntheticLambda1;
import androidx.media3.session.MediaNotificationManager$$ExternalSyntheticLambda7;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSession$ControllerInfo;
import androidx.media3.session.MediaSession$MediaItemsWithStartPosition;
import androidx.media3.session.MediaSessionImpl;
import androidx.media3.session.MediaUtils;
import androidx.work.Configuration;

import com.google.common.util.concurrent.FutureCallback;

import java.io.IOException;
import java.util.ArrayList;
*/

import kotlin.jvm.functions.Function1;

public final class RemoveSpec /* implements MediaCodecAdapter$Factory, FutureCallback: library roles, see below */ {
    /**
     * Read by the switches in onFailure, onSuccess and toString. The dedicated constructors fix it
     * to 0, 1, 3, 4 or 6, so value 5 can only come from the (Object, Object, byte) constructor.
     */
    public final byte classId;
    public Object label;
    public Object onRemove;
    /**
     * Its meaning depends on the role: the start-handle flag for selection, permission for the
     * newer-SDK codec path, whether resumption finishes the controller interaction, and for role 5
     * a switch that turns both callbacks into no-ops.
     */
    public boolean hideWatchLater;

    /**
     * Role 0; onRemove.getClass() throws NullPointerException for a null callback before any field
     * is assigned.
     */
    public RemoveSpec(String label, boolean hideWatchLater, Function1 onRemove) {
        this.classId = (byte) 0;
        onRemove.getClass();
        this.label = label;
        this.hideWatchLater = hideWatchLater;
        this.onRemove = onRemove;
    }

    /**
     * Scans the pointer list in order and returns the activeHover of the first entry whose id
     * equals pointerId, or false when nothing matches or the list is empty.
     */
    /* Library role (merged by the shrinker): it uses package-private or private library members, so it cannot compile.
    public final boolean activeHoverEvent_0FcD4WY(long pointerId) {
        Object found;
        ArrayList pointers = (ArrayList) ((FormatHolder) this.onRemove).drmSession;
        int size = pointers.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                found = null;
                break;
            }
            found = pointers.get(i);
            if (PointerId.equals_impl0(((PointerInputEventData) found).id, pointerId)) {
                break;
            }
            i++;
        }
        PointerInputEventData eventData = (PointerInputEventData) found;
        return eventData != null ? eventData.activeHover : false;
    }

    @Override
    public final AsynchronousMediaCodecAdapter createAdapter(Configuration configuration) throws IOException {
        AsynchronousMediaCodecAdapter adapter = null;
        int flags;
        String name = ((MediaCodecInfo) configuration.executor).name;
        MediaCodec codec = null;
        try {
            Trace.beginSection("createCodec:" + name);
            codec = MediaCodec.createByCodecName(name);
            MediaCodecBufferEnqueuer enqueuer;
            if (this.hideWatchLater && Build.VERSION.SDK_INT >= 36) {
                flags = 4;
                enqueuer = new WeakReference(codec);
            } else {
                flags = 0;
                enqueuer = new AsynchronousMediaCodecBufferEnqueuer(codec, (HandlerThread) ((AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0) this.onRemove).get());
            }
            adapter = new AsynchronousMediaCodecAdapter(codec, (HandlerThread) ((AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0) this.label).get(), enqueuer, (LoudnessCodecController) configuration.tracer);
            Trace.endSection();
            Surface surface = (Surface) configuration.clock;
            // Bit 8 is added only with no surface, detached-surface support and SDK 35 or higher.
            // For example, hideWatchLater on SDK 36 with no surface gives 4 | 8 = 12.
            if (surface == null && ((MediaCodecInfo) configuration.executor).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                flags |= 8;
            }
            adapter.initialize((MediaFormat) configuration.taskExecutor, surface, (MediaCrypto) configuration.runnableScheduler, flags);
            return adapter;
        } catch (Exception e) {
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }
    */

    /**
     * With capacity 3 and gapStart 5 the result is NOT_CROSSED, with 5 and 3 it is CROSSED, and
     * equal values give COLLAPSED.
     */
    /* Library role (merged by the shrinker): it uses package-private or private library members, so it cannot compile.
    public final CrossStatus getCrossStatus() {
        GapBuffer gapBuffer = (GapBuffer) this.onRemove;
        int capacity = gapBuffer.capacity;
        int gapStart = gapBuffer.gapStart;
        return capacity < gapStart ? CrossStatus.NOT_CROSSED : capacity > gapStart ? CrossStatus.CROSSED : CrossStatus.COLLAPSED;
    }

    @Override
    public final void onFailure(Throwable error) {
        switch (this.classId) {
            case 5:
                if (!this.hideWatchLater) {
                    Log.w("NotificationProvider", "Failed to load bitmap: " + error.getMessage());
                }
                break;
            default:
                MediaSessionImpl sessionImpl = (MediaSessionImpl) this.onRemove;
                if (!(error instanceof UnsupportedOperationException)) {
                    Log.e("MediaSessionImpl", "Failure calling MediaSession.Callback.onPlaybackResumption(): " + error.getMessage(), error);
                } else {
                    Log.w("MediaSessionImpl", "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your manifest or if you implement the recent media item contract with your MediaLibraryService.", error);
                }
                Util.handlePlayButtonAction(sessionImpl.playerWrapper);
                if (this.hideWatchLater) {
                    sessionImpl.onPlayerInteractionFinishedOnHandler((MediaSession$ControllerInfo) this.label);
                }
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.classId) {
            case 5: {
                Bitmap bitmap = (Bitmap) result;
                // A null bitmap clears the large icon. The built notification and the captured
                // sequence number are then posted through the manager's main executor rather than
                // on the thread that completed the future.
                final NotificationCompat$Builder builder = (NotificationCompat$Builder) this.label;
                if (!this.hideWatchLater) {
                    IconCompat largeIcon;
                    if (bitmap == null) {
                        largeIcon = null;
                    } else {
                        largeIcon = new IconCompat(1);
                        largeIcon.mObj1 = bitmap;
                    }
                    builder.mLargeIcon = largeIcon;
                    MediaNotificationManager$$ExternalSyntheticLambda1 callback = (MediaNotificationManager$$ExternalSyntheticLambda1) this.onRemove;
                    WeakReference notificationReference = new WeakReference(builder.build());
                    MediaNotificationManager notificationManager = (MediaNotificationManager) callback.f$0;
                    int notificationSequence = callback.f$1;
                    MediaSession mediaSession = (MediaSession) callback.f$2;
                    notificationManager.mainExecutor.execute(new MediaNotificationManager$$ExternalSyntheticLambda7(notificationManager, mediaSession, notificationSequence, notificationReference, (byte) 0));
                }
                break;
            }
            default: {
                // Loads the resumed items and start position before the play button action, so
                // playback starts from the restored queue.
                MediaSession$MediaItemsWithStartPosition itemsWithStartPosition = (MediaSession$MediaItemsWithStartPosition) result;
                MediaSession$ControllerInfo controllerInfo = (MediaSession$ControllerInfo) this.label;
                boolean finishInteraction = this.hideWatchLater;
                MediaSessionImpl sessionImpl = (MediaSessionImpl) this.onRemove;
                MediaUtils.setMediaItemsWithStartIndexAndPosition(sessionImpl.playerWrapper, itemsWithStartPosition);
                Util.handlePlayButtonAction(sessionImpl.playerWrapper);
                if (finishInteraction) {
                    sessionImpl.onPlayerInteractionFinishedOnHandler(controllerInfo);
                }
                break;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.classId) {
            case 1:
                // Only role 1 gets this description, which computes the cross status at call time.
                return "SingleSelectionLayout(isStartHandle=" + this.hideWatchLater + ", crossed=" + getCrossStatus() + ", info=\n\t" + ((GapBuffer) this.onRemove) + ')';
            default:
                return super.toString();
        }
    }
    */

    /**
     * hideWatchLater stays false here unless it is assigned later.
     */
    public RemoveSpec(Object label, Object onRemove, byte classId) {
        this.classId = classId;
        this.label = label;
        this.onRemove = onRemove;
    }

    /**
     * Role 4: label supplies the callback thread and onRemove the queueing thread, and the flag
     * starts true, so createAdapter may take the newer-SDK path.
     */
    /* Library role (merged by the shrinker): it uses package-private or private library members, so it cannot compile.
    public RemoveSpec(AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0 callbackThreadSupplier, AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0 queueingThreadSupplier) {
        this.classId = (byte) 4;
        this.label = callbackThreadSupplier;
        this.onRemove = queueingThreadSupplier;
        this.hideWatchLater = true;
    }
    */

    public RemoveSpec() {
        this.classId = (byte) 3;
    }

    /**
     * Role 1: getCrossStatus and toString read only the gap buffer and the flag, not the
     * Selection.
     */
    /* Library role (merged by the shrinker): it uses package-private or private library members, so it cannot compile.
    public RemoveSpec(boolean isStartHandle, Selection selection, GapBuffer gapBuffer) {
        this.classId = (byte) 1;
        this.hideWatchLater = isStartHandle;
        this.label = selection;
        this.onRemove = gapBuffer;
    }
    */

    /**
     * Role 6: session, controller and finish flag are consumed by the default branches of
     * onSuccess and onFailure.
     */
    /* Library role (merged by the shrinker): it uses package-private or private library members, so it cannot compile.
    public RemoveSpec(MediaSessionImpl sessionImpl, MediaSession$ControllerInfo controllerInfo, boolean finishInteraction, Player$Commands commands) {
        this.classId = (byte) 6;
        this.onRemove = sessionImpl;
        this.label = controllerInfo;
        this.hideWatchLater = finishInteraction;
    }
    */
}
