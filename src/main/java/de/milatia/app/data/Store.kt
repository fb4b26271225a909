package de.milatia.app.data

import android.util.Log
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

/** Persistenter Speicher: eine JSON-Datei + ein StateFlow. Minimal „Room-light". */
object Store {
    /**
     * Unknown keys in the stored JSON are skipped on decode, and fields with default values are
     * still written, so the file holds every field of AppData.
     */
    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /**
     * Must be assigned before save runs, since save reads it and its parent directory; an
     * unassigned value throws, and save's catch only logs that.
     */
    lateinit var file: File
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Holds the whole app state as one immutable AppData; every change replaces the value, so
     * collectors of data see each new snapshot.
     */
    val _data = MutableStateFlow(AppData())
    val data: StateFlow<AppData> = _data.asStateFlow()

    /** Noch nicht eingespielter Daten-Verbrauch (atomar, auch aus mehreren Threads). */
    val pendingMobile = AtomicLong(0)
    val pendingWifi = AtomicLong(0)

    /**
     * Reads the current snapshot on each access, so a value kept by a caller does not follow later
     * updates.
     */
    val settings: Settings get() = _data.value.settings

    /** Ändert die Daten atomar. */
    fun update(transform: AppData.() -> AppData) {
        // MutableStateFlow.update reruns the transform if another thread changed the value in
        // between, so a transform may run more than once.
        _data.update { it.transform() }
    }

    fun updateSettings(transform: Settings.() -> Settings) = update { copy(settings = settings.transform()) }

    /** Die zusammengelegten Lambda-Objekte (StoreLambda…, Function1 über AppData bzw. Settings). */
    @Suppress("UNCHECKED_CAST")
    @JvmName("updateWith")
    fun update(transform: Function1<*, *>) = update { (transform as (AppData) -> AppData)(this) }

    @Suppress("UNCHECKED_CAST")
    @JvmName("updateSettingsWith")
    fun updateSettings(transform: Function1<*, *>) = updateSettings { (transform as (Settings) -> Settings)(this) }

    /** Laufende Downloads nach Neustart zuruecksetzen (laufen nicht mehr weiter). */
    fun resetInterruptedDownloads() = update {
        // RUNNING and MUXING entries go back to QUEUED; other statuses and the list order stay
        // unchanged.
        copy(downloads = downloads.map {
            if (it.status == DownloadStatus.RUNNING || it.status == DownloadStatus.MUXING)
                it.copy(status = DownloadStatus.QUEUED) else it
        })
    }

    fun download(id: String): DownloadEntry? = _data.value.downloads.find { it.id == id }

    /** Spielt den aufgelaufenen Verbrauch in die Statistik ein. */
    fun flushStats() {
        // getAndSet reads and zeroes each counter in one step, so bytes added by other threads
        // afterwards wait for the next flush. Example: pendingMobile 500 becomes 0, and 500 is
        // added to mobileBytes.
        val m = pendingMobile.getAndSet(0)
        val w = pendingWifi.getAndSet(0)
        // Leaves the state untouched when nothing has accrued.
        if (m == 0L && w == 0L) return
        _data.update { d ->
            d.copy(stats = DataStats(d.stats.mobileBytes + m, d.stats.wifiBytes + w, d.stats.since))
        }
    }

    /** Leert die Wiedergabehistorie samt gespeicherter Positionen. */
    fun clearHistory() = update { copy(watch = emptyMap(), history = emptyList()) }

    /**
     * Every entry with a matching id is transformed; an unknown id leaves the list as it was.
     */
    fun updateDownload(id: String, transform: DownloadEntry.() -> DownloadEntry) =
        update { copy(downloads = downloads.map { if (it.id == id) it.transform() else it }) }

    @Suppress("UNCHECKED_CAST")
    @JvmName("updateDownloadWith")
    fun updateDownload(id: String, transform: Function1<*, *>) =
        updateDownload(id) { (transform as (DownloadEntry) -> DownloadEntry)(this) }

    /** Legt eine neue Playlist mit dem Video an und gibt ihre id zurueck. */
    fun createPlaylist(title: String, video: VideoRef?): String {
        // The id is created outside the update lambda, so a rerun transform adds the same id that
        // is returned.
        val id = UUID.randomUUID().toString()
        update {
            copy(playlists = playlists + Playlist(id = id, name = title, items = listOfNotNull(video)))
        }
        return id
    }

    /** Benennt eine Playlist um. */
    fun renamePlaylist(id: String, title: String) = update {
        copy(playlists = playlists.map { if (it.id == id) it.copy(name = title) else it })
    }

    /** Fertige (nicht fehlende) Datei fuer ein Video – Video vor Audio. */
    fun finishedDownloadFor(videoId: String, includeAudio: Boolean): DownloadEntry? {
        val done = _data.value.downloads.filter {
            // Only DONE entries with a non-empty fileUri count.
            it.video.id == videoId && it.status == DownloadStatus.DONE && it.fileUri.length > 0
        }
        // VIDEO wins over AUDIO: with both done, VIDEO is returned; with only AUDIO done, the
        // result is null unless includeAudio is true.
        return done.firstOrNull { it.kind == DownloadKind.VIDEO }
            ?: if (includeAudio) done.firstOrNull { it.kind == DownloadKind.AUDIO } else null
    }

    fun save(data: AppData) {
        // synchronized: die tmp-Datei darf nie von zwei Threads zugleich beschrieben/umbenannt werden.
        synchronized(this) {
            try {
                // Writing goes to a sibling temporary file first, so the target is replaced only
                // after the whole text is written.
                val tmp = File(file.parentFile, "app_data.json.tmp")
                tmp.writeText(json.encodeToString(AppData.serializer(), data))
                // If the rename fails, the old file is deleted and the rename is tried once more.
                if (!tmp.renameTo(file)) {
                    file.delete()
                    tmp.renameTo(file)
                }
            } catch (e: Exception) {
                // Schreibfehler nur protokollieren, kein Crash.
                Log.e("Store", "Konnte Daten nicht speichern", e)
            }
        }
    }
}

/** Läuft über Net.listeners, sobald ein Netz verfügbar wird: spielt den aufgelaufenen Verbrauch ein. */
fun onNetworkChanged() = Store.flushStats()
