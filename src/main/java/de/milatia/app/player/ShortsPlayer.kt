/*
 * Prepares short videos ahead of time and plays one at a time on a single shared ExoPlayer bound
 * to the main looper. For each id, prepare runs a coroutine that loads stream info and picks video
 * and audio streams within a quality cap set by the network type. It then acquires fetchers that
 * download those streams in full and publishes the metadata through the meta flow; release gives
 * them back when the id's page leaves the pager. startPlayback
 * turns the picks into fetch-scheme media sources and records the watch. exo must have been called
 * first, since startPlayback does nothing while the player is null; _current tells a finishing
 * prepare which id to start at once.
 */
package de.milatia.app.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.core.net.toUri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import de.milatia.app.account.WatchReporter
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.data.watched
import de.milatia.app.fetch.FetcherDataSource
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.fetch.StreamFetcher
import de.milatia.app.net.Net
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object ShortsPlayer {
    /**
     * Holds an id's resolved picks and their fetchers so that startPlayback can build sources from
     * them later.
     */
    private class Prepared(val meta: ShortMeta, val sources: List<Pick>, val fetchers: List<StreamFetcher>)

    /**
     * An id found in this map, or with a running job in jobs, makes prepare return early.
     */
    private val prepared = HashMap<String, Prepared>()
    private val jobs = HashMap<String, Job>()
    /**
     * SupervisorJob keeps one short's failing coroutine from cancelling the others, and
     * Main.immediate runs the coroutine bodies on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _meta = MutableStateFlow<Map<String, ShortMeta>>(emptyMap())
    val meta: StateFlow<Map<String, ShortMeta>> = _meta.asStateFlow()

    /**
     * Read by prepare when it finishes, to decide whether to start playback at once.
     */
    val _current = MutableStateFlow<String?>(null)

    private val _playing = MutableStateFlow(false)
    val playing: StateFlow<Boolean> = _playing.asStateFlow()

    private lateinit var ctx: Context
    var player: ExoPlayer? = null
        private set

    fun exo(context: Context): ExoPlayer {
        // Returns the existing player, so ctx and the player settings are set only on the first
        // call.
        player?.let { return it }
        ctx = context.applicationContext
        val p = ExoPlayer.Builder(ctx)
            .setLooper(Looper.getMainLooper())
            // Puffer: min 15 s, max 60 s, Start nach 0,8 s bzw. 1,5 s nach Rebuffer.
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(15_000, 60_000, 800, 1_500)
                    .build(),
            )
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build(),
                true,
            )
            .setHandleAudioBecomingNoisy(true)
            .build()
        // Loops the one loaded short.
        p.repeatMode = Player.REPEAT_MODE_ONE
        p.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Mirrors ExoPlayer's isPlaying into the playing flow.
                _playing.value = isPlaying
            }
        })
        player = p
        return p
    }

    private fun startPlayback(id: String) {
        // Returns silently if there is no player yet or the id has no prepared entry.
        val p = player ?: return
        val prep = prepared[id] ?: return
        val m = prep.meta
        val msFactory = ProgressiveMediaSource.Factory(FetcherDataSource.Factory())
        val sources: List<MediaSource> = prep.sources.mapIndexed { i, pick ->
            val uri = Uri.Builder().scheme("fetch").authority("s").appendPath(pick.key).build()
            val builder = MediaItem.Builder()
                .setMediaId(id)
                .setUri(uri)
            // Metadaten nur am ersten Teilstream.
            if (i == 0) {
                builder.setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(m.title)
                        .setArtist(m.uploader)
                        .setArtworkUri(m.thumbnail.takeIf { it.isNotEmpty() }?.toUri())
                        .build(),
                )
            }
            msFactory.createMediaSource(builder.build())
        }
        // With one pick the source plays alone; with video and audio picks both are merged into
        // one timeline.
        val mediaSource = if (sources.size == 1) {
            sources[0]
        } else {
            MergingMediaSource(true, true, *sources.toTypedArray())
        }
        p.setMediaSource(mediaSource)
        p.prepare()
        p.playWhenReady = true

        Store.update { watched(VideoRef(id, m.title, m.uploader, m.uploaderUrl, m.thumbnail)) }
        // The watch is reported from position 0 only while online, but the local history entry
        // above is always written.
        if (Net.online.value) WatchReporter.start(id, 0.0)
    }

    /** Makes id the current short: a prepared one starts at once, any other when its prepare finishes. */
    fun play(id: String) {
        _current.value = id
        if (prepared.containsKey(id)) startPlayback(id) else prepare(id)
    }

    fun prepare(id: String) {
        if (prepared.containsKey(id) || jobs[id]?.isActive == true) return
        jobs[id] = scope.launch {
            try {
                val info = YouTubeRepo.streamInfo(id)
                val s = Store.settings
                // On a metered network the mobile quality cap applies, otherwise the Wi-Fi cap.
                val maxH = if (Net.metered.value) s.shortsQualityMobile else s.shortsQualityWifi
                val selections = StreamSelector.forShort(info, maxH, s.codec, s.audioQuality)
                // listOfNotNull drops a missing selection, so the list holds one or two picks.
                val list = listOfNotNull(selections.video, selections.audio)
                // Ganzen Stream ohne Vorlade-Limit laden.
                val fetchers = list.map { pick ->
                    FetcherRegistry.acquire(pick.key, pick.url, pick.size) {
                        // Runs when the fetcher calls back, asking the repo to refresh this pick's
                        // URL.
                        YouTubeRepo.refreshUrl(id, pick)
                    }.also {
                        // Long.MAX_VALUE lifts the read-ahead limit so the whole stream is loaded,
                        // and wake starts the fetcher.
                        it.aheadLimitBytes = Long.MAX_VALUE
                        it.wake()
                    }
                }
                val meta = ShortMeta(
                    id = id,
                    title = info.name,
                    uploader = info.uploaderName ?: "",
                    uploaderUrl = info.uploaderUrl ?: "",
                    avatar = YouTubeRepo.pickImage(info.uploaderAvatars, avatar = true),
                    likes = info.likeCount,
                    thumbnail = YouTubeRepo.pickImage(info.thumbnails, avatar = false),
                    error = null,
                )
                // The id is stored before meta is published, so a start triggered by the new meta
                // finds the prepared entry.
                prepared[id] = Prepared(meta, list, fetchers)
                _meta.update { it + (id to meta) }
                // Falls das Short bis zur Fertigstellung aktuell ist, sofort starten.
                if (_current.value == id) startPlayback(id)
            } catch (e: Exception) {
                // Rethrowing cancellation lets the coroutine end normally instead of being
                // recorded as an error.
                if (e is CancellationException) throw e
                // On failure the id gets a placeholder entry with empty strings, a like count of
                // -1 and the error message.
                _meta.update { it + (id to ShortMeta(id, "", "", "", "", -1, "", e.message ?: "Fehler")) }
            }
        }
    }

    /** Ends the id's prepare and gives its fetchers back; a later prepare loads it anew. */
    fun release(id: String) {
        jobs.remove(id)?.cancel()
        prepared.remove(id)?.fetchers?.forEach { FetcherRegistry.release(it) }
    }

}
