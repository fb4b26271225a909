/*
 * Names ScreenLazyContents calls, pointed at the project code
 * that holds them or written from it: item$default of the lazy list, the grid's items taking a
 * ComposableLambda, launch$default and FeedScreensKt.backgroundScope (case 6), the item keys (case 7: a
 * download, case 8: a local playlist; the queue and the related videos of the video screen by section
 * and index), the item contents (LibraryScreenOfflineListItem, PlaylistsScreenItem, the queue and
 * related rows of the video screen), the queue title (QueueSection), LocalPlaylistsOrRecentRow (id 0)
 * and the sign-in item (SignInCardContent).
 */
@file:Suppress("UNCHECKED_CAST")

package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

import de.milatia.app.account.FeedVideo
import de.milatia.app.data.AppData
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.Playlist
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.VideoRow
import de.milatia.app.ui.player.itemKeys
import de.milatia.app.ui.components.replay
import de.milatia.app.ui.components.scoped

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** LazyListIntervalContent.item$default as written: mask 3 leaves key and content type at their defaults. */
internal object YouListContent {
    @Suppress("UNUSED_PARAMETER")
    fun `item$default`(content: LazyListScope, item: Any, mask: Int) = content.item(content = scoped<LazyItemScope>(item))
}

/** DelayKt.launch$default as written: context and start at their defaults (mask 3). */
internal object YouLaunch {
    @Suppress("UNUSED_PARAMETER")
    fun `launch$default`(scope: CoroutineScope, context: Nothing?, start: Nothing?, block: suspend CoroutineScope.() -> Unit, mask: Int) =
        scope.launch(block = block)
}

/** FeedScreensKt.backgroundScope (FeedScreensKt.kt). */
internal object YouFeedScreens {
    val backgroundScope: CoroutineScope get() = de.milatia.app.ui.screens.backgroundScope
}

/** Case 6, first job: the removal on the account, restored on failure (removeFromPlaylistOrRestore). */
internal fun removeOnAccountJob(
    playlistId: String, video: FeedVideo, state: FeedState, index: Int, context: Context, @Suppress("UNUSED_PARAMETER") continuation: Nothing?,
): suspend CoroutineScope.() -> Unit = { removeFromPlaylistOrRestore(playlistId, video, state, index, context) }

/** Case 6, second job: the snackbar with undo (showUndoSnackbar). */
internal fun undoSnackbarJob(
    snackbar: androidx.compose.material3.SnackbarHostState, state: FeedState, video: FeedVideo, index: Int, playlistId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Nothing?,
): suspend CoroutineScope.() -> Unit = { showUndoSnackbar(snackbar, state, video, index, playlistId) }

/** Schlüssel: id 11 ein Download (seine ID), id 14 eine lokale Playlist (ihre ID). */
internal fun downloadOrPlaylistKey(id: Byte): (Any?) -> Any? = { item ->
    when (id.toInt()) {
        11 -> (item as DownloadEntry).id
        else -> (item as Playlist).id
    }
}

/** Schlüssel der Warteschlange (id 27) und der ähnlichen Videos (sonst) je Abschnitt und Index: ein Video kann in beiden und mehrfach stehen. */
internal fun queueOrRelatedKey(id: Byte): (Int, Any?) -> Any = { index, item ->
    (if (id.toInt() == 27) "q" else "r") + index + ":" + (item as VideoRef).id
}

/** Schlüssel je Index über Index und Element (itemsIndexed). */
internal fun indexedKey(
    keyOf: (Int, Any?) -> Any, list: List<*>, id: Byte,
): (Int) -> Any = itemKeys(keyOf, list, id)

/** Zeilen der fertigen Downloads: LibraryScreenOfflineListItem kind 0. */
internal fun offlineListItems(
    items: ArrayList<*>, onPlay: Function2<*, *, *>, list: ArrayList<*>, onDelete: Function1<*, *>, actions: AppActions,
) = LibraryScreenOfflineListItem(
    items as ArrayList<DownloadEntry>, onPlay as (DownloadEntry, ArrayList<DownloadEntry>) -> Unit,
    list as ArrayList<DownloadEntry>, onDelete as (DownloadEntry) -> Unit, actions,
)

/** Zeilen der lokalen Playlists: PlaylistsScreenItem mit den Zielen Löschen (target) und Umbenennen (renaming). */
internal fun localPlaylistItems(
    items: List<Playlist>, actions: AppActions, context: Context, appData: MutableState<*>, target: MutableState<*>, renaming: MutableState<*>,
): (LazyItemScope, Int, Composer, Int) -> Unit = { scope, index, composer, changed ->
    replay(composer, changed) {
        with(scope) {
            PlaylistsScreenItem(items, index, actions, appData.value as AppData, context, target as MutableState<String?>, renaming as MutableState<String?>)
        }
    }
}

/** Kopf der Warteschlange: QueueSection.QueueTitle. */
internal fun queueTitleItem(index: MutableState<*>, queue: MutableState<*>, @Suppress("UNUSED_PARAMETER") id: Byte): (LazyItemScope, Composer, Int) -> Unit {
    val section = QueueSection(index as MutableState<Int>, queue as MutableState<List<*>>)
    return { scope, composer, changed -> replay(composer, changed) { with(section) { scope.QueueTitle() } } }
}

/**
 * Zeilen der Warteschlange (id 0: first die Liste, second die Warteschlange; ein Tipp spielt den
 * Eintrag an seiner Stelle) und der ähnlichen Videos (sonst: second die Aktionen; ein Tipp öffnet
 * das Video).
 */
internal fun queueOrRelatedRow(
    list: List<*>, second: Any?, @Suppress("UNUSED_PARAMETER") third: Any?, id: Byte,
): (LazyItemScope, Int, Composer, Int) -> Unit = { _, index, composer, changed ->
    replay(composer, changed) {
        val v = list[index] as VideoRef
        if (id.toInt() == 0) {
            VideoRow(v, PlayQueueItem(v, index, second as MutableState<List<VideoRef>>))
        } else {
            val actions = second as AppActions
            VideoRow(v, { actions.openVideo(v, listOf(v)) }, actions.video)
        }
    }
}

/** Ids 1 and 2 are the sign-in item (SignInCardContent); the content of the others is kept nowhere in the project, so it stays empty. */
internal fun signInOrEmptyItem(actions: AppActions, id: Byte): (Any?, Composer, Int) -> Unit =
    if (id.toInt() == 1 || id.toInt() == 2) SignInCardContent(actions, id) else { _, _, _ -> }
