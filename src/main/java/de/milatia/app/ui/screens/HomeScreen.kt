/*
 * Renders the start screen: a header, a row of section switches and one feed, or a status card
 * when the user is signed out or offline. Sign-in, connectivity and stored app data are collected
 * as state, so any change recomposes the screen. The chosen section is an index: 0 to 3 are fixed
 * sections and 4 is the "Mehr" entry, whose feed is named by moreTitle. Feeds for extra sections
 * are fetched through loadCategory, which tries a matching YouTube chip first and falls back to
 * the category's browse id.
 */
package de.milatia.app.ui.screens

import de.milatia.app.account.AccountRepoLambda22
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.outlined.DataSaverOn
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.FeedPage
import de.milatia.app.data.AppData
import de.milatia.app.data.DownloadStatus
import de.milatia.app.data.Store
import de.milatia.app.data.ThemeChoice
import de.milatia.app.net.Net
import de.milatia.app.account.Account
import de.milatia.app.ui.centeredMaxWidth
import de.milatia.app.ui.theme.LocalDesign
import de.milatia.app.ui.theme.heroSurface

// vordefinierte Kategorien mit mehreren YouTube-Listennamen als
// Alias-Kandidaten; gemeinsam mit den Account-Chips wird dedupliziert,
// sodass dieselbe Sektion nicht doppelt erscheint.
private val CATEGORIES = listOf(
    Category("Musik",        "UC-9-kyTW8ZkZNDHQJ6FgpwQ", listOf("Musik", "Music")),
    Category("Live",         "UC4R8DWoMoI7CAwX8_LjQHig", listOf("Live", "Livestreams")),
    Category("Gaming",       "UCOpNcN46UbXVtpKMrmU4Abg", listOf("Gaming", "Videospiele")),
    Category("Podcasts",     "FEpodcasts_destination",   listOf("Podcasts")),
    Category("Sport",        "UCEgdi0XIXXZ-qJOFPf4JSKw", listOf("Sport", "Sports")),
    Category("Nachrichten",  "UCYfdidRxbB8Qhf0Nx7ioOYw", listOf("Nachrichten", "News")),
    Category("Lernen",       "UCtFRv9O2AHqOZjjynzrv-xg", listOf("Lernen", "Learning")),
)

/**
 * Start: Kopfzeile + Sektions-Tabs + Feed.
 * Ohne Anmeldung oder offline statt des Feeds eine Status-Karte (Downloads & Netz).
 */
