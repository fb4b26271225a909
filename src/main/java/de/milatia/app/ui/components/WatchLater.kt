/*
 * Adds a video to the playlist with id "WL" from anywhere, reporting the outcome only through
 * short toasts. Each call launches a coroutine on a main-thread scope held by the object, checks
 * whether the video is already in that playlist, and skips the write if it is.
 */
package de.milatia.app.ui.components

import android.content.Context
import android.widget.Toast

import de.milatia.app.account.AccountRepo
import de.milatia.app.data.VideoRef

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Quick "Spaeter ansehen" hinzufuegen, ohne dass der Player offen sein muss.
 * Toast-Feedback, kein eigener State noetig.
 */
object WatchLater {
    val scope = MainScope()

    fun toast(app: Context, text: String) = Toast.makeText(app, text, Toast.LENGTH_SHORT).show()

    fun add(video: VideoRef, app: Context) {
        scope.launch(block = AddToWatchLater(video, app, null))
    }
}

/** The coroutine body of [WatchLater.add]; the third argument (a continuation) is not used. */
class AddToWatchLater(private val video: VideoRef, private val app: Context, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fun toast(text: String) = WatchLater.toast(app, text)

        run {
            // Schon drin? Dann melden statt erneut zu schreiben.
            val already = runCatching {
                AccountRepo.playlists(video.id).firstOrNull { it.id == "WL" }?.containsVideo == true
            }.getOrDefault(false)
            if (already) {
                toast("Ist schon in \u201eSp\u00e4ter ansehen\u201c")
                return@run
            }
            runCatching { AccountRepo.addToPlaylist("WL", video.id) }
                .onSuccess { toast("Zu \u201eSp\u00e4ter ansehen\u201c hinzugef\u00fcgt") }
                .onFailure { toast("Fehlgeschlagen: ${it.message}") }
        }
    }
}
