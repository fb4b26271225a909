/*
 * Playlist actions for the screens: playing, shuffling, queueing next, audio playback and
 * downloading lists of videos, plus creating, editing and deleting YouTube account playlists.
 * Account calls run in one shared main-thread scope, report their outcome by toast, and call
 * onDone only on success. Player state is changed directly through PlayerManager's queue, index
 * and current-item flows.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.widget.Toast

import de.milatia.app.account.AccountRepo
import de.milatia.app.account.Privacy
import de.milatia.app.download.startVideo
import de.milatia.app.data.Store
import de.milatia.app.data.StoreLambda13
import de.milatia.app.data.VideoRef
import de.milatia.app.download.startVideo
import de.milatia.app.player.PlayerManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object PlaylistOps {

    /**
     * Shared main-thread scope, so toasts and onDone callbacks run on the main thread.
     */
    val scope = MainScope()

    fun audio(actions: AppActions, list: List<VideoRef>) {
        if (list.isEmpty()) return
        PlayerManager.playAudioQueue(0, list)
        actions.openPlayer()
    }

    fun download(context: Context, list: List<VideoRef>) {
        val settings = Store.settings
        // Matching is by video id, so a video already among the downloads is skipped even if it is
        // passed again.
        val already = Store.data.value.downloads.map { it.video.id }.toSet()
        val fresh = list.filter { it.id !in already }
        fresh.forEach { startVideo(context, it, settings.downloadHeight, settings.downloadVideoFormat) }
        toast(context, if (fresh.isEmpty()) "Schon alles offline gespeichert"
        else "${fresh.size} Downloads gestartet (${settings.downloadHeight}p)")
    }

    fun editYt(
        context: Context,
        id: String,
        oldName: String,
        oldDesc: String,
        oldPrivacy: Privacy?,
        name: String?,
        desc: String?,
        privacy: Privacy?,
        onDone: () -> Unit,
    ) {
        scope.launch {
            // Any exception, including one from the repo call, becomes a failure toast rather than
            // crashing the coroutine.
            runCatching {
                AccountRepo.editPlaylist(
                    id, name.takeIf { it != oldName }, desc.takeIf { it != oldDesc },
                    when (oldPrivacy) {
                        // With no known old privacy, PRIVATE is treated as the default and sent as
                        // null, meaning unchanged. Otherwise privacy is sent only if it differs.
                        // Name and description follow the same rule, so an unchanged name "Mix" is
                        // sent as null.
                        null -> privacy.takeIf { it != Privacy.PRIVATE } // Standard – nichts senden
                        else -> privacy.takeIf { it != oldPrivacy }
                    },
                )
            }.onSuccess { toast(context, "Gespeichert"); onDone() }
                .onFailure { toast(context, "Fehlgeschlagen: ${it.message}") }
        }
    }

    fun createYt(
        name: String, privacy: Privacy, videoId: String?, context: Context,
        onDone: () -> Unit,
    ) {
        scope.launch {
            runCatching { AccountRepo.createPlaylist(name, privacy, videoId) }
                .onSuccess { toast(context, "Playlist „$name“ erstellt"); onDone() }
                .onFailure { toast(context, "Fehlgeschlagen: ${it.message}") }
        }
    }

    fun deleteYt(id: String, context: Context, name: String, onDone: () -> Unit) {
        scope.launch {
            runCatching { AccountRepo.deletePlaylist(id) }
                .onSuccess { toast(context, "„$name“ gelöscht"); onDone() }
                .onFailure { toast(context, "Fehlgeschlagen: ${it.message}") }
        }
    }

    // Hinter die aktuelle Wiedergabe einreihen.
    fun next(context: Context, list: List<VideoRef>) {
        if (list.isEmpty()) return
        // Captured before the queue changes, so the toast describes the state before this call.
        val wasIdle = PlayerManager.now.value == null || PlayerManager._queue.value.isEmpty()
        if (PlayerManager._now.value != null && PlayerManager._queue.value.isNotEmpty()) {
            val queue = PlayerManager._queue.value.toMutableList()
            // Inserts directly after the current index: with the index at 2, the new videos start
            // at position 3 and the rest of the queue shifts back.
            queue.addAll(PlayerManager._index.value + 1, list)
            PlayerManager._queue.value = queue
            // Cleared because the queue after the current item has changed.
            PlayerManager.nextPreparedFor = null
        } else {
            // If nothing is playing or the queue is empty, playback starts fresh with this list
            // from its first item.
            PlayerManager.play(list.first(), list, 0)
        }
        toast(context, if (wasIdle) "Wiedergabe gestartet"
        else "${list.size} Videos werden als Nächstes abgespielt")
    }

    fun play(actions: AppActions, list: List<VideoRef>, shuffle: Boolean) {
        if (list.isEmpty()) return
        // Shuffles a copy, so the caller's list keeps its order.
        val queue = if (shuffle) list.toMutableList().apply { shuffle() } else list
        actions.openVideo(queue.first(), queue)
    }

    // z. B. "23 Videos · 5 Std. 43 Min."; bei unvollständigen Listen ohne Dauer.
    fun summary(list: List<VideoRef>, partial: Boolean): String {
        // Example: 20590 s gives 5 hours, and (20590 % 3600) / 60 = 43, so "5 Std. 43 Min.". A
        // total of 0 shows only the count.
        val total = list.sumOf { it.durationSec }
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val time = when {
            total <= 0 -> null
            hours > 0 -> "$hours Std. $minutes Min."
            else -> "$minutes Min."
        }
        // A partial list shows "23+ Videos" and no duration, because the sum would be incomplete.
        return listOf("${list.size}${if (partial) "+" else ""} Videos", if (partial) null else time)
            .filterNotNull().joinToString(" · ")
    }

    // Lädt alle Videos einer Playlist und reicht sie an block weiter.
    fun withYtVideos(context: Context, playlistId: String, block: (List<VideoRef>) -> Unit) {
        toast(context, "Playlist wird geladen …")
        scope.launch {
            runCatching { AccountRepo.allPlaylistVideos(playlistId, 500) }
                .onSuccess { videos ->
                    if (videos.isEmpty()) toast(context, "Die Playlist ist leer") else block(videos)
                }
                .onFailure { toast(context, "Fehlgeschlagen: ${it.message}") }
        }
    }

    fun toast(context: Context, text: String) {
        // Uses the application context, so the toast does not keep a reference to the calling
        // screen.
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}

/** Nimmt das Video an Position [index] aus der lokalen Playlist [playlistId]. */
fun PlaylistOps.removeFromPlaylist(playlistId: String, index: Int) = Store.update(StoreLambda13(0, index, playlistId))

/** Löscht die lokale Playlist [playlistId] von diesem Gerät. */
fun PlaylistOps.deleteLocal(playlistId: String) = Store.update {
    copy(playlists = playlists.filter { it.id != playlistId })
}
