/*
 * Sets up the app process once at start: restores persisted app data and the stored account from
 * JSON files, wires debounced saving, network tracking, the stream cache, the extractor's
 * localization, the download notification channel and the player. Then it resumes the download
 * queue and checks finished files off the main thread. Store and Account are filled here before
 * anything else reads them, so most later steps depend on that order. On memory pressure the
 * current state is written out at once instead of waiting for the debounced save.
 */
package de.milatia.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import androidx.work.Configuration
import coil3.ImageLoader
import coil3.PlatformContext
import coil3.SingletonImageLoader
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import de.milatia.app.account.Account
import de.milatia.app.account.AccountFile
import de.milatia.app.account.AccountRepo
import de.milatia.app.data.AppData
import de.milatia.app.data.DownloadStatus
import de.milatia.app.data.Store
import de.milatia.app.data.onNetworkChanged
import de.milatia.app.download.DownloadWorker
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.net.Net
import de.milatia.app.net.NetCallback
import de.milatia.app.net.NetDownloader
import de.milatia.app.player.PlayerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.File
import java.util.Locale
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

class App : Application(), Configuration.Provider, SingletonImageLoader.Factory {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others launched in this
     * scope.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    companion object {
        /** Eingabe-Schlüssel der Download-Arbeit: die id des DownloadEntry. */
        const val KEY_ID = "id"
    }

    /** WorkManager startet bei Bedarf mit dieser Konfiguration (kein Start über androidx.startup). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /** Bilder laden über Net.client wie alle Anfragen (so erreicht auch die Einstellung milatia.standin sie). */
    override fun newImageLoader(context: PlatformContext): ImageLoader =
        ImageLoader.Builder(context).components { add(OkHttpNetworkFetcherFactory(Net.client)) }.build()

    override fun onCreate() {
        super.onCreate()

        // App-Daten laden; eine defekte Datei wird als Kopie beiseitegelegt
        Store.file = File(filesDir, "app_data.json")
        // If reading or decoding fails, defaults are used and the broken file is copied aside.
        // copyTo does not overwrite by default, so an earlier copy is kept and the error is
        // swallowed by runCatching.
        Store._data.value = try {
            if (Store.file.exists()) Store.json.decodeFromString(AppData.serializer(), Store.file.readText())
            else AppData()
        } catch (e: Exception) {
            Log.e("Store", "Konnte Daten nicht laden", e)
            runCatching { Store.file.copyTo(File(Store.file.parentFile, "app_data.broken.json")) }
            AppData()
        }
        // Änderungen gebündelt speichern
        Store._data.drop(1).debounce(500L).onEach { Store.save(it) }.launchIn(Store.scope)
        // Beim letzten Beenden unterbrochene Downloads wieder einreihen
        // No download can still be running at process start, so RUNNING and MUXING entries become
        // QUEUED and are rescheduled by the loop further down.
        Store.resetInterruptedDownloads()
        // One-time settings migration; once designVersion is 1 this never runs again.
        if (Store.settings.designVersion < 1) {
            Store.updateSettings { copy(designVersion = 1) }
        }

        // Gespeichertes Konto laden
        Account.file = File(filesDir, "account.json")
        // A corrupt account file is only logged; cookies, visitorData and info then keep their
        // defaults.
        runCatching {
            if (Account.file.exists()) {
                val stored = Account.json.decodeFromString(AccountFile.serializer(), Account.file.readText())
                Account.cookies = stored.cookies
                Account.visitorData = stored.visitorData
                Account._info.value = stored.info
            }
        }.onFailure { Log.e("Account", "Konto-Datei defekt", it) }
        // Signed-in state comes only from the cookie map: any one of the three named cookies is
        // enough, even if the file failed to load.
        Account._signedIn.value = Account.cookies.let {
            it.containsKey("SAPISID") || it.containsKey("__Secure-3PAPISID") || it.containsKey("__Secure-1PAPISID")
        }

        // Netzstatus erfassen und bei Änderungen neu bewerten
        val cm = getSystemService(ConnectivityManager::class.java)!!
        Net.refresh(cm)
        cm.registerDefaultNetworkCallback(object : NetCallback(cm) {
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                Net.refresh(cm)
            }

            override fun onLost(network: Network) {
                Net.refresh(cm)
            }
        })

        // Stream-Cache anlegen
        FetcherRegistry.dir = File(cacheDir, "streams").apply { mkdirs() }
        // Adding under the list's monitor keeps registration from racing with network callbacks
        // that may already be running Net.refresh.
        synchronized(Net.listeners) {
            Net.listeners.add(::onNetworkChanged)
        }

        // Extractor mit Downloader und Lokalisierung einrichten
        val locale = Locale.getDefault()
        // Empty locale parts fall back to defaults; a locale with language but no country gives
        // its own language with region DE.
        NewPipe.init(
            NetDownloader(),
            Localization(
                locale.language.ifEmpty { "de" },
                locale.country.ifEmpty { "DE" },
            ),
            ContentCountry(locale.country.ifEmpty { "DE" }),
        )

        // Benachrichtigungs-Kanal für Download-Fortschritt
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(
                "downloads", "Downloads", NotificationManager.IMPORTANCE_LOW
            ).apply { description = "Fortschritt von Video- und Musik-Downloads" }
        )

        PlayerManager.init(this)

        AccountRepo.refreshInBackground()

        // Warteschlange fortsetzen und verschwundene Dateien erkennen
        appScope.launch(Dispatchers.IO) {
            FetcherRegistry.trimCache(null)
            val data = Store.data.value
            for (d in data.downloads) {
                when (d.status) {
                    DownloadStatus.QUEUED -> DownloadWorker.schedule(this@App, d.id)
                    // Only entries with a stored URI are checked. close() returns Unit, so the
                    // result is non-null exactly when the descriptor opened; a null or a throw
                    // marks the entry FAILED.
                    DownloadStatus.DONE -> if (d.fileUri.isNotEmpty()) {
                        // Datei noch lesbar?
                        val ok = try { contentResolver.openFileDescriptor(Uri.parse(d.fileUri), "r")?.close() != null }
                           catch (_: Throwable) { false }
                        if (!ok) Store.updateDownload(d.id) { copy(status = DownloadStatus.FAILED, error = "Datei nicht mehr vorhanden") }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Runs at every trim level and saves directly, bypassing the 500 ms debounce, because the
     * process may be killed before a pending save runs.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        PlayerManager.saveCurrentPosition(true)
        Store.flushStats()
        Store.save(Store.data.value)
    }
}
