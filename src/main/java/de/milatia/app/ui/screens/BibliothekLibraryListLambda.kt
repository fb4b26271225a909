/*
 * Builds the library grid. It adds a leading full-width row, then up to 25 history entries or a
 * fixed empty-state row, then another fixed row. Signed-in users then get tiles for the two
 * built-in lists, a playlists header and their account playlists, which come from
 * ytPlaylistsState. Everyone else gets a single row built from actions instead. All states are
 * read when invoke runs, so each call rebuilds the content from their current values.
 */
package de.milatia.app.ui.screens

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridScope as LazyGridIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance as ComposableLambdaImpl
import de.milatia.app.ui.player.noContentType
import de.milatia.app.ui.player.itemKeys

import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.AppData
import de.milatia.app.ui.components.PlaylistsContentLambda
import de.milatia.app.ui.fullItem
import de.milatia.app.ui.screens.listItemKey

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.WatchLater

class BibliothekLibraryListLambda(
    private val actions: AppActions,
    private val loggedInState: MutableState<Boolean>,
    private val historyState: MutableState<AppData>,
    private val context: Context,
    private val feedStateA: MutableState<Any?>,
    private val feedStateB: MutableState<Any?>,
    private val headerState: MutableState<Any?>,
    private val ytPlaylistsState: MutableState<List<YtPlaylist>?>,
    private val offlineStateA: MutableState<Any?>,
    private val offlineStateB: MutableState<Any?>
) : (LazyGridIntervalContent) -> Unit {
    override fun invoke(lazyGridIntervalContent: LazyGridIntervalContent) {
        fullItem(
            lazyGridIntervalContent,
            ComposableLambdaImpl(
                -2088754690,
                true,
                LibraryHeaderContent(actions, loggedInState, 1)
            )
        )
        // take returns the whole list when it is shorter than 25, so a history of 10 entries gives
        // 10 entries here.
        val items = historyState.value.history.take(25)
        // An empty history gets a single fixed row in place of the history row, which keeps the
        // rows below it in the same order.
        if (items.isEmpty()) {
            fullItem(lazyGridIntervalContent, noHistoryPlaceholder)
        } else {
            fullItem(
                lazyGridIntervalContent,
                ComposableLambdaImpl(
                    716021666,
                    true,
                    HomeScreenLambda9(historyState, actions, items)
                )
            )
        }
        fullItem(lazyGridIntervalContent, afterHistoryRow)
        // component1 reads the state's current value, so whether the signed-in section appears is
        // decided on every invoke.
        if (loggedInState.component1()) {
            // Each built-in list is an id, label and icon triple. The id also builds the item key,
            // giving lib-WL and lib-LL.
            for (entry in listOf(
                Triple(
                    "WL",
                    "Später ansehen",
                    Icons.Filled.WatchLater
                ),
                Triple("LL", "Videos, die dir gefallen", Icons.Filled.ThumbUp)
            )) {
                val icon = entry.component3()
                val label = entry.component2()
                val id = entry.component1()
                lazyGridIntervalContent.item(
                    key = "lib-" + id,
                    contentType = null as Any?,
                    content = ComposableLambdaImpl(
                        -490611128,
                        true,
                        YtPlaylistEditOrTile(
                            id,
                            context,
                            actions,
                            label,
                            icon,
                            feedStateA,
                            feedStateB
                        )
                    )
                )
            }
            fullItem(
                lazyGridIntervalContent,
                ComposableLambdaImpl(
                    -367580336,
                    true,
                    PlaylistsContentLambda(headerState, 1)
                )
            )
            // Null means the playlists are not loaded. loadYtPlaylists sets null when signed out
            // or offline, so this branch shows a placeholder row. An empty list instead gives zero
            // items.
            val playlists = ytPlaylistsState.value
            if (playlists == null) {
                fullItem(lazyGridIntervalContent, offlinePlaylistsPlaceholder)
            } else {
                // Watch Later and Liked already have their own tiles above
                val userPlaylists = playlists.filter { it.id != "WL" && it.id != "LL" }
                // Count, keys, content types and item content are all built from userPlaylists, so
                // each index refers to the filtered list and not to the unfiltered playlists.
                lazyGridIntervalContent.items(
                    count = userPlaylists.size,
                    key = itemKeys(listItemKey(3), userPlaylists, 9),
                    contentType = noContentType(userPlaylists, 1),
                    itemContent = ComposableLambdaImpl(
                        -1117249557,
                        true,
                        accountPlaylistItems(
                            userPlaylists,
                            context,
                            actions,
                            offlineStateA,
                            offlineStateB
                        )
                    )
                )
            }
        } else {
            // Without sign-in only this row follows the history part, and the feed, playlist and
            // offline states are never read.
            fullItem(
                lazyGridIntervalContent,
                ComposableLambdaImpl(
                    -1440102375,
                    true,
                    SignInCardContent(actions, 1)
                )
            )
        }
    }
}
