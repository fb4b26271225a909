/*
 * Channel page: banner, header (avatar, name, subscribers, subscribe when signed in), "Alle abspielen",
 * the chips Neueste/Beliebt and the video grid with paging. Loading, paging and re-sorting run through
 * ChannelLoadTask, ChannelLoadMoreTask and ChannelRefreshTask.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.milatia.app.R
import de.milatia.app.account.Account
import de.milatia.app.data.ChannelPage
import de.milatia.app.data.ListItem
import de.milatia.app.ui.components.NetImage

/** Sortierung der Kanalvideos: 0 Neueste, 1 Beliebt. */
fun channelSortIndex(sort: MutableState<Int>): Int = sort.value

fun setChannelLoading(loading: MutableState<Boolean>, value: Boolean) {
    loading.value = value
}

/**
 * Every piece of state below is remembered with url as its key, so opening another channel in the
 * same slot starts with an empty list, no page, sort 0 and no error; listState is not keyed that
 * way.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChannelScreen(url: String, name: String, actions: AppActions) {
    val items = remember(url) { mutableStateListOf<ListItem>() }
    val page = remember(url) { mutableStateOf<ChannelPage?>(null) }
    val next = remember(url) { mutableStateOf<org.schabi.newpipe.extractor.Page?>(null) }
    val error = remember(url) { mutableStateOf<String?>(null) }
    val sort = remember(url) { mutableStateOf(0) }
    val popToken = remember(url) { mutableStateOf<String?>(null) }
    val sorting = remember(url) { mutableStateOf(false) }
    val loadingMore = remember(url) { mutableStateOf(false) }
    val listState = rememberLazyGridState()
    // The first load runs once per url and is handed items, page, next and error; the screen shows
    // a spinner until page is set.
    LaunchedEffect(url) { ChannelLoadTask(url, items, page, next, error).run() }
    val refresh = remember(url) { ChannelRefreshTask(items, listState, page, sort, next, popToken, sorting) }
    // This effect also fires on the first composition, while page is still null, so the guard
    // keeps refresh from running before the first load; after that, each change of sort runs it
    // again.
    LaunchedEffect(sort.value) { if (page.value != null) refresh.run() }
    val shouldLoadMore = remember(listState) {
        // derivedStateOf recomposes readers only when the boolean flips, not on every scroll. For
        // example, with 30 items in the layout, a last visible index of 24 gives 24 >= 24, which
        // is true; with no visible items, last is -1.
        derivedStateOf {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            items.isNotEmpty() && last >= info.totalItemsCount - 6
        }
    }
    val loadMore = remember(url) { ChannelLoadMoreTask(items, shouldLoadMore, loadingMore, sorting, popToken, sort, page, next) }
    // Keying on items.size as well runs the task again after a batch is appended, so another batch
    // can follow while the end is still in view.
    LaunchedEffect(shouldLoadMore.value, items.size) { loadMore.run() }
    // Angemeldet zeigt der Kopf den Abo-Knopf.
    val header = remember { mutableStateOf(Account.signedIn.value) }
    // Runs once while the screen stays composed and keeps header in step with the sign-in flow;
    // the initial read gives header a value before the first emission arrives.
    LaunchedEffect(Unit) { Account.signedIn.collect { header.value = it } }

    Column(Modifier.fillMaxSize()) {
        Row(Modifier.windowInsetsPadding(WindowInsets.statusBars).padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton({ actions.back() }) { Icon(painterResource(R.drawable.ic_arrow_back), null) }
            // Until the page arrives, the title is the name passed in.
            Text(page.value?.channel?.name ?: name, style = MaterialTheme.typography.titleLarge, maxLines = 1)
        }
        val p = page.value
        if (p == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                val e = error.value
                if (e != null) Text(e, color = MaterialTheme.colorScheme.onSurfaceVariant) else CircularProgressIndicator()
            }
            // Leaves the Column early, so no grid is built until a page exists.
            return@Column
        }
        // The grid's content: the compiled ChannelScreenItemsLambda (banner, header, play all, chips, items, progress).
        val content = ChannelScreenItemsLambda(p, items, header, actions, sort as MutableState<Any?>, sorting, loadingMore)
        // Adaptive(320.dp) fits as many columns of at least 320dp as the width allows; for
        // example, a width of 700dp gives 2 columns.
        LazyVerticalGrid(GridCells.Adaptive(320.dp), Modifier.fillMaxSize(), listState, content = content)
    }
}

@Composable
internal fun VideoRowChannel(item: ListItem.Channel, actions: AppActions) {
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        NetImage(item.channel.avatar, Modifier.size(44.dp).clip(CircleShape), null)
        // remember keyed on item builds the click action once per channel entry instead of on
        // every recomposition.
        OutlinedButton(remember(item) { OpenChannelAction(actions, item.channel, 0) }, Modifier.padding(start = 14.dp)) {
            Text(item.channel.name)
        }
    }
}

