/*
 * Drives one shared ExoPlayer from an own queue of VideoRef items and publishes the current item,
 * the progress and the video size as StateFlows. play, next and previous move the queue index and
 * call load, which resets per-item state and then picks one of three paths: a finished download
 * via playOffline, a live HLS stream via playLive, or separate online tracks via startStreams.
 * startStreams reads through StreamFetcher instances from FetcherRegistry, and updateProgress
 * reads their byte ranges. init must run first; it builds the player, the session wrapper and a
 * one-second ticker that refreshes progress and saves the position and watch time every tenth
 * tick.
 */
package de.milatia.app.player

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Looper

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory

import de.milatia.app.account.Segment as SponsorSegment
import de.milatia.app.account.SponsorBlock
import de.milatia.app.account.WatchReporter
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.ListItem
import de.milatia.app.data.PreloadMode
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.SaveWatchState
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.data.watched
import de.milatia.app.fetch.FetcherDataSource
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.fetch.StreamFetcher
import de.milatia.app.net.Net

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.schabi.newpipe.extractor.stream.StreamInfo

/**
 * Zentrale Wiedergabesteuerung: Warteschlange, Laden (online über [StreamFetcher], offline aus
 * Downloads, live über HLS) und Fortschritt.
 */
object PlayerManager {
    /**
     * Runs on Main.immediate, so the player is touched only from the main thread. The
     * SupervisorJob keeps a failing child, such as one load, from cancelling the ticker started in
     * init.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Assigned once in init; later init calls return early, so the same instance lives for the
     * whole process.
     */
    lateinit var exo: ExoPlayer
        private set
    lateinit var appContext: Context
    /**
     * Wraps exo so that the media session's next and previous buttons go through this object's
     * queue instead of the player's own playlist.
     */
    lateinit var sessionPlayer: QueueForwardingPlayer

    /**
     * Stays null until the first load; load replaces it with a loading placeholder, and later
     * steps fill it in only through copy.
     */
    internal val _now = MutableStateFlow<NowPlaying?>(null)
    val now: StateFlow<NowPlaying?> = _now.asStateFlow()
    private val _progress = MutableStateFlow(PlaybackProgress())
    val progress: StateFlow<PlaybackProgress> = _progress.asStateFlow()

    private val _videoSize = MutableStateFlow(VideoSize.UNKNOWN)
    val videoSize: StateFlow<VideoSize> = _videoSize.asStateFlow()

    /**
     * Holds the whole queue; _index points into it and is clamped by play and moved by next and
     * previous.
     */
    internal val _queue = MutableStateFlow<List<VideoRef>>(emptyList())
    val queue: StateFlow<List<VideoRef>> = _queue.asStateFlow()
    internal val _index = MutableStateFlow(0)
    val index: StateFlow<Int> = _index.asStateFlow()

    /**
     * Changed only through play and setAudioOnly, and kept across items, so the next load uses the
     * same mode.
     */
    var audioOnlyMode = false
        private set

    /** Manuell gewählte Höhe; null → Einstellung für WLAN bzw. Mobilfunk. */
    var manualHeight: Int? = null
    /**
     * Holds the coroutine that fetches metadata and starts streams; load and rebuild cancel it
     * before starting a new one, so a late result cannot start streams for a video that is no
     * longer current.
     */
    private var loadJob: Job? = null
    /** Fetcher für das aktuell geladene Video (Video+Audio bzw. nur Audio). */
    private val currentFetchers = ArrayList<StreamFetcher>()
    /** Fetcher, die für das nächste Queue-Item vorbereitet wurden. */
    internal val nextFetchers = ArrayList<StreamFetcher>()
    /**
     * Set to the current video id only once the player reports it is playing, and reset by load;
     * reportWatchtime sends nothing until this matches the current video.
     */
    private var startedFor: String? = null
    internal var nextPreparedFor: String? = null

    /**
     * Set only after a successful online info fetch in load; rebuild relies on it, so downloads
     * and failed loads cannot be rebuilt.
     */
    internal var currentInfo: StreamInfo? = null
    /**
     * Counts ticker seconds; every tenth value triggers a save and a watch time report.
     */
    private var tick = 0

    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    val events = _events

    /**
     * Replaced on every load with the result of SponsorBlock.segments for the new video; empty
     * until that call returns.
     */
    var segments: List<SponsorSegment> = emptyList()
    /**
     * Cleared on every load so that entries from the previous video do not carry over.
     */
    val skipped = HashSet<String>()