@Composable
fun HomeScreen(actions: AppActions) {
    // Any change in these three flows recomposes the screen, so going offline swaps the feed for
    // the status card at once.
    val signedIn by Account.signedIn.collectAsState()
    val online by Net.online.collectAsState()
    val data by Store.data.collectAsState()

    // "Mehr" merkt sich die zuletzt gewählte Sektion
    var selected by rememberSaveable { mutableIntStateOf(0) }
    // Index 4 only has a meaning together with this name. It is saveable like the index, so both
    // survive recreation; null shows the plain "Mehr" label.
    var moreTitle by rememberSaveable { mutableStateOf<String?>(null) }
    // Plain remember, not rememberSaveable, so an open menu comes back closed after recreation
    // while the chosen section is kept.
    var moreExpanded by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxSize()) {
        TopHeader(actions)

        // Either condition shows only the status card; tabs and feeds are not composed, but the
        // selection state stays for when the user is back online and signed in.
        if (!signedIn || !online) {
            // Status-Karte, ohne Anmeldung der Anmelde-Eintrag, dann die zuletzt gesehenen Videos: AccountRepoLambda22 id 9.
            val list = AccountRepoLambda22(actions, rememberUpdatedState(data), rememberUpdatedState(online), rememberUpdatedState(signedIn), 9)
            LazyColumn(
                modifier = Modifier.centeredMaxWidth(860.dp),
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                list(this)
            }
            // Leaves only the Column lambda, so nothing below is composed in this case.
            return@Column
        }

        // Einträge fürs Mehr-Menü: Chips von YouTube + vordefinierte Kategorien,
        // dedupliziert (bekannte Kategorien nicht doppelt hinter dem Mehr-Menü)
        val dupes = setOf("alle", "all", "musik", "music", "live")
        // Chip names are compared in lower case. The "all" chip is dropped, and so are Musik and
        // Live because they have fixed tabs. Example: chips Alle, Music, Podcasts, Kochen leave
        // Podcasts, Kochen.
        val chips = HomeChips.chips.map { it.name }.filterNot { it.lowercase() in dupes }
        // drop(2) skips the Musik and Live categories. distinctBy keeps the first of each
        // lower-cased name, so a chip beats a category of the same name. Continuing the example
        // gives Podcasts, Kochen, Gaming, Sport, Nachrichten, Lernen.
        val tabs = (chips + CATEGORIES.drop(2).map { it.name }).distinctBy { it.lowercase() }
        // Both layouts use the same index scheme, so switching the theme keeps the selected
        // section.
        if (LocalDesign.current.choice == ThemeChoice.RETRO) {
            // Retro: Schalter-Leiste statt Tab-Reihe – Startseite, Abos,
            // Musik, Live und „Mehr“.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The order of these labels must match the indices 0 to 3 in the when block below.
                listOf("Startseite", "Abos", "Musik", "Live").forEachIndexed { idx, t ->
                    SectionPill(
                        selected = selected == idx,
                        label = t,
                        onClick = { selected = idx },
                    )
                }
                // The Box anchors the dropdown menu to the pill, so the menu opens under it.
                Box {
                    SectionPill(
                        selected = selected == 4,
                        label = moreTitle ?: "Mehr",
                        icon = Icons.Filled.ArrowDropDown,
                        onClick = { moreExpanded = true },
                    )
                    DropdownMenu(
                        expanded = moreExpanded,
                        onDismissRequest = { moreExpanded = false },
                    ) {
                        tabs.forEach { name ->
                            DropdownMenuItem(
                                text = { Text(name) },
                                onClick = {
                                    moreTitle = name
                                    selected = 4
                                    moreExpanded = false
                                },
                            )
                        }
                    }
                }
            }
        } else {
            // With four fixed tabs plus "Mehr", index 4 always falls on the last tab, so the
            // indicator follows the menu choice.
            PrimaryScrollableTabRow(
                selectedTabIndex = selected,
                containerColor = Color.Transparent,
                edgePadding = 12.dp,
                divider = {},
            ) {
                listOf("Startseite", "Abos", "Musik", "Live").forEachIndexed { idx, t ->
                    Tab(
                        selected = selected == idx,
                        onClick = { selected = idx },
                        text = {
                            Text(
                                text = t,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        },
                    )
                }
                // A click only opens the menu. selected becomes 4 when an item is chosen, so
                // opening and then dismissing the menu keeps the previous section.
                Tab(
                    selected = selected == 4,
                    onClick = { moreExpanded = true },
                    text = {
                        Box {
                            Text(
                                text = moreTitle ?: "Mehr",
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            DropdownMenu(
                                expanded = moreExpanded,
                                onDismissRequest = { moreExpanded = false },
                            ) {
                                tabs.forEach { name ->
                                    DropdownMenuItem(
                                        text = { Text(name) },
                                        onClick = {
                                            moreTitle = name
                                            selected = 4
                                            moreExpanded = false
                                        },
                                    )
                                }
                            }
                        }
                    },
                )
            }
        }

        // Each index maps to one content call. Only 0, 2, 3 and the "Mehr" branch use FeedList,
        // each with its own feed key.
        when (selected) {
            // The home feed loads through loadHomePage (which also fills the chips), with page size
            // and prefetch of 100. The category feeds below use 40.
            0 -> FeedList(Feeds.home, actions, onLoadMore = { loadHomePage() }, pageSize = 100, prefetch = 100)
            1 -> SubscriptionsContent(actions)
            2 -> FeedList(Feeds.forKey("cat:Musik"), actions, onLoadMore = { loadCategory("Musik") }, pageSize = 40)
            3 -> FeedList(Feeds.forKey("cat:Live"), actions, onLoadMore = { loadCategory("Live") }, pageSize = 40)
            else -> {
                // Copies the delegated state into a local val so it can be smart-cast to non-null
                // and captured by the lambda below.
                val name = moreTitle
                if (name == null) {
                    // Index 4 without a name falls back to home. The reset runs in an effect, not
                    // during composition, because writing state while composing would start
                    // another recomposition.
                    LaunchedEffect(Unit) { selected = 0 }
                } else {
                    // key(name) gives each "Mehr" entry its own composition, so state remembered
                    // inside FeedList does not carry over when switching from one entry to another
                    // at this call site.
                    key(name) {
                        FeedList(Feeds.forKey("cat:$name"), actions, onLoadMore = { loadCategory(name) }, pageSize = 40)
                    }
                }
            }
        }
    }
}

