/*
 * Composable screens for the subscriptions feed, a channel list, playlists and the top bar, built
 * around FeedList, which shows any paged video feed. A screen passes FeedList a shared FeedState
 * and a suspend loader. FeedList fills the state with the first page, filters it through visible
 * and an optional predicate, and calls loadNextPage with the stored continuation token to append
 * more pages. That happens near the end of the grid, or until a prefill count of items is visible.
 * FeedState objects come from Feeds and outlive the composables. Subscription sort, filter and
 * sidebar selection live in SubsUi, and hide settings and watch records come from Store.data.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.milatia.app.R
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.FeedPage
import de.milatia.app.account.FeedVideo
import de.milatia.app.account.PlaylistHeader
import de.milatia.app.account.Privacy
import de.milatia.app.account.SubChannel
import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice
import de.milatia.app.net.Net
import de.milatia.app.ui.WidthClass
import de.milatia.app.ui.components.ConfirmDeleteDialog
import de.milatia.app.ui.components.EditPlaylistDialog
import de.milatia.app.ui.components.SheetsLambda20
import de.milatia.app.ui.components.NetImage
import de.milatia.app.ui.components.scoped
import de.milatia.app.ui.theme.LocalDesign
import de.milatia.app.ui.theme.Nature
import de.milatia.app.ui.theme.Retro
import de.milatia.app.ui.theme.tubeColor
import de.milatia.app.ui.widthClass
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Coroutines started here are not tied to any composition, so leaving a screen does not cancel
 * them. The SupervisorJob keeps one failed child from cancelling the others. They run on the main
 * dispatcher.
 */
val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Matches relative upload times that lie within the current day. */
val TODAY_RE = Regex("(Sekunde|Minute|Stunde|second|minute|hour|gerade|just now)")

@Composable
fun AllSubscriptionsScreen(actions: AppActions) {
    val all = AccountRepo.subscriptions.collectAsState()
    val subs by all
    // Runs once when the screen enters composition and only starts loading if the list is still
    // empty at that moment.
    LaunchedEffect(Unit) { loadAllSubscriptions(all) }
    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton({ actions.back() }) {
                Icon(painterResource(R.drawable.ic_arrow_back), null)
            }
            Text("Alle Abos (${subs.size})", style = MaterialTheme.typography.titleLarge)
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // Lazy list keys must be unique, so subs must not contain two channels with the same
            // url.
            items(subs, key = { it.url }) { ch ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { actions.openChannel(ch) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NetImage(ch.avatar, Modifier
                        .size(44.dp)
                        .clip(CircleShape), null)
                    Spacer(Modifier.width(14.dp))
                    Text(ch.name, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

@Composable
fun ChannelAvatar(ch: SubChannel, size: Dp) {
    Box(contentAlignment = Alignment.TopStart) {
        NetImage(ch.channel.avatar,
            Modifier
                .size(size)
                .clip(CircleShape), null)
        // The dot is 28% of the avatar size, e.g. 56.dp gives about 15.7.dp. The outer circle in
        // the background colour, the 2.dp padding and the inner blue circle together form the
        // ring.
        if (ch.hasNew) {
            // Dot for new videos, ringed in the background colour
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .size(size * 0.28f)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.background)
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF3EA6FF)),
            )
        }
    }
}