    ///////////////////////////////////////////////////////////////////////////
    // Initialisierung
    ///////////////////////////////////////////////////////////////////////////

    fun init(context: ContextWrapper) {
        // Makes init idempotent, so a second call does not build a second player or ticker.
        if (::exo.isInitialized) return
        appContext = context.applicationContext
        // Minimum 30 s and maximum 120 s of buffer; playback starts after 1.5 s of buffer, or
        // after 3 s following a rebuffer. Time thresholds take priority over size.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            30_000, 120_000, 1_500, 3_000
        ).setPrioritizeTimeOverSizeThresholds(true).build()

        // The player runs on the main looper, handles audio focus (the true argument), pauses when
        // headphones are unplugged, holds a network wake lock, and skips 10 s per seek step.
        exo = ExoPlayer.Builder(appContext).setLooper(Looper.getMainLooper())
            .setLoadControl(loadControl).setAudioAttributes(
                AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(
                    C.USAGE_MEDIA
                ).build(), true
            ).setHandleAudioBecomingNoisy(true).setWakeMode(C.WAKE_MODE_NETWORK).setSeekBackIncrementMs(10_000)
            .setSeekForwardIncrementMs(10_000).build()

        exo.addListener(object : Player.Listener {
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                _videoSize.value = videoSize
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Marks that the current item really played, which allows watch time reports for
                // it.
                if (isPlaying) {
                    val now = _now.value
                    // The first play of an item opens its watch-history session, which the
                    // progress reports of reportWatchtime then continue.
                    if (now != null && !now.isLive && startedFor != now.video.id) {
                        WatchReporter.start(now.video.id, exo.currentPosition / 1000.0)
                    }
                    startedFor = now?.video?.id
                }
                updateProgress()
            }
        })

        // Session-Player, dessen Weiter/Zurück über die eigene Warteschlange laufen.
        sessionPlayer = QueueForwardingPlayer(exo)

        // Regelmäßiger Takt für Fortschritt, gespeicherte Position und Watchtime.
        scope.launch {
            // Loops until scope is cancelled. Saves are not forced here, so saveCurrentPosition
            // stores nothing while playback is paused.
            while (true) {
                updateProgress()
                skipSegments()
                prepareNextWhenLoaded()
                tick++
                if (tick % 10 == 0) {
                    saveCurrentPosition(false)
                    reportWatchtime(false)
                }
                // One-second period; the tenth tick therefore saves about every ten seconds.
                delay(1_000)
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Warteschlange / Navigation
    ///////////////////////////////////////////////////////////////////////////

    fun play(
        video: VideoRef,
        queue: List<VideoRef> = listOf(video),
        startIndex: Int = queue.indexOfFirst { it.id == video.id }.coerceAtLeast(0),
        positionMs: Long? = null,
        audioOnly: Boolean? = null,
    ) {
        // Null leaves the current mode unchanged, so a plain play call keeps audio-only playback
        // on.
        if (audioOnly != null) audioOnlyMode = audioOnly
        // Stores the position of the outgoing item before the queue is replaced; force saves it
        // even if playback is paused.
        saveCurrentPosition(force = true)
        _queue.value = queue
        // Clamped into the queue range; for an empty queue the range is 0..0, and load then
        // returns early at getOrNull.
        _index.value = startIndex.coerceIn(0, (queue.size - 1).coerceAtLeast(0))
        // The media session and its notification live in PlaybackService while something plays.
        appContext.startService(Intent(appContext, PlaybackService::class.java))
        load(positionMs)
    }

    /** Startet eine Warteschlange im Nur-Ton-Modus. */
    fun playAudioQueue(index: Int, videos: List<VideoRef>) {
        // Returns quietly on an empty list; index is passed on as given to videos[index].
        if (videos.isEmpty()) return
        play(videos[index], queue = videos, startIndex = index, audioOnly = true)
    }

    fun hasNext(): Boolean {
        // False for an empty queue, since 0 < -1 fails, and false on the last item.
        return _index.value < _queue.value.size - 1
    }

    fun next() {
        if (!hasNext()) return
        saveCurrentPosition(force = true)
        _index.value = _index.value + 1
        load(null)
    }

    fun previous() {
        // Past 3 s, or at the first item, previous only restarts the current video: at 4_200 ms it
        // seeks to 0, while at 2_000 ms on index 2 it loads index 1.
        if (exo.currentPosition > 3_000L || _index.value <= 0) {
            exo.seekTo(0)
            return
        }
        // The position is saved before the index moves, because load would otherwise clear _now
        // for the old item.
        saveCurrentPosition(force = true)
        _index.value = _index.value - 1
        load(null)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Laden
    ///////////////////////////////////////////////////////////////////////////

    private fun load(startOverride: Long?) {
        // Stops any pending fetch or stream start for the previous item before the new one begins.
        loadJob?.cancel()
        val video = _queue.value.getOrNull(_index.value) ?: return
        val id = video.id
        // Die alten Fetcher werden erst nach dem Start der neuen Quelle freigegeben.
        val oldFetchers = currentFetchers.toList()
        // Clearing now means updateProgress shows no fetcher progress while loading and rebuild
        // cannot reuse the old fetchers.
        currentFetchers.clear()
        currentInfo = null
        _videoSize.value = VideoSize.UNKNOWN
        segments = emptyList()
        skipped.clear()
        // Watch time reporting pauses until the new item starts playing.
        startedFor = null
        // Placeholder with loading true; saveCurrentPosition skips items in this state, so no
        // position is written for a video that has not started.
        _now.value = NowPlaying(
            video = video, loading = true, error = null, offline = null, availableHeights = emptyList(), height = 0,
            label = "", audioLabel = "", audioOnly = audioOnlyMode, isLive = false, description = "",
            related = emptyList(), likeCount = -1L, subscriberCount = -1L, uploaderAvatar = "",
        )
        // Launched apart from loadJob, so cancelling a load does not cancel this lookup; a result
        // that lands after another video was loaded is dropped.
        scope.launch { SponsorBlock.segments(video.id).let { if (_now.value?.video?.id == id) segments = it } }
        // Records this video id as the last one watched, and the video in the local history
        // (applyInfo gives that entry its title and channel once the info is loaded).
        Store.update { copy(lastWatched = video.id).watched(video) }
        // Re-enables video, because playOffline or setAudioOnly may have disabled the video track
        // for the previous item.
        exo.trackSelectionParameters = exo.trackSelectionParameters.buildUpon().setTrackTypeDisabled(
            C.TRACK_TYPE_VIDEO, false
        ).build()

        val settings = Store.settings
        // An explicit start wins; otherwise a saved, unfinished position is resumed 2 s early:
        // 65_000 ms gives 63_000 ms, 4_000 ms gives 0, and finished items or resume turned off
        // give 0.
        val resumeStart = when {
            startOverride != null -> startOverride
            else -> Store.settings.resumePlayback.let { if (it) Store._data.value.watch[id] else null }
                ?.takeIf { !it.finished }?.positionMs?.let { if (it > 5_000) it - 2_000 else 0L } ?: 0L
        }

        // Downloads are looked up only when the preferDownloaded setting is on; otherwise offline
        // stays null and playback is online.
        val offline = if (settings.preferDownloaded) Store.finishedDownloadFor(id, true) else null
        // Ein Video-Download spielt immer lokal; ein Ton-Download nur im Nur-Ton-Modus oder ohne Netz.
        val playLokal = offline != null &&
            (offline.kind == DownloadKind.VIDEO || audioOnlyMode || !Net.online.value)
        // The local path needs no fetchers, so the old ones are released immediately.
        if (playLokal) {
            releaseAll(oldFetchers)
            playOffline(video, offline!!, resumeStart)
            // Online werden die Metadaten trotzdem nachgeladen.
            if (Net.online.value) loadJob = scope.launch {
                // Metadata only; currentInfo is not set here, so rebuild stays a no-op for local
                // playback.
                YouTubeRepo.playbackInfo(video.id).onSuccess { info -> applyInfo(info) }
            }
        } else loadJob = scope.launch { loadVideo(video, oldFetchers, resumeStart) }
    }

    /** Übernimmt Metadaten aus [info], falls sie zum aktuell angezeigten Video gehören. */
    fun applyInfo(info: StreamInfo) {
        // Results for any other video are ignored, so a late info result cannot overwrite the
        // current item.
        val ref = YouTubeRepo.refFromInfo(info)
        _now.update { playing ->
            if (playing != null && playing.video.id == info.id) {
                // A thumbnail already present on the queue item is kept; the fetched one is used
                // only when it is empty.
                val video = playing.video
                playing.copy(
                    video = video.copy(
                        title = ref.title, uploader = ref.uploader, uploaderUrl = ref.uploaderUrl,
                        thumbnail = video.thumbnail.ifEmpty { ref.thumbnail }, durationSec = ref.durationSec,
                        viewCount = ref.viewCount, uploadDate = ref.uploadDate, isLive = ref.isLive,
                    ),
                    isLive = ref.isLive,
                    description = info.description?.content ?: "",
                    related = info.relatedItems.mapNotNull { (YouTubeRepo.toListItem(it) as? ListItem.Video)?.video },
                    likeCount = info.likeCount,
                    subscriberCount = info.uploaderSubscriberCount,
                    uploaderAvatar = YouTubeRepo.pickImage(info.uploaderAvatars, true),
                )
            } else playing
        }
        _now.value?.video?.takeIf { it.id == info.id }?.let { video -> Store.update { watched(video) } }
    }

    /**
     * An explicit artwork URI wins; otherwise a non-empty thumbnail is parsed, and an empty one
     * gives no artwork.
     */
    fun metadataFor(ref: VideoRef, artworkUri: Uri?): MediaMetadata =
        MediaMetadata.Builder()
            .setTitle(ref.title)
            .setArtist(ref.uploader)
            .setArtworkUri(artworkUri ?: ref.thumbnail.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) })
            .build()

    ///////////////////////////////////////////////////////////////////////////
    // Online
    ///////////////////////////////////////////////////////////////////////////

    /** Vorausladegrenze in Bytes für eine Spur. */
    internal fun aheadBytes(mode: PreloadMode, pick: Pick, durationSec: Long): Long {
        // FULL means no limit, so the whole track is fetched.
        if (mode == PreloadMode.FULL) return Long.MAX_VALUE
        // Uses the known file size over the duration, with integer division; without a size it
        // uses the bitrate, at least 16_000 B/s. Example: 60_000_000 bytes over 600 s give 100_000
        // B/s, and a 64_000 bit/s stream without a size gives 16_000 B/s.
        val bytesPerSec = if (pick.size > 0L) pick.size / durationSec else (pick.bitrate / 8L).coerceAtLeast(16_000L)
        // Example: 60 ahead seconds at 100_000 B/s allow 6_000_000 bytes ahead.
        return mode.aheadSeconds * bytesPerSec
    }

    /** URL-Erneuerung für einen Fetcher: holt die Stream-Adresse dieses Itags neu. */
    internal fun newFetcherCallback(id: String, itag: Int): () -> String = { YouTubeRepo.refreshUrl(id, itag) }

    suspend fun startStreams(info: StreamInfo, startMs: Long, audioOnly: Boolean) {
        val settings = Store.settings
        val metered: Boolean = Net.metered.value
        // A manual height overrides both settings; otherwise a metered network chooses the mobile
        // quality.
        val height = manualHeight ?: if (metered) settings.qualityMobile else settings.qualityWifi

        // Format selection runs on Dispatchers.Default, so the main thread is not blocked.
        val selection = withContext(Dispatchers.Default) { StreamSelector.pick(info, height, settings, audioOnly) }
        val video = selection.video
        val audio = selection.audio
        // This throws IllegalStateException, which load and rebuild catch and show as the item's
        // error.
        if (video == null && audio == null) error("Keine abspielbaren Formate gefunden")

        val preload = if (metered) settings.preloadMobile else settings.preloadWifi
        // At least 1 s, so aheadBytes never divides by zero.
        val durationSec = info.duration.coerceAtLeast(1L)
        val picks = listOfNotNull(video, audio)
        for (pick in picks) {
            val id = info.id
            val itag = pick.itag
            // Each fetcher is keyed by pick.key and gets a callback that asks
            // YouTubeRepo.refreshUrl for this video id and itag.
            val fetcher = FetcherRegistry.acquire(pick.key, pick.url, pick.size) { YouTubeRepo.refreshUrl(id, itag) }
            fetcher.aheadLimitBytes = aheadBytes(preload, pick, durationSec)
            fetcher.wake()
            currentFetchers.add(fetcher)
        }
        // Fetchers prepared for a following item are released and the list is cleared, together
        // with its marker.
        releaseFetchers(nextFetchers)
        nextPreparedFor = null

        // Falls back to a ref built from info if nothing is showing.
        val current: VideoRef = _now.value?.video ?: YouTubeRepo.refFromInfo(info)
        val metadata = metadataFor(current, null)
        val factory = ProgressiveMediaSource.Factory(FetcherDataSource.Factory(), DefaultExtractorsFactory())
        val sources = picks.mapIndexed { i, pick ->
            // Die Fetcher-Daten werden über fetch://s/<key> angesprochen.
            val uri = Uri.Builder().scheme("fetch").authority("s").appendPath(pick.key).build()
            // The order of picks is video first, then audio, so the metadata goes onto the first
            // source and the rest carry empty metadata.
            val item = MediaItem.Builder()
                .setUri(uri)
                .setMediaId(info.id)
                .setMediaMetadata(if (i == 0) metadata else MediaMetadata.EMPTY)
                .build()
            factory.createMediaSource(item)
        }
        // Two picks are merged into one source, with period time offsets adjusted and durations
        // clipped, so separate video and audio tracks play together.
        val source: MediaSource = if (sources.size == 1) sources[0]
        else MergingMediaSource(true, true, *sources.toTypedArray())
        // Starts at startMs directly, so no separate seek is needed after prepare.
        exo.setMediaSource(source, startMs)
        exo.prepare()
        exo.playWhenReady = true

        // Audio-only in the result means that audio was asked for and no video was picked; the
        // label shows the video label, or "Nur Ton" in audio-only mode.
        _now.update {
            it?.copy(
                loading = false, error = null, availableHeights = StreamSelector.availableHeights(info),
                height = selection.height,
                label = if (audioOnly) "Nur Ton" else video?.label ?: "",
                audioLabel = audio?.label ?: "",
                audioOnly = audioOnly && video == null,
            )
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Livestream
    ///////////////////////////////////////////////////////////////////////////

    fun playLive(info: StreamInfo) {
        // A missing or empty HLS URL throws, and load shows it as the error.
        val hlsUrl = info.hlsUrl
        if (hlsUrl.isNullOrEmpty()) error("Livestream nicht abspielbar")
        // HLS requests go through an HTTP data source with a fixed desktop browser user agent.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:153.0) Gecko/20100101 Firefox/153.0")
        val item = MediaItem.Builder()
            .setUri(Uri.parse(hlsUrl))
            .setMediaId(info.id)
            .setMediaMetadata(metadataFor(YouTubeRepo.refFromInfo(info), null))
            .build()
        // No start position is given, so the player starts at the default position of the live
        // stream.
        exo.setMediaSource(HlsMediaSource.Factory(dataSourceFactory).createMediaSource(item))
        exo.prepare()
        exo.playWhenReady = true
        // Only the label and the live flag change; availableHeights stay empty from load, and live
        // items are never saved or reported.
        _now.update { it?.copy(loading = false, label = "LIVE", isLive = true) }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Offline
    ///////////////////////////////////////////////////////////////////////////

    internal fun playOffline(video: VideoRef, entry: DownloadEntry, startMs: Long) {
        val kind = entry.kind
        // An empty thumbnail path becomes null, and metadataFor then falls back to the video's own
        // thumbnail.
        val thumbPath = entry.thumbPath.takeIf { it.isNotEmpty() }
        val metadata = metadataFor(video, thumbPath?.let { Uri.fromFile(File(it)) })
        val item = MediaItem.Builder()
            .setUri(Uri.parse(entry.fileUri))
            .setMediaId(video.id)
            .setMediaMetadata(metadata)
            .build()
        // DefaultDataSource reads the stored file URI, so no fetcher is involved and
        // updateProgress takes its offline branch.
        val source = ProgressiveMediaSource.Factory(DefaultDataSource.Factory(appContext), DefaultExtractorsFactory())
            .createMediaSource(item)
        // Audio-only for audio downloads, or when the mode is on, even for a video download; the
        // video track is then disabled instead of the source being changed.
        val audio = kind == DownloadKind.AUDIO || audioOnlyMode
        exo.trackSelectionParameters = exo.trackSelectionParameters.buildUpon().setTrackTypeDisabled(
            C.TRACK_TYPE_VIDEO, audio
        ).build()
        exo.setMediaSource(source, startMs)
        exo.prepare()
        exo.playWhenReady = true
        _now.update {
            it?.copy(
                loading = false, error = null, offline = entry, availableHeights = emptyList(), height = entry.height,
                label = if (kind == DownloadKind.AUDIO) "Download \u00b7 Ton" else "Download \u00b7 ${entry.qualityLabel}",
                audioOnly = audio,
            )
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Bildqualität
    ///////////////////////////////////////////////////////////////////////////

    /** Baut die Online-Quelle an der aktuellen Position neu auf (z. B. nach Qualitäts- oder Tonwechsel). */
    fun rebuild(audioOnly: Boolean) {
        // Returns for downloads, live items and failed loads, since only a successful online load
        // sets currentInfo.
        val info = currentInfo ?: return
        // Position and play state are captured before the job is cancelled, so the new source
        // resumes where the old one stood.
        val position = exo.currentPosition
        val wasPlaying = exo.playWhenReady
        // The old fetchers are kept until the new streams are running and are released in finally.
        val oldFetchers = currentFetchers.toList()
        currentFetchers.clear()
        loadJob?.cancel()
        _now.update { it?.copy(loading = true) }
        loadJob = scope.launch { rebuild(info, position, audioOnly, wasPlaying, oldFetchers) }
    }

    fun setAudioOnly(audioOnly: Boolean) {
        // Stored even with nothing playing, so the next load uses it.
        audioOnlyMode = audioOnly
        val current = _now.value ?: return
        // For a download only the video track is switched on or off; the same file keeps playing
        // without a reload.
        if (current.offline != null) {
            exo.trackSelectionParameters = exo.trackSelectionParameters.buildUpon().setTrackTypeDisabled(
                C.TRACK_TYPE_VIDEO, audioOnly
            ).build()
            _now.update { it?.copy(audioOnly = audioOnly) }
            return
        }
        // Live streams are left unchanged; online items are rebuilt with new format picks.
        if (!current.isLive) rebuild(audioOnly)
    }

    /**
     * Releases each fetcher without touching the given list, which may be a copy.
     */
    internal fun releaseAll(fetchers: List<StreamFetcher>) {
        for (fetcher in fetchers) FetcherRegistry.release(fetcher)
    }

    /**
     * Releases each fetcher and empties the list, so it can be filled again.
     */
    internal fun releaseFetchers(fetchers: ArrayList<StreamFetcher>) {
        for (fetcher in fetchers) FetcherRegistry.release(fetcher)
        fetchers.clear()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Transport
    ///////////////////////////////////////////////////////////////////////////

    fun togglePlay() {
        val e = exo
        // After the end, toggling restarts from 0 and plays instead of doing nothing.
        val ended = e.playbackState == Player.STATE_ENDED
        if (ended) e.seekTo(0)
        // An idle player, for example after an error, is prepared again before playWhenReady is
        // switched.
        if (e.playbackState == Player.STATE_IDLE) e.prepare()
        e.playWhenReady = ended || !e.playWhenReady
    }

    fun seekBy(deltaMs: Long) = seekTo(exo.currentPosition + deltaMs)

    /** Wiedergabe/Pause, wie der Knopf im Player sie auslöst. */
    fun togglePlayPause() = togglePlay()

    fun seekBack(seconds: Int) = seekBy(-seconds * 1_000L)

    fun seekForward(seconds: Int) = seekBy(seconds * 1_000L)

    fun seekTo(positionMs: Long) {
        // Negative targets are clamped to 0: seekBy(-10_000) at 4_000 ms seeks to 0.
        exo.seekTo(positionMs.coerceAtLeast(0))
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fortschritt / Watchtime
    ///////////////////////////////////////////////////////////////////////////

    private fun updateProgress() {
        if (!::exo.isInitialized) return
        // An unknown or non-positive duration is shown as 0.
        val duration = exo.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: 0L
        val pos = exo.currentPosition
        // The first fetcher is the video track when one was picked, otherwise the audio track.
        val fetcher = currentFetchers.firstOrNull()
        val bufferFrac: Float
        val downloadFrac: Float
        val waitingOnNet: Boolean
        val downloaded: Boolean
        // A positive total is required because both fractions divide by it.
        if (fetcher != null && fetcher.total > 0) {
            bufferFrac = (synchronized(fetcher.lock) { fetcher.ranges.total() }.toFloat() / fetcher.total)
                .coerceIn(0f, 1f)
            // Maps time to a byte offset linearly: 30_000 ms of 120_000 ms in a 40_000_000-byte
            // file gives 10_000_000.
            val posBytes = if (duration > 0) (pos.toDouble() / duration * fetcher.total).toLong() else 0L
            // The downloaded fraction is where the contiguous range from the playback byte ends,
            // divided by the total; the buffered fraction counts all loaded bytes.
            downloadFrac = (synchronized(fetcher.lock) { fetcher.ranges.contiguousEnd(posBytes) }.toFloat() / fetcher.total)
                .coerceIn(0f, 1f)
            // Counts as fully downloaded only when every current fetcher is complete; waiting for
            // the network is reported only before that.
            downloaded = currentFetchers.all { it.isComplete }
            waitingOnNet =
                !downloaded && currentFetchers.any { it.state == StreamFetcher.State.WAITING_NETWORK }
        } else if (_now.value?.offline != null) {
            bufferFrac = 1f
            downloadFrac = 1f
            downloaded = true
            waitingOnNet = false
        } else {
            // Live streams and items still loading show no buffer information.
            bufferFrac = 0f
            downloadFrac = 0f
            downloaded = false
            waitingOnNet = false
        }
        _progress.value = PlaybackProgress(
            exo.isPlaying, exo.playbackState == Player.STATE_BUFFERING,
            pos, duration,
            bufferFrac,
            downloadFrac,
            waitingOnNet,
            downloaded,
        )
    }

    /**
     * Springt über den SponsorBlock-Abschnitt, in dem die Position gerade steht, sofern seine
     * Kategorie eingeschaltet ist; jeder Abschnitt wird je Laden nur einmal übersprungen.
     */
    private fun skipSegments() {
        if (!::exo.isInitialized || segments.isEmpty()) return
        val settings = Store.settings
        if (!settings.sponsorBlock) return
        val pos = exo.currentPosition
        val seg = segments.firstOrNull {
            it.uuid !in skipped && it.category in settings.sponsorCategories &&
                pos >= (it.start * 1000).toLong() && pos < (it.end * 1000).toLong()
        } ?: return
        skipped += seg.uuid
        seekTo((seg.end * 1000).toLong())
    }

    /**
     * Once the current item's streams are fully cached, the next queue item is preloaded, once
     * per item ([nextPreparedFor]).
     */
    private fun prepareNextWhenLoaded() {
        val next = _queue.value.getOrNull(_index.value + 1) ?: return
        if (nextPreparedFor == next.id || !_progress.value.complete) return
        nextPreparedFor = next.id
        scope.launch { maybePrepareNext(next) }
    }

    fun saveCurrentPosition(force: Boolean) {
        if (!::exo.isInitialized) return
        val current = _now.value ?: return
        // Live items have no position to resume, and loading items would store the placeholder's
        // position.
        if (current.isLive || current.loading) return
        val duration = exo.duration
        // Unforced saves from the ticker happen only while playing.
        if (duration == C.TIME_UNSET || duration <= 0L || !(force || exo.isPlaying)) return
        val id = current.video.id
        val position = exo.currentPosition
        if (id.isBlank() || duration <= 0L) return
        // Als gesehen gilt ein Video in den letzten 15 s oder ab 97 %.
        val finished = position >= duration - 15_000L || position >= duration * 0.97
        // Replaces any earlier entry for this id. Example for a 600_000 ms video: 582_000 ms (97
        // %) already counts as finished; for a 100_000 ms video the 15 s rule applies from 85_000
        // ms.
        // SaveWatchState stamps the time, stores a finished video at position 0 and trims the map above 3000 entries.
        Store.update(SaveWatchState(position, duration, id, finished))
    }

    fun reportWatchtime(isFinal: Boolean) {
        val current = _now.value ?: return
        // Reports only for the item that has started playing since it was loaded.
        if (current.isLive || startedFor != current.video.id) return
        val duration = exo.duration.takeIf { it != C.TIME_UNSET && it > 0 } ?: return
        // Converts milliseconds to seconds, for example 90_500 ms to 90.5.
        WatchReporter.progress(current.video.id, exo.currentPosition / 1000.0, duration / 1000.0, isFinal)
    }

    /** Leitet Weiter/Zurück der Media-Session auf die eigene Warteschlange um. */
    class QueueForwardingPlayer(player: Player) : ForwardingPlayer(player) {
        /**
         * Delegates to next(), which does nothing on the last item; previous() restarts the
         * current item once it is past 3 s.
         */
        override fun seekToNext() = PlayerManager.next()

        override fun seekToPrevious() = PlayerManager.previous()
    }
}
