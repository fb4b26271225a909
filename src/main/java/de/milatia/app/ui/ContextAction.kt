/*
 * Implements single-argument UI callbacks per classId, and each branch casts its argument to the
 * type it expects, so a wrong type throws ClassCastException. Branch 0 adds a video to watch
 * later. Signed-out users get a local playlist in Store, and signed-in users get an asynchronous
 * add launched on WatchLater's scope. The other branches forward to sharing, playlist operations
 * and the Store download records, and every branch returns Unit.
 */
package de.milatia.app.ui

import android.content.Context
/* WorkManager internals of the inlined cancelUniqueWork (private/internal in the library):
import androidx.room.TransactionExecutor
import androidx.work.SystemClock
import androidx.work.impl.WorkManagerImpl
*/
import androidx.work.WorkManager
import de.milatia.app.account.Account
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.WatchLater
import de.milatia.app.ui.components.AddToWatchLater
import de.milatia.app.ui.components.shareVideo
import de.milatia.app.ui.screens.PlaylistOps
import de.milatia.app.data.RetryOrCancelDownload
import de.milatia.app.data.AppendToPlaylist
import kotlinx.coroutines.launch
/* the inlined cancelUniqueWork:
import okio.launchOperation
import kotlin.text.`Regex$$ExternalSyntheticLambda0`
*/
import de.milatia.app.download.delete
import de.milatia.app.download.schedule

// Callbacks for watch later, sharing, playlist and download actions, selected by classId
class ContextAction(
    private val context: Context,
    private val classId: Byte
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val ref = arg as VideoRef
                val applicationContext = context.applicationContext
                // The local path looks the playlist up by exact name. It creates the playlist with
                // the video when it is missing, skips an id that is already present, and otherwise
                // adds the video through Store.update.
                if (!Account.signedIn.value) {
                    // Not signed in: keep the list as a local playlist
                    val playlist = Store.data.value.playlists.firstOrNull { it.name == "Sp\u00e4ter ansehen" }
                    if (playlist == null) {
                        Store.createPlaylist("Sp\u00e4ter ansehen", ref)
                        WatchLater.toast(applicationContext, "Zu \u201eSp\u00e4ter ansehen\u201c hinzugef\u00fcgt")
                    } else if (playlist.items.any { it.id == ref.id }) {
                        WatchLater.toast(applicationContext, "Ist schon in \u201eSp\u00e4ter ansehen\u201c")
                    } else {
                        Store.update(AppendToPlaylist(playlist.id, ref, 1))
                        WatchLater.toast(applicationContext, "Zu \u201eSp\u00e4ter ansehen\u201c hinzugef\u00fcgt")
                    }
                } else {
                    // The signed-in add runs as a coroutine, so this call returns before the add
                    // completes.
                    WatchLater.scope.launch(
                        block = AddToWatchLater(ref, applicationContext, null)
                    )
                }
            }

            1 -> {
                val ref = arg as VideoRef
                shareVideo(context, ref)
            }

            // Branches 2 and 5 run the same download action, and branches 3 and 4 run the same
            // next action, on the given list.
            2 -> {
                val list = arg as List<*>
                PlaylistOps.download(context, list)
            }

            3 -> {
                val list = arg as List<*>
                PlaylistOps.next(context, list)
            }

            4 -> {
                val list = arg as List<*>
                PlaylistOps.next(context, list)
            }

            5 -> {
                val list = arg as List<*>
                PlaylistOps.download(context, list)
            }

            6 -> {
                val entry = arg as DownloadEntry
                val id = entry.id
                // The download record is updated in Store before schedule is called for the same
                // id.
                Store.updateDownload(id, RetryOrCancelDownload(14))
                schedule(context, id)
            }

            7 -> {
                val entry = arg as DownloadEntry
                val id = entry.id
                Store.updateDownload(id, RetryOrCancelDownload(15))
                // Cancel the unique download work of this entry
                /* WorkManager's cancelUniqueWork inlined on its private members; the public call is below.
                val impl = WorkManagerImpl.getInstance(context)
                */
                // Unique work names are "download-" plus the entry id, so id 42 gives
                // "download-42". The cancel only matches work enqueued under that exact name.
                val name = "download-$id"
                /*
                val tracer = impl.mConfiguration.tracer as SystemClock
                val executor = impl.mWorkTaskExecutor.executorServiceOrNull as TransactionExecutor
                // The cancellation goes to launchOperation with a label built from the same name,
                // for example "CancelWorkByName_download-42".
                launchOperation(tracer, "CancelWorkByName_$name", executor, `Regex$$ExternalSyntheticLambda0`(4, impl, name))
                */
                WorkManager.getInstance(context).cancelUniqueWork(name)
            }

            else -> {
                val entry = arg as DownloadEntry
                // Any classId above 7 deletes the entry, passing false as the third argument.
                delete(context, entry, false)
            }
        }
        return Unit
    }
}

// The list branches hand on a List<*>; PlaylistOps takes the videos in it.
private fun PlaylistOps.download(context: Context, list: List<*>) = download(context, list.filterIsInstance<VideoRef>())
private fun PlaylistOps.next(context: Context, list: List<*>) = next(context, list.filterIsInstance<VideoRef>())