/**
 * The grid always reads from state.items, and shown is only a filtered view of it. Pull-to-refresh
 * and the error retry button both call refresh, which replaces the whole list. Paging only
 * appends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedList(
    state: FeedState,
    actions: AppActions,
    load: suspend () -> FeedPage,
    playlist: Boolean = false,
    applyVisibility: Boolean = true,
    prefill: Int = 0,
    limit: Int = Int.MAX_VALUE,
    filter: ((FeedVideo) -> Boolean)? = null,
    remove: RemoveSpec? = null,
    header: LazyGridScope.() -> Unit = {},
) {
    val items = state.items
    val scope = rememberCoroutineScope()
    val listState = state.listState
    val data by Store.data.collectAsState()
    // Keyed on state, so the first page is fetched only when the feed has no items yet or they are
    // older than 30 minutes; a FeedState reused from Feeds keeps fresher items without reloading.
    LaunchedEffect(state) { loadFeedListIfStale(state, load) }

    val settings = data.settings
    // visible reads Store.data.value directly, so the hide settings and the watch map are listed
    // as keys to force a recompute when they change. Items and watch map are compared by content,
    // so a refresh with as many new items, or a record turning finished, recomputes as well. The
    // filter is keyed by identity, which is why callers remember their predicate. limit is applied
    // last, after both filters.
    val shown = remember(state, items.toList(), settings.hideShorts, settings.hideWatched, data.watch, filter) {
        var list: List<FeedVideo> = items.toList()
        if (applyVisibility) list = visible(list)
        if (filter != null) list = list.filter(filter)
        list.take(limit)
    }
    LaunchedEffect(state, state.loading, state.token != null) {
        // Keep paging until enough items are visible
        if (prefill > 0 && !state.loading) feedListAutoFill(state, prefill, applyVisibility, limit)
    }
    val nearEnd = remember(state) {
        derivedStateOf {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            // totalItemsCount includes header and error items. With 30 grid items, a last visible
            // index of 24 or more counts as near the end.
            state.items.isNotEmpty() && last >= info.totalItemsCount - 6
        }
    }
    // Keying on items.size re-runs the effect after each append, so paging continues while the end
    // of the grid is still in view. It stops once shown reaches limit.
    LaunchedEffect(nearEnd.value, items.size) {
        feedListLoadMore(state, shown, limit, applyVisibility, nearEnd)
    }

    // The pull indicator is hidden during the very first load, when there are no items yet.
    val showRefreshing = state.loading && !items.isEmpty()
    // Rows for playlists and narrow windows, cards otherwise; the grid, its status cells and the
    // entries are FeedGridContent over FeedListContent.
    val compact = playlist || widthClass() == WidthClass.COMPACT
    @Suppress("UNCHECKED_CAST")
    val grid = FeedGridContent(compact, listState, header as (Any?) -> Unit, state, scope, load as (Any?) -> Unit, shown, remove, actions)
    PullToRefreshBox(showRefreshing, remember(scope, state, load) { FeedRefreshAction(scope, state, load, 1) }, Modifier.fillMaxSize(), content = scoped(grid))
}

/**
 * Picks a logo drawable and styles the "Hu"/"Tube" wordmark by the current ThemeChoice. "Tube"
 * takes tubeColor except in the nature design. Retro adds italics and a small 14sp amber glyph.
 */
@Composable
fun HuTubeLogo(modifier: Modifier) {
    val choice = LocalDesign.current.choice
    val retro = choice == ThemeChoice.RETRO
    val nature = choice == ThemeChoice.NATURE
    val neon = choice == ThemeChoice.NEON
    val tube = tubeColor()
    // Logo drawable and its width/height in dp, by ThemeChoice declaration order
    val (logo, logoSize) = when (choice.ordinal) {
        0 -> R.drawable.logo_klassisch to (32 to 32)
        // Ordinals 1 and 4 share the same drawable. Reordering ThemeChoice entries changes which
        // logo each choice gets.
        1, 4 -> R.drawable.logo_neon to (32 to 32)
        2 -> R.drawable.logo_natur to (40 to 35)
        3 -> R.drawable.logo_material to (32 to 32)
        else -> R.drawable.logo_retro to (44 to 31)
    }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painterResource(logo), null,
            Modifier
                .width(logoSize.first.dp)
                .height(logoSize.second.dp),
        )
        Spacer(Modifier.width(8.dp))
        val text = buildAnnotatedString {
            val huColor = when {
                retro -> Retro.Navy
                nature -> Nature.Cream
                else -> MaterialTheme.colorScheme.onBackground
            }
            withStyle(SpanStyle(color = huColor)) { append("Hu") }
            withStyle(
                SpanStyle(
                    color = if (nature) Nature.Wheat else tube,
                    shadow = if (neon) Shadow(Color(0xFFFF1F3D), blurRadius = 12f) else null,
                )
            ) { append("Tube") }
            if (retro) {
                withStyle(SpanStyle(color = Retro.Amber, fontSize = 14.sp)) { append(" \u2726") }
            }
        }
        val style = MaterialTheme.typography.headlineSmall.copy(
            fontWeight = FontWeight.Black,
            fontStyle = if (retro) FontStyle.Italic else null,
            letterSpacing = if (nature) 1.sp else MaterialTheme.typography.headlineSmall.letterSpacing,
        )
        if (nature) {
            Box {
                // Outline drawn beneath the filled text
                Text(
                    text.text,
                    color = Nature.ForestDeep,
                    style = style.copy(
                        drawStyle = Stroke(
                            width = with(LocalDensity.current) { 3.5.dp.toPx() },
                            join = StrokeJoin.Round,
                        )
                    ),
                )
                Text(text, style = style)
            }
        } else {
            Text(text, style = style)
        }
    }
}