/** Mehr-Sektion laden: Chip-more() oder Kategorie-Browse. */
suspend fun loadCategory(name: String): FeedPage {
    // Resolves a name to aliases. For a known category the aliases come from the table; for a
    // chip-only name the name itself is the only alias. Example: "Gaming" matches a chip named
    // "Videospiele" as well as one named "Gaming".
    val cat = CATEGORIES.firstOrNull { it.name == name }
    val aliases = cat?.aliases ?: listOf(name)
    val chip = HomeChips.chips.firstOrNull { c -> aliases.any { it.equals(c.name, ignoreCase = true) } }
    // A failed call to more is turned into null so that the browse fallback can still run. A
    // failure from browse itself reaches the caller.
    val page = chip?.token?.let { runCatching { AccountRepo.more(it) }.getOrNull() }
    // An empty page counts as no result and goes on to the fallback.
    if (page != null && page.items.isNotEmpty()) return page
    // Names without a category entry, such as a chip like "Kochen", have no browse id to fall back
    // on, so error() throws an IllegalStateException carrying this message.
    if (cat == null) error("Für „$name“ gibt es gerade keine Inhalte")
    return AccountRepo.browse(cat.browseId)
}

/**
 * A pill-shaped switch for the retro layout. RoundedCornerShape(50) is 50 percent corners.
 * Selected pills are filled with primary and have a matching border; unselected pills use surface
 * with an onSurface border. The end padding shrinks from 16 to 10 dp when a trailing icon is
 * shown.
 */
@Composable
private fun SectionPill(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    icon: ImageVector? = null,
) {
    val c = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(50)
    val bg = if (selected) c.primary else c.surface
    val fg = if (selected) c.onPrimary else c.onSurface
    Row(
        modifier = Modifier
            .height(36.dp)
            .clip(shape)
            .background(bg)
            .border(1.5.dp, if (selected) c.primary else c.onSurface, shape)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = if (icon != null) 10.dp else 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = fg, fontSize = 14.sp, maxLines = 1)
        if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = fg)
    }
}

/** StatusCard as HomeScreenLambda9 (kind 0) calls it: with the composer and flags it was given. */
@JvmName("StatusCardCompiled")
internal fun StatusCard(data: AppData, online: Boolean, actions: AppActions, composer: androidx.compose.runtime.Composer, changed: Int) =
    de.milatia.app.ui.runWith(composer, changed) { StatusCard(data, online, actions) }

/** Status-Karte statt des Feeds (Netz-Zeile + Downloads). */
@Composable
private fun StatusCard(data: AppData, online: Boolean, actions: AppActions) {
    val spec = LocalDesign.current
    val metered by Net.metered.collectAsState()
    // Only downloads with status DONE count; queued or failed ones are left out of the figure and
    // out of the button check below.
    val done = data.downloads.count { it.status == DownloadStatus.DONE }

    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .heroSurface(RoundedCornerShape(22.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Picks the text and icon color to match what heroSurface draws: onHero when the design
        // has a hero, otherwise onPrimary.
        val contentColor = if (spec.hero != null) spec.onHero else MaterialTheme.colorScheme.onPrimary
        Icon(
            if (online) Icons.Outlined.DataSaverOn else Icons.Outlined.WifiOff,
            null,
            Modifier.size(32.dp),
            tint = contentColor,
        )
        Column(Modifier.padding(start = 14.dp).weight(1f)) {
            // Offline is checked first. The metered flag only picks between the mobile and Wi-Fi
            // quality settings while online.
            val line = when {
                !online -> "Offline – deine Downloads sind da"
                metered -> "Mobile Daten · ${data.settings.qualityMobile}p"
                else -> "WLAN · ${data.settings.qualityWifi}p"
            }
            Text(line, color = contentColor, fontWeight = FontWeight.Bold)
            Text(
                "$done offline gespeichert · mobil verbraucht: ${data.stats.mobileBytes.bytes()}",
                color = contentColor.copy(alpha = 0.85f),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The Downloads button only appears when at least one download is finished.
        if (done > 0) TextButton(onClick = { actions.openDownloads() }) { Text("Downloads", color = contentColor) }
    }
}

/**
 * FeedList so, wie der Start ihn aufruft: onLoadMore lädt die erste Seite (und jede beim
 * Aktualisieren), höchstens pageSize Einträge werden gezeigt, bis prefetch wird vorgeladen.
 */
@Composable
fun FeedList(state: FeedState, actions: AppActions, onLoadMore: suspend () -> FeedPage, pageSize: Int, prefetch: Int = 0) =
    FeedList(state, actions, load = onLoadMore, prefill = prefetch, limit = pageSize)
