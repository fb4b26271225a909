/*
 * Reports playback to the account's watch history through tracking URLs taken from a player
 * request. start fetches those URLs, creates a Session with a random client playback nonce and
 * sends the start ping; progress then sends watch-time pings for that session. The Session lives
 * in a volatile field written from the IO scope and read by callers, so progress can only be used
 * once start has stored it. The SupervisorJob keeps one failed request from cancelling the others.
 */
package de.milatia.app.account

import android.util.Log
import de.milatia.app.data.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.put
import java.util.Locale
import kotlin.random.Random

/** Schreibt die Wiedergabe über die Nachweis-Adressen, die der player-Aufruf nennt, in den YouTube-Verlauf. */
object WatchReporter {
    /**
     * lastReportedSec starts at the start position and is the only mutable field of a session.
     */
    class Session(
        val videoId: String,
        playbackUrl: String,
        val watchtimeUrl: String,
        val cpn: String,
        var lastReportedSec: Double,
    )

    @Volatile var session: Session? = null
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Nur bei eingeloggtem Konto und eingeschaltetem Schalter „Verlauf melden“. */
    fun enabled(): Boolean = Account.signedIn.value && Store.settings.reportHistory

    /** Zahlen in der Weise, wie YouTubes Nachweise sie erwarten (Punkt statt Komma, Tausendstel genau, negative Werte als 0). */
    fun fmt(sec: Double) = "%.3f".format(Locale.US, sec.coerceAtLeast(0.0))

    /** Meldet den Abschnitt von st bis et an die Watchtime-Adresse der Sitzung; Fehler werden verschluckt. */
    fun progress(s: Session, et: Double, st: Double, durationSec: Double, playing: Boolean) {
        scope.launch {
            runCatching {
                // cmt and et both carry the current position; errors here are dropped silently,
                // unlike in start, which logs them.
                val url = "${s.watchtimeUrl}&ver=2&cpn=${s.cpn}" +
                        "&cmt=${fmt(et)}&st=${fmt(st)}&et=${fmt(et)}&len=${fmt(durationSec)}" +
                        "&state=${if (playing) "playing" else "paused"}" +
                        "&el=detailpage&fs=0&volume=100&muted=0"
                InnerTube.get(url)
            }
        }
    }

    /**
     * So ruft PlayerManager: Position und Dauer in Sekunden; isFinal meldet den Abschnitt als
     * angehalten. Gemeldet wird nur für die laufende Sitzung desselben Videos, vom zuletzt
     * gemeldeten Punkt bis zur Position.
     */
    fun progress(videoId: String, positionSec: Double, durationSec: Double, isFinal: Boolean) {
        if (!enabled()) return
        val s = session?.takeIf { it.videoId == videoId } ?: return
        progress(s, positionSec, s.lastReportedSec, durationSec, !isFinal)
        s.lastReportedSec = positionSec
    }

    /**
     * Beginnt die Meldung für ein Video: holt über den player-Aufruf die Nachweis-Adressen,
     * legt die Sitzung an und meldet den Beginn der Wiedergabe.
     */
    fun start(videoId: String, startSec: Double) {
        if (!enabled()) return
        scope.launch {
            runCatching {
                val p = InnerTube.post("player", { put("videoId", videoId) }, desktopClient = true)
                val pt = JsonTree.o("playbackTracking", p)
                // Kein Nachweis ohne die Bereitschafts-Webadresse: dann lieber ganz schweigen.
                val pb = JsonTree.str(JsonTree.path(pt, "videostatsPlaybackUrl", "baseUrl")) ?: return@runCatching
                val wt = JsonTree.str(JsonTree.path(pt, "videostatsWatchtimeUrl", "baseUrl")) ?: ""
                // Client-Playback-Nonce: 16 zufällige Zeichen aus dem URL-sicheren Base64-Alphabet.
                val cpn = (1..16).map {
                    "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_"[Random.nextInt(64)]
                }.joinToString("")
                val newSession = Session(videoId, pb, wt, cpn, startSec)
                // Stored before the start ping, so progress can report even if that ping fails;
                // without a playback URL the earlier session stays in place.
                session = newSession
                InnerTube.get("$pb&ver=2&cpn=$cpn&fs=0&rt=0.0&cmt=${fmt(startSec)}&el=detailpage")
            }.onFailure { Log.w("WatchReporter", "Verlauf konnte nicht gemeldet werden", it) }
        }
    }
}