/**
 * The outer padding comes before clip, background and clickable, so the highlight and the click
 * ripple both stay inside a rounded shape inset by 8.dp. The inner padding then spaces the
 * content.
 */
@Composable
fun SidebarRow(selected: Boolean, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) MaterialTheme.colorScheme.surfaceContainerHigh else Color.Transparent)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun SignInPrompt(actions: AppActions, message: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Filled.AccountCircle, null, Modifier.size(64.dp), tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.height(12.dp))
        Text("Mit YouTube anmelden", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Button({ actions.signIn() }) { Text("Anmelden") }
    }
}

@Composable
fun SubFilterChips() {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val chip = SubsSidebarFilterItem(SubFilter.entries)
        items(SubFilter.entries.size) { chip(this, it) }
    }
}

/**
 * The sort menu only writes SubsUi.sort, and the caller re-sorts the channels it passes in. A row
 * counts as selected when its url equals the url of SubsUi.selected.
 */
@Composable
fun SubsSidebar(channels: List<SubChannel>, modifier: Modifier) {
    var sortMenu by remember { mutableStateOf(false) }
    Column(modifier) {
        Box(Modifier.padding(start = 8.dp, top = 4.dp)) {
            TextButton({ sortMenu = true }) {
                Icon(Icons.AutoMirrored.Filled.Sort, null)
            }
            DropdownMenu(sortMenu, { sortMenu = false }) {
                SubSort.entries.forEach { s ->
                    DropdownMenuItem(
                        text = { Text(s.label) },
                        onClick = {
                            SubsUi.sort = s
                            sortMenu = false
                        },
                    )
                }
            }
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            val row = SubsSidebarChannelItem(channels)
            items(channels.size) { row(this, it) }
        }
    }
}

