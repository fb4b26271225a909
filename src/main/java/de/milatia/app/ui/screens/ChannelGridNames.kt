/*
 * Names ChannelScreenItemsLambda (the channel grid as lazy content) calls, written from it: the sort
 * chips (channelSortChips kind 1, QueueSection's chips), the items' content type (none, as
 * noContentType), the row of a video or a channel, the progress rows while re-sorting
 * and while loading more, and fullItem/items taking the content as a ComposableLambda.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.milatia.app.data.ListItem
import de.milatia.app.ui.components.VideoRow
import de.milatia.app.ui.components.replay
import de.milatia.app.ui.player.noContentType

/** Die Chips Neueste/Beliebt über der Sortierung (kind 1; die Kanalliste ändern sie nicht). */
@Suppress("UNCHECKED_CAST")
internal fun channelSortChips(sort: MutableState<*>, @Suppress("UNUSED_PARAMETER") sorting: MutableState<*>, @Suppress("UNUSED_PARAMETER") kind: Byte): (LazyGridItemScope, Composer, Int) -> Unit =
    { scope, composer, changed ->
        replay(composer, changed) {
            val section = QueueSection(sort as MutableState<Int>, remember { mutableStateOf<List<*>>(emptyList<Any>()) })
            with(section) { scope.QueueChips() }
        }
    }

/** Inhaltstyp der Kanaleinträge: keiner. */
internal fun channelItemContentType(list: List<*>, id: Byte): (Int) -> Any? = noContentType(list, id)

/** Ein Kanaleintrag je Index: ein Video öffnet sich allein, ein Kanal über seinen Knopf. */
internal fun channelGridItem(items: List<ListItem>, actions: AppActions, @Suppress("UNUSED_PARAMETER") id: Byte): (LazyGridItemScope, Int, Composer, Int) -> Unit =
    { _, index, composer, changed ->
        replay(composer, changed) {
            when (val item = items[index]) {
                is ListItem.Video -> VideoRow(item.video, OpenVideoAction(actions, item), actions.video)
                is ListItem.Channel -> VideoRowChannel(item, actions)
            }
        }
    }

/** Fortschritt, solange neu sortiert wird. */
internal val resortProgress: @Composable LazyGridItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** Fortschritt, solange weitere Videos laden. */
internal val loadMoreProgress: @Composable LazyGridItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** fullItem with the content as composableLambdaInstance builds it. */
internal fun LazyGridScope.fullItem(content: ComposableLambda) = fullItem(this, content)

/** The grid's items with span (null) and the body as a ComposableLambda (BibliothekAdapters' items). */
internal fun LazyGridScope.items(count: Int, key: ((Int) -> Any)?, @Suppress("UNUSED_PARAMETER") span: Nothing?, contentType: (Int) -> Any?, itemContent: ComposableLambda) =
    items(count, key, contentType, itemContent)
