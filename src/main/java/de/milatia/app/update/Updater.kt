/*
 * Self-update: reads the update feed (version, notes, APK address), offers a newer version through
 * state (UpdateDialog shows it), downloads the APK into the cache with progress, and hands it to the
 * package installer. The automatic check runs at most once a day while Settings.autoUpdateCheck is on.
 */
package de.milatia.app.update

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import de.milatia.app.BuildConfig
import de.milatia.app.data.Store
import de.milatia.app.net.Net
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * Process-wide singleton: check, download, install and dismiss report to the UI only by writing
 * this object's state flow, so the latest write wins over whatever it held before.
 */
object Updater {
    /** Update-Feed des Projekts (JSON: version, notes, apk). */
    const val FEED = "https://project-site.example/update.json"
    /**
     * One day in milliseconds (86,400,000). autoCheck keeps at least this gap between automatic
     * checks.
     */
    private const val DAY = 24 * 60 * 60 * 1000L

    data class Info(val version: String, val notes: List<String>, val apk: String)

    /**
     * Typical path: Idle, then Available after check, then Downloading while bytes arrive, then
     * Ready or Failed. Ready turns into Idle or Failed in install.
     */
    sealed class State {
        data object Idle : State()
        data class Available(val info: Info) : State()
        /** progress < 0: Größe unbekannt. */
        data class Downloading(val progress: Float) : State()
        data class Ready(val info: Info, val file: File) : State()
        /**
         * info is nullable in the type, but download and install always fill it, so a failure
         * still carries the version it was for.
         */
        data class Failed(val message: String, val info: Info?) : State()
    }

    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state

    /** Fragt den Feed; eine neuere Version wird angeboten und zurückgegeben, sonst null. */
    suspend fun check(): Info? {
        // Request and JSON parsing run on the IO dispatcher. An HTTP error, a missing version or
        // apk key, or malformed JSON throws out of check and leaves state unchanged.
        val info = withContext(Dispatchers.IO) {
            Net.client.newCall(Request.Builder().url(FEED).build()).execute().use { r ->
                if (!r.isSuccessful) error("HTTP ${r.code}")
                val j = JSONObject(r.body.string())
                // notes is optional. A missing array gives an empty range, so the !! inside map is
                // only reached when notes is non-null.
                val notes = j.optJSONArray("notes")
                Info(
                    j.getString("version"),
                    (0 until (notes?.length() ?: 0)).map { notes!!.getString(it) },
                    j.getString("apk"),
                )
            }
        }
        // An equal or older feed version returns null without touching state, so an offer already
        // shown stays as it was.
        if (!newer(info.version, BuildConfig.VERSION_NAME)) return null
        _state.value = State.Available(info)
        return info
    }

    /** Beim Start: höchstens einmal am Tag, nur wenn eingeschaltet; Fehler bleiben still. */
    suspend fun autoCheck() {
        val settings = Store.data.value.settings
        if (!settings.autoUpdateCheck) return
        val now = System.currentTimeMillis()
        // Example: with the last check at t and now at t + 23 h, the gap is below DAY and the call
        // returns. At t + 24 h it proceeds.
        if (now - settings.lastUpdateCheck < DAY) return
        // The timestamp is saved before the request, so a failing check still counts as the day's
        // one attempt.
        Store.updateSettings { copy(lastUpdateCheck = now) }
        // runCatching swallows any failure of check, which keeps the start-up check silent.
        runCatching { check() }
    }

    suspend fun download(ctx: Context, info: Info) {
        // Progress -1 marks an unknown size. It stays -1 when the server sends no length, because
        // the loop only reports when total > 0.
        _state.value = State.Downloading(-1f)
        try {
            val file = withContext(Dispatchers.IO) {
                val dir = File(ctx.cacheDir, "update").apply { mkdirs() }
                // One file per version, so downloading the same version again overwrites it.
                val out = File(dir, "update-${info.version}.apk")
                Net.client.newCall(Request.Builder().url(info.apk).build()).execute().use { r ->
                    if (!r.isSuccessful) error("HTTP ${r.code}")
                    // OkHttp reports -1 when the length is unknown.
                    val total = r.body.contentLength()
                    r.body.byteStream().use { input ->
                        out.outputStream().use { output ->
                            val buf = ByteArray(64 * 1024)
                            var done = 0L
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                output.write(buf, 0, n)
                                done += n
                                // Fraction of bytes so far. Example: after the first 64 KiB buffer
                                // of a 1,000,000-byte file, 65,536 / 1,000,000 gives about 0.066.
                                // A new state is emitted after every read.
                                if (total > 0) _state.value = State.Downloading(done.toFloat() / total)
                            }
                        }
                    }
                }
                out
            }
            _state.value = State.Ready(info, file)
        } catch (e: Exception) {
            // Any exception from creating the file, the request or the copy ends up here. Keeping
            // info lets the UI start the same download again.
            _state.value = State.Failed("Download fehlgeschlagen: ${e.message ?: e.javaClass.simpleName}", info)
        }
    }

    /** Übergibt die APK dem Paket-Installer; Android fragt den Nutzer. */
    fun install(ctx: Context, ready: State.Ready) {
        try {
            val installer = ctx.packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            // The session id also serves as the PendingIntent request code below, so each session
            // gets its own PendingIntent.
            val id = installer.createSession(params)
            installer.openSession(id).use { session ->
                session.openWrite("app.apk", 0, ready.file.length()).use { out ->
                    ready.file.inputStream().use { it.copyTo(out) }
                    // fsync forces the written bytes to storage before the session is committed.
                    session.fsync(out)
                }
                // Targets the class of ctx as the activity that receives the installer's result.
                // SINGLE_TOP reuses an instance already on top instead of creating a new one.
                val intent = Intent(ctx, ctx.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // FLAG_MUTABLE lets the installer add its status extras to the intent.
                // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already
                // exists.
                val pending = PendingIntent.getActivity(ctx, id, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                session.commit(pending.intentSender)
            }
            // State goes to Idle right after commit. The install outcome arrives later through the
            // intent, not through this state.
            _state.value = State.Idle
        } catch (e: Exception) {
            _state.value = State.Failed("Installation fehlgeschlagen: ${e.message ?: e.javaClass.simpleName}", ready.info)
        }
    }

    fun dismiss() {
        // Drops any offer, progress, Ready reference or failure. The downloaded file stays in the
        // cache.
        _state.value = State.Idle
    }

    /** "1.0.10" > "1.0.9": Teil für Teil als Zahl verglichen. */
    private fun newer(a: String, b: String): Boolean {
        // Non-numeric parts count as 0. For example, "1.2-beta" becomes [1, 0].
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        // The shorter version is padded with zeros, so "1.1" and "1.1.0" compare equal. For
        // "1.0.10" against "1.0.9", the first difference is at index 2, and 10 - 9 = 1 > 0 gives
        // true.
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        // Equal versions are not newer, so check offers nothing for the installed version.
        return false
    }
}