@Composable
fun SubscriptionsContent(actions: AppActions) {
    val signedIn by Account.signedIn.collectAsState()
    val guide by AccountRepo.guideSubs.collectAsState()
    val all = AccountRepo.subscriptions.collectAsState()
    val subs by all
    // Returns before any remember or effect call, so a signed-out user triggers no subscription
    // loading.
    if (!signedIn) {
        SignInPrompt(actions, "Melde dich an, um die neuesten Videos deiner abonnierten Kan\u00e4le zu sehen.")
        return
    }
    val wide = widthClass() != WidthClass.COMPACT
    // The LinkedHashMap keeps insertion order and keeps the first entry per url, so guide entries
    // win over plain subscriptions. Channels found only in subs get hasNew false.
    val channels = remember(guide, subs, SubsUi.sort) {
        // Guide entries first (they carry the new-videos flag), then the remaining subscriptions
        val byUrl = LinkedHashMap<String, SubChannel>()
        for (ch in guide) byUrl[ch.channel.url] = ch
        for (ref in subs) {
            if (!byUrl.containsKey(ref.url)) byUrl[ref.url] = SubChannel(ref, false)
        }
        val merged = byUrl.values.toList()
        // By SubSort declaration order
        when (SubsUi.sort.ordinal) {
            0 -> merged
            1 -> merged.sortedBy { it.channel.name.lowercase() }
            // sortedBy is stable and false sorts before true, so channels with new videos come
            // first and each group keeps the merged order.
            2 -> merged.sortedBy { !it.hasNew }
            else -> throw NoWhenBranchMatchedException()
        }
    }
    LaunchedEffect(Unit) { loadSubscriptionsIfEmpty(all) }

    // Channel selection only applies in the wide layout; the compact layout always shows the
    // combined subscription feed.
    val selected = if (wide) SubsUi.selected else null
    val feed = if (selected == null) Feeds.subs else Feeds.forKey("ch:${selected.url}")
    val filterMode = SubsUi.filter
    val filter: ((FeedVideo) -> Boolean)? =
        if (filterMode == SubFilter.ALL) {
            null
        } else {
            // For SHORTS it keeps only shorts; for any other non-ALL mode it keeps only
            // non-shorts. It is remembered per mode so FeedList's shown list is not recomputed on
            // every recomposition.
            remember(filterMode) { { fv: FeedVideo -> (filterMode == SubFilter.SHORTS) == fv.isShort } }
        }
    val load = if (selected == null) {
        remember<suspend () -> FeedPage> { { loadGuideAndFeed() } }
    } else {
        remember<suspend () -> FeedPage>(selected) { { loadChannelVideos(selected) } }
    }

    if (wide) {
        Row(Modifier.fillMaxSize()) {
            SubsSidebar(channels, Modifier
                .width(300.dp)
                .fillMaxHeight())
            Column(Modifier
                .weight(1f)
                .fillMaxHeight()) {
                SubFilterChips()
                if (selected != null) {
                    Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            selected.name, Modifier.weight(1f),
                            style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold,
                        )
                        TextButton({ actions.openChannel(selected) }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowForward, null)
                        }
                    }
                }
                // A new key per feed discards FeedList's remembered scope and effects when the
                // selected channel changes, which cancels a refresh still running for the previous
                // feed.
                androidx.compose.runtime.key(feed) {
                    FeedList(
                        feed, actions, load,
                        applyVisibility = filterMode != SubFilter.SHORTS,
                        prefill = 40,
                        filter = filter,
                    )
                }
            }
        }
    } else {
        // The avatar row and the filter chips are full-width grid items, so they scroll away
        // together with the feed.
        val header = remember<LazyGridScope.() -> Unit>(channels, actions) {
            {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        items(channels) { ch ->
                            Box(Modifier.clickable { actions.openChannel(ch.channel) }) {
                                ChannelAvatar(ch, 56.dp)
                            }
                        }
                    }
                }
                item(span = { GridItemSpan(maxLineSpan) }) { SubFilterChips() }
            }
        }
        FeedList(
            feed, actions, load,
            applyVisibility = filterMode != SubFilter.SHORTS,
            prefill = 40,
            filter = filter,
            header = header,
        )
    }
}

@Composable
fun SubscriptionsScreen(actions: AppActions) {
    Column(Modifier.fillMaxSize()) {
        TopHeader(actions, "Abos")
        SubscriptionsContent(actions)
    }
}

/**
 * Shows the logo when title is null, otherwise the title. An offline icon appears while Net.online
 * is false, and the account button shows the avatar if Account.info has one.
 */
