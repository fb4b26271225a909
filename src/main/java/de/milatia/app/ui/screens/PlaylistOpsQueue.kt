/*
 * The playlist header's queue actions (PlaylistMenuContent): play all / shuffle / play next
 * (enqueue), merge into the running queue (mergeIntoCurrent) and save as a music album
 * (saveAsMusicAlbum, the videos' audio as downloads); plus play/audio as PlayLoadedVideos calls
 * them, with nullable actions and an untyped list.
 */
package de.milatia.app.ui.screens

import android.content.Context

import de.milatia.app.account.Privacy
import de.milatia.app.data.VideoRef
import de.milatia.app.download.Downloads
import de.milatia.app.player.PlayerManager

/** Lädt die Playlist und reiht sie hinter die aktuelle Wiedergabe ein (ohne Wiedergabe: startet sie). */
fun PlaylistOps.enqueue(context: Context, playlistId: String, shuffle: Boolean, restricted: Boolean = false) {
    if (restricted) { toast(context, "Im eingeschränkten Modus nicht verfügbar"); return }
    withYtVideos(context, playlistId) { videos -> next(context, if (shuffle) videos.shuffled() else videos) }
}

/** Hängt die Videos der Playlist, die noch nicht in der Warteschlange sind, an ihr Ende. */
fun PlaylistOps.mergeIntoCurrent(context: Context, playlistId: String, restricted: Boolean = false) {
    if (restricted) { toast(context, "Im eingeschränkten Modus nicht verfügbar"); return }
    withYtVideos(context, playlistId) { videos ->
        if (PlayerManager.now.value == null || PlayerManager.queue.value.isEmpty()) {
            PlayerManager.play(videos.first(), videos, 0)
            toast(context, "Wiedergabe gestartet")
        } else {
            val have = PlayerManager.queue.value.map { it.id }.toHashSet()
            val fresh = videos.filter { it.id !in have }
            PlayerManager._queue.value = PlayerManager._queue.value + fresh
            PlayerManager.nextPreparedFor = null
            toast(context, "${fresh.size} Videos zur Warteschlange hinzugefügt")
        }
    }
}

/** Speichert die Tonspuren aller Videos der Playlist als Musik-Downloads (M4A, mit [opus] OPUS). */
fun PlaylistOps.saveAsMusicAlbum(context: Context, playlistId: String, opus: Boolean) {
    withYtVideos(context, playlistId) { videos ->
        videos.forEach { Downloads.enqueueAudio(context, it, if (opus) "OPUS" else "M4A") }
        toast(context, "${videos.size} Titel werden als Album gespeichert")
    }
}

@Suppress("UNCHECKED_CAST")
fun PlaylistOps.play(actions: AppActions?, list: List<*>, shuffle: Boolean) = play(actions!!, list as List<VideoRef>, shuffle)

@Suppress("UNCHECKED_CAST")
fun PlaylistOps.audio(actions: AppActions?, list: List<*>) = audio(actions!!, list as List<VideoRef>)

/** editYt with a completion that returns a value (StateAction). */
fun PlaylistOps.editYt(
    context: Context, id: String, oldName: String, oldDesc: String, oldPrivacy: Privacy?,
    name: String?, desc: String?, privacy: Privacy?, onDone: Function0<Any?>,
) = editYt(context, id, oldName, oldDesc, oldPrivacy, name, desc, privacy) { onDone(); Unit }
