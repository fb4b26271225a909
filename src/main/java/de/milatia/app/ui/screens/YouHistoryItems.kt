/*
 * Names AccountRepoLambda22 (ids 9-11, Home's list signed out or offline, the running downloads and the offline playlist as
 * lazy content) calls, written from it or pointed at the project code that holds them: the item keys
 * (listItemKey; id 3 keys BibliothekLibraryListLambda's account playlists), the content type of the running downloads (none, noContentType),
 * the rows of the recently watched videos (historyRowItem, VideoRow), the
 * sign-in item (YouScreen's AccountCard), the placeholders and the history header, and the running
 * download rows (LibraryScreenActiveListItem).
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.HistoryEntry
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.SectionTitle
import de.milatia.app.ui.components.VideoRow
import de.milatia.app.ui.components.replay

/** Schlüssel: id 0 ein Verlaufseintrag (seine Video-ID), id 3 eine Konto-Playlist („pl-“ + ID), sonst ein Video der Playlist (seine ID). */
internal fun listItemKey(id: Int): (Any?) -> Any? = { item ->
    when (id) {
        0 -> (item as HistoryEntry).video.id
        3 -> "pl-" + (item as YtPlaylist).id
        else -> (item as VideoRef).id
    }
}

/** Eine Zeile des Verlaufs je Index: das Video, ein Tipp öffnet es mit dem Verlauf als Warteschlange. */
@Suppress("UNCHECKED_CAST")
internal fun historyRowItem(list: List<*>, actions: AppActions, @Suppress("UNUSED_PARAMETER") id: Byte): (LazyItemScope, Int, Composer, Int) -> Unit {
    val videos = (list as List<HistoryEntry>).map { it.video }
    return { _, index, composer, changed ->
        replay(composer, changed) {
            val video = videos[index]
            VideoRow(video, { actions.openVideo(video, videos) }, actions.video)
        }
    }
}

/** Anmelde-Eintrag, solange niemand angemeldet ist. */
internal fun SignInCardContent(actions: AppActions, @Suppress("UNUSED_PARAMETER") id: Byte): (Any?, Composer, Int) -> Unit =
    { _, composer, changed -> replay(composer, changed) { AccountCard(false, null, null, actions) } }

/** Platzhalter ohne Verlauf. */
internal val noHistoryPlaceholder: @Composable Any.() -> Unit = {
    Text(
        "Noch keine Videos angesehen", Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/** Kopf des Verlaufs mit „Leeren“. */
internal val historyHeader: @Composable Any.() -> Unit = {
    SectionTitle("Verlauf", action = historySectionAction)
}

/** Platzhalter einer leeren Playlist. */
internal val emptyPlaylistPlaceholder: @Composable Any.() -> Unit = {
    Text(
        "Die Playlist ist leer", Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/** Zeilen der laufenden Downloads: LibraryScreenActiveListItem über die Liste und die drei Aktionen. */
@Suppress("UNCHECKED_CAST")
internal fun activeListItems(items: ArrayList<*>, onRetry: Function1<*, *>, onRemove: Function1<*, *>, onCancel: Function1<*, *>) =
    LibraryScreenActiveListItem(
        items as ArrayList<DownloadEntry>, onRetry as (DownloadEntry) -> Unit,
        onRemove as (DownloadEntry) -> Unit, onCancel as (DownloadEntry) -> Unit,
    )

/** RecentHistoryItems' key of a history entry (id 10). */
internal fun historyEntryKey(@Suppress("UNUSED_PARAMETER") id: Int): (Any?) -> Any? = listItemKey(0)

/** The list's items with the body as a ComposableLambda (as composableLambdaInstance builds it). */
internal fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key, contentType) { index -> itemContent.invoke(this, index, currentComposer, 1) }

/**
 * composableLambdaInstance as AccountRepoLambda22 builds its items (import … as ComposableLambdaImpl): a
 * plain function of the block's arity (3 for item, 4 for items), so its casts to composable function
 * types hold (a ComposableLambda reports arity 2 to Kotlin's function casts).
 */
internal fun ComposableItem(key: Int, tracked: Boolean, block: Any): Any {
    val lambda = androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)
    return if (block is Function4<*, *, *, *, *>) {
        { scope: Any?, index: Any?, composer: Composer, changed: Int -> lambda.invoke(scope, index, composer, changed) }
    } else {
        { scope: Any?, composer: Composer, changed: Int -> lambda.invoke(scope, composer, changed) }
    }
}