@Composable
fun TopHeader(actions: AppActions, title: String? = null) {
    val info by Account.info.collectAsState()
    val online by Net.online.collectAsState()
    Row(
        Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(start = 16.dp, top = 4.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (title == null) {
            HuTubeLogo(Modifier.weight(1f))
        } else {
            Text(
                title, Modifier.weight(1f),
                style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold,
            )
        }
        if (!online) {
            Icon(
                Icons.Filled.CloudOff, "Offline", Modifier.padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.error,
            )
        }
        IconButton({ actions.openSearch() }) {
            Icon(Icons.Filled.Search, null)
        }
        IconButton({ actions.openAccount() }) {
            val avatar = info?.avatar
            if (avatar != null) {
                NetImage(avatar, Modifier
                    .size(30.dp)
                    .clip(CircleShape), null)
            } else {
                Icon(Icons.Filled.AccountCircle, null)
            }
        }
    }
}

@Composable
fun YtPlaylistScreen(id: String, title: String, actions: AppActions) {
    // The feed state is looked up by playlist id, so reopening the same playlist reuses its items
    // and paging position.
    val state = remember(id) { Feeds.forKey(id) }
    val context = LocalContext.current
    // Starts as null and is filled as a side effect of load. Title, description and the owned flag
    // appear only after the first page has loaded.
    val header = remember(id) { mutableStateOf<PlaylistHeader?>(null) }
    val editState = remember { mutableStateOf(false) }
    val deleteState = remember { mutableStateOf(false) }
    var editing by editState
    var deleting by deleteState
    val isHistory = id == "FEhistory"
    // History, watch later and liked videos are built-in lists, not user playlists
    val isUserPlaylist = !isHistory && id != "WL" && id != "LL"
    // An empty title from the header falls back to the title passed in by the caller.
    val shownTitle = header.value?.title?.takeIf { it.isNotEmpty() } ?: title

    // History gets a plain layout without editing or removal and loads through AccountRepo.history
    // instead of AccountRepo.playlist.
    if (isHistory) {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton({ actions.back() }) {
                    Icon(painterResource(R.drawable.ic_arrow_back), null)
                }
                Text(
                    title, style = MaterialTheme.typography.titleLarge,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            FeedList(
                state, actions, remember<suspend () -> FeedPage> { { AccountRepo.history() } },
                playlist = true, applyVisibility = false,
            )
        }
        return
    }

    val headerPane: @Composable () -> Unit = {
        Column(
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(16.dp),
        ) {
            IconButton({ actions.back() }) {
                Icon(painterResource(R.drawable.ic_arrow_back), null)
            }
            // Title, meta line, description, play buttons and the ⋮ menu (edit and delete only when owned).
            PlaylistMenuContent(state, context, id, isUserPlaylist && header.value?.owned == true, shownTitle, actions, header, editState, deleteState)
                .invoke(currentComposer, 1)
        }
    }
    // Keyed by id and header, so each playlist gets its own loader. A refresh also updates the
    // header.
    val load = remember<suspend () -> FeedPage>(id, header) {
        {
            val (info, page) = AccountRepo.playlist(id)
            header.value = info
            page
        }
    }
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Watch later always allows removal. User playlists allow it only once the loaded header
    // reports owned, so the option appears only after the first load.
    val remove = if (id == "WL" || (isUserPlaylist && header.value?.owned == true)) {
        val label = if (id == "WL") "Aus \u201eSp\u00e4ter ansehen\u201c entfernen" else "Aus Playlist entfernen"
        // The row is removed from state.items before the request completes; the snackbar offers an
        // undo, and a failed request puts the row back with a toast (ScreenLazyContents case 6).
        val onRemove = remember(state, id, context, scope) {
            ScreenLazyContents(state, scope, id, context, snackbar, 6)
        }
        RemoveSpec(label, id == "WL", onRemove)
    } else {
        null
    }

    // Expanded width splits the screen 40/60 and gives the header its own scroll. Narrower widths
    // put the header into the grid as its first full-span item.
    if (widthClass() == WidthClass.EXPANDED) {
        Row(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .weight(0.4f)
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                headerPane()
            }
            Box(
                Modifier
                    .weight(0.6f)
                    .fillMaxHeight()
                    .windowInsetsPadding(WindowInsets.statusBars)
            ) {
                FeedList(state, actions, load, playlist = true, applyVisibility = false, remove = remove)
                SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
            }
        }
    } else {
        Box(Modifier.fillMaxSize()) {
            val listHeader = remember<LazyGridScope.() -> Unit> {
                { item(span = { GridItemSpan(maxLineSpan) }) { headerPane() } }
            }
            FeedList(
                state, actions, load, playlist = true, applyVisibility = false,
                remove = remove, header = listHeader,
            )
            SnackbarHost(snackbar, Modifier.align(Alignment.BottomCenter))
        }
    }

    if (editing) {
        val current = header.value
        // A privacy string that is unknown or missing maps to null, and that null goes to the
        // dialog.
        val privacy = when (current?.privacy) {
            "PUBLIC" -> Privacy.PUBLIC
            "PRIVATE" -> Privacy.PRIVATE
            "UNLISTED" -> Privacy.UNLISTED
            else -> null
        }
        val onSave = remember(context, id, shownTitle, current, privacy, header) {
            { newTitle: String, newDescription: String, newPrivacy: Privacy? ->
                editing = false
                // Runs in backgroundScope so the request is not cancelled if the screen leaves
                // composition. The local header is updated only after editPlaylist succeeds; a
                // failure shows a toast instead. If no header was loaded, it stays null.
                backgroundScope.launch {
                    runCatching { AccountRepo.editPlaylist(id, newTitle, newDescription, newPrivacy) }
                        .onFailure { PlaylistOps.toast(context, "Fehlgeschlagen: ${it.message}"); return@launch }
                    header.value = current?.copy(
                        title = newTitle,
                        description = newDescription,
                        privacy = newPrivacy?.name ?: current.privacy,
                    )
                }
                Unit
            }
        }
        EditPlaylistDialog(
            "Playlist bearbeiten", shownTitle, current?.description ?: "", privacy,
            { editing = false }, onSave,
        )
    }
    if (deleting) {
        // SheetsLambda20 (else kind): closes the dialog, deletes on PlaylistOps.scope (PlaylistOps.deleteYt with
        // id and name: toast), then LibraryNavAction id 6 leaves this screen.
        val onConfirm = remember(context, id, shownTitle, actions) {
            SheetsLambda20(context, id, shownTitle, deleteState, actions)
        }
        ConfirmDeleteDialog(shownTitle, true, { deleting = false }, onConfirm)
    }
}

