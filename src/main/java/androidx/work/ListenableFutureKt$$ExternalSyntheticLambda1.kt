/*
 * Runs one of several cleanup, UI or background actions on a single target object, chosen by
 * classId. Most ids make one call: cancel a Job, lower a flush counter, release a controller, stop
 * scrubbing, refresh progress or redraw a view. The last branch is a long-running loop that keeps
 * a StreamFetcher downloading until it is released. It reports progress through the fetcher's
 * state and lastError fields and calls notifyAll on fetcher.lock so waiting threads see each
 * change. Retry delays grow exponentially and are capped differently for HTTP errors and for other
 * I/O errors.
 */
package androidx.work

import android.util.Log
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.NodeChain
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper
import androidx.media3.exoplayer.video.VideoFrameReleaseHelper
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import de.milatia.app.fetch.HttpStatusException
import de.milatia.app.fetch.StreamFetcher
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Job

/**
 * Runnable whose behaviour depends entirely on classId. target must be of the type that branch
 * casts to.
 */
class `ListenableFutureKt$$ExternalSyntheticLambda1`(
    @JvmField val target: Any?,
    @JvmField val classId: Byte
) : Runnable {

    // Briefly acquires and releases the service lock.
    private fun enterServiceLock() {
        val service = target as MediaSessionService
        // The empty block waits until whichever thread holds service.lock releases it, then
        // continues at once.
        synchronized(service.lock) {}
    }

    override fun run() {
        when (classId.toInt()) {
            0 -> {
                val job = target as Job?
                job?.cancel(null)
            }

            1 -> {
                val wrapper = target as PlaybackVideoGraphWrapper
                // Decremented without a lower bound check here, so every run must match an earlier
                // increment.
                wrapper.pendingFlushCount--
            }

            2 -> (target as VideoFrameReleaseHelper.VSyncSamplerV33).`_lambda$onVsync$0`()

            // Teardown order matters. Listeners drop the video output while the surface is still
            // valid, then the texture and the surface are released, and both fields are cleared so
            // later calls see null.
            3 -> {
                val view = target as SphericalGLSurfaceView
                val surface = view.surface
                if (surface != null) {
                    @Suppress("UNCHECKED_CAST")
                    for (listener in view.videoSurfaceListeners as CopyOnWriteArrayList<ExoPlayerImpl.ComponentListener>) {
                        listener.`this$0`.setVideoOutputInternal(null)
                    }
                }
                val surfaceTexture = view.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
                view.surfaceTexture = null
                view.surface = null
            }

            4 -> (target as MediaController).release()
            5 -> enterServiceLock()
            6 -> (target as NodeChain.Differ).release()
            7 -> (target as DefaultTimeBar).stopScrubbing(false)
            8 -> (target as PlayerControlView).updateProgress()
            9 -> (target as PlayerView).invalidate()
            else -> {
                // Download loop: fetches ranges until released, retrying failures with capped exponential backoff.
                val fetcher = target as StreamFetcher
                // Tracks whether a URL refresh has already been tried since the last successful
                // range, which limits refreshes to one per failure streak.
                var urlRefreshed = false
                // Retry delay in milliseconds. It is shared by the HTTP and I/O branches and reset
                // to one second after any successful range.
                var backoff = 1000L
                while (!fetcher.released) {
                    // InterruptedIOException is an IOException, so its branch must come before the
                    // general IOException branch. Otherwise a release-time interrupt would be
                    // treated as a network failure.
                    try {
                        val range = fetcher.nextChunk()
                        // A null range means nothing is pending right now. The loop idles until
                        // woken, or for 5000 ms once complete and 700 ms otherwise.
                        if (range == null) {
                            if (fetcher.isComplete()) {
                                // The state check makes the metadata save and the notification
                                // happen only once, on the first pass that finds the fetcher
                                // complete.
                                if (fetcher.state != StreamFetcher.State.COMPLETE) {
                                    fetcher.state = StreamFetcher.State.COMPLETE
                                    synchronized(fetcher.lock) {
                                        fetcher.saveMeta()
                                        (fetcher.lock as java.lang.Object).notifyAll()
                                    }
                                }
                            }
                            fetcher.sleepUntilWoken(
                                if (fetcher.state == StreamFetcher.State.COMPLETE) 5000L else 700L
                            )
                            continue
                        }
                        // The range is a pair whose parts arrive as Numbers and are widened to
                        // Long before downloading.
                        val rangeStart = (range.component1() as Number).toLong()
                        val rangeEnd = (range.component2() as Number).toLong()
                        fetcher.state = StreamFetcher.State.LOADING
                        fetcher.downloadRange(rangeStart, rangeEnd)
                        urlRefreshed = false
                        backoff = 1000L
                        fetcher.lastError = null
                    } catch (e: InterruptedIOException) {
                        // Interrupted: the loop condition checks whether the fetcher was released.
                    } catch (e: InterruptedException) {
                        // Interrupted: the loop condition checks whether the fetcher was released.
                    } catch (e: HttpStatusException) {
                        val key = fetcher.key
                        val code = e.code
                        Log.w("StreamFetcher", "$key: HTTP $code")
                        fetcher.lastError = `ObjectListKt$$ExternalSyntheticOutline0`.m(e.code, "HTTP ")
                        // For 403, 410 and 404, one refresh of the stream URL is attempted. A new
                        // URL makes the loop retry right away, without backoff.
                        if (e.code == 403 || e.code == 410 || e.code == 404) {
                            val urlRefresher = fetcher.urlRefresher
                            // The stream URL may have expired; try to refresh it once.
                            if (!urlRefreshed) {
                                // runCatching turns a throwing refresher into a null result, which
                                // is treated the same as no new URL.
                                val newUrl = runCatching { urlRefresher.invoke() as String? }.getOrNull()
                                if (newUrl != null) {
                                    fetcher.url = newUrl
                                    urlRefreshed = true
                                    continue
                                }
                                // Marked as tried even on failure, so the next error of this kind
                                // skips the refresher.
                                urlRefreshed = true
                            }
                        }
                        val statusCode = e.code
                        // A 4xx after the refresh attempt means FAILED, and anything else means
                        // WAITING_NETWORK. For example, a 403 whose refresh yields null becomes
                        // FAILED, while a 503 stays WAITING_NETWORK.
                        fetcher.state = if (400 <= statusCode && statusCode < 500 && urlRefreshed)
                            StreamFetcher.State.FAILED else StreamFetcher.State.WAITING_NETWORK
                        synchronized(fetcher.lock) {
                            (fetcher.lock as java.lang.Object).notifyAll()
                        }
                        fetcher.sleepUntilWoken(backoff)
                        // Backoff doubles after each HTTP error: 1000, 2000, 4000, 8000, 16000,
                        // then capped at 30000.
                        backoff = backoff shl 1
                        if (backoff > 30000L) {
                            backoff = 30000L
                        }
                        if (fetcher.state == StreamFetcher.State.FAILED) {
                            // After a FAILED wait, the next 404, 403 or 410 may try the refresher
                            // again. The loop itself keeps going even in FAILED state.
                            urlRefreshed = false
                        }
                    } catch (e: IOException) {
                        fetcher.lastError = e.message
                        fetcher.state = StreamFetcher.State.WAITING_NETWORK
                        synchronized(fetcher.lock) {
                            (fetcher.lock as java.lang.Object).notifyAll()
                        }
                        fetcher.sleepUntilWoken(backoff)
                        backoff = backoff shl 1
                        // Plain I/O errors use a lower cap: 1000, 2000, 4000, 8000, then 15000.
                        if (backoff > 15000L) {
                            backoff = 15000L
                        }
                    } catch (e: Exception) {
                        Log.e("StreamFetcher", fetcher.key + ": unerwarteter Fehler", e)
                        fetcher.lastError = e.message
                        fetcher.state = StreamFetcher.State.FAILED
                        synchronized(fetcher.lock) {
                            (fetcher.lock as java.lang.Object).notifyAll()
                        }
                        // Unexpected errors use a fixed 10-second pause and leave backoff
                        // unchanged.
                        fetcher.sleepUntilWoken(10000L)
                    }
                }
            }
        }
    }
}