/**
 * Returns how many newly added items pass visible, or all new items when applyVisibility is false.
 * The prefill loop in FeedList counts with this number. It returns 0 without loading when there is
 * no token or a load is already running.
 */
suspend fun loadNextPage(state: FeedState, applyVisibility: Boolean): Int {
    val token = state.token ?: return 0
    // loadingMore guards against concurrent loads. The prefill loop and the near-end effect can
    // both call this for the same state.
    if (state.loadingMore) return 0
    state.loadingMore = true
    try {
        val page = AccountRepo.more(token)
        // New items are dropped when their video id is already in the list, so overlapping pages
        // do not create duplicates. Duplicates within one page are not checked.
        val have = state.items.map { it.video.id }.toHashSet()
        val fresh = page.items.filter { it.video.id !in have }
        state.items.addAll(fresh)
        // A continuation equal to the token just used would fetch the same page forever, so paging
        // ends.
        state.token = if (page.continuation == token) null else page.continuation
        val newVisible = if (applyVisibility) visible(fresh) else fresh
        // Example: with hideShorts on, a page of 10 new items that are all shorts gives newVisible
        // empty and raises emptyPages by one. Four such pages in a row end paging.
        if (newVisible.isEmpty()) state.emptyPages++ else state.emptyPages = 0
        // Stop paging after several pages in a row add nothing visible
        if (state.emptyPages >= 4) state.token = null
        return newVisible.size
    } catch (e: CancellationException) {
        // Scrolling away or leaving the screen cancels the load; the token stays for the next one.
        throw e
    } catch (_: Exception) {
        state.token = null
    } finally {
        state.loadingMore = false
    }
    return 0
}

/**
 * Returns a new list and leaves the input unchanged. Settings and watch records are read once per
 * call from the current Store.data value, so callers must re-run it when those change.
 */
fun visible(list: List<FeedVideo>): ArrayList<FeedVideo> {
    val data = Store.data.value
    val s = data.settings
    return list.filterTo(ArrayList()) { fv ->
        if (s.hideShorts && fv.isShort) return@filterTo false
        if (s.hideWatched) {
            val pct = fv.watchedPercent
            // The threshold is inclusive: 89 percent watched stays and 90 is hidden. Otherwise an
            // item is hidden only if its local watch record is marked finished.
            if (pct >= 90) return@filterTo false
            data.watch[fv.video.id]?.let { if (it.finished) return@filterTo false }
        }
        true
    }
}
