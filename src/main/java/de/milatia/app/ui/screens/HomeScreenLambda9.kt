/*
 * One Function3 class carries several unrelated home-screen callbacks, where three captured values
 * and a kind byte pick which branch invoke runs. Each branch casts the captures and its three
 * arguments to the types it expects. Most branches are composable content: p1 is a layout scope,
 * p2 the composer and p3 the changed bitmask. Kind 3 is instead a plain callback taking two
 * strings and a Privacy value. Event handlers are cached through rememberedValue and
 * updateRememberedValue and rebuilt only when their inputs change, so these remember calls must
 * keep the same order on every recomposition.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import de.milatia.app.ui.screens.HomeLazyRow.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.WatchLater
import de.milatia.app.ui.screens.HomeButtons.FilledTonalButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.end
import androidx.compose.runtime.MutableState
import de.milatia.app.ui.RootLambdas.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.milatia.app.account.Privacy
import de.milatia.app.data.AppData
import de.milatia.app.data.StoreLambda5
import de.milatia.app.data.VideoRef
import de.milatia.app.player.NowPlaying
import de.milatia.app.ui.components.VideoMenuActionLambda
import de.milatia.app.ui.components.DescriptionText
import de.milatia.app.ui.components.EmptyState
import de.milatia.app.ui.components.MenuItem
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.ui.player.StateAction
import de.milatia.app.ui.theme.ThemeLambda1
import kotlinx.coroutines.CoroutineScope
import de.milatia.app.ui.compat.shouldExecute

/** Gemeinsame Lambda-Klasse der Startseite; [kind] wählt den Inhalt. */
@Suppress("UNCHECKED_CAST")
class HomeScreenLambda9(
    private val captured0: Any?,
    private val captured1: Any?,
    private val captured2: Any?,
    private val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Reorders its arguments so actions lands in captured0, the state in captured1 and the list in
     * captured2, selecting kind 2, the horizontal row branch.
     */
    constructor(state: MutableState<*>, actions: AppActions, list: List<*>) : this(actions, state, list, 2)

    /**
     * Stores actions, the NowPlaying value and the Function0 in that capture order with kind 6; no
     * branch matches 6, so invoke takes the else branch that shows the description.
     */
    constructor(playing: NowPlaying, function: Function0<*>, actions: AppActions) : this(actions, playing, function, 6)

    /**
     * Puts the state in captured1 and the VideoRef in captured2 with kind 1, the menu-items
     * branch; kinds 0, 3, 4 and 5 are reachable only through the primary constructor.
     */
    constructor(actions: VideoActions, ref: VideoRef, state: MutableState<*>) : this(actions, state, ref, 1)

    /**
     * Always returns Unit; a cast throws ClassCastException if the captures or arguments do not
     * match the types the chosen kind expects.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val modifier = Modifier
        val empty = Composer.Companion.Empty
        val unit = Unit
        val zero = 0
        // Any kind outside 0 to 5, including 6, falls into the else branch.
        when (kind.toInt()) {
            0 -> {
                val actions = captured0 as AppActions
                val appDataState = captured1 as MutableState<*>
                val loadingState = captured2 as MutableState<*>
                val lazyItemScope = p1 as LazyItemScope
                val composer = p2 as GapComposer
                val bitmask = p3 as Int
                // Every composable branch uses this gate: the body runs only when shouldExecute
                // allows it, otherwise skipToGroupEnd leaves the earlier output in place.
                if (composer.shouldExecute(bitmask and 1, (bitmask and 17) != 16)) {
                    // Both state values are read inside the composable body, so a change to either
                    // one recomposes this content with the new AppData and loading flag.
                    val appData = appDataState.value as AppData
                    val loading = loadingState.value as Boolean
                    StatusCard(appData, loading, actions, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            1 -> {
                val actions = captured0 as VideoActions
                val ref = captured2 as VideoRef
                val menuOpen = captured1 as MutableState<*>
                val columnScope = p1 as ColumnScope
                val composer = p2 as GapComposer
                val bitmask = p3 as Int
                if (composer.shouldExecute(bitmask and 1, (bitmask and 17) != 16)) {
                    // Each side of this if opens a replace group with its own key, and the single
                    // end call after the if closes whichever was opened, so the group structure
                    // stays balanced whether or not the item is shown.
                    if (!actions.hideWatchLater) {
                        composer.startReplaceGroup(69968984)
                        val watchLater = Icons.Default.WatchLater
                        // The non-short-circuit or makes both change checks run every time,
                        // keeping the composer's recorded slots in a fixed order; the handler, a
                        // VideoMenuActionLambda with selector 0, is rebuilt only when actions or ref
                        // changed or nothing is stored yet.
                        val isChanged5 = composer.changed(actions) or composer.changedInstance(ref)
                        var watchLaterClick = composer.rememberedValue()
                        if (isChanged5 || watchLaterClick === empty) {
                            watchLaterClick = VideoMenuActionLambda(actions, ref, menuOpen, 0)
                            composer.updateRememberedValue(watchLaterClick)
                        }
                        MenuItem(watchLater, "Zu \u201eSp\u00e4ter ansehen\u201c hinzuf\u00fcgen", watchLaterClick as () -> Unit, composer, 6)
                    } else {
                        composer.startReplaceGroup(-2125818275)
                    }
                    composer.end(false)
                    // The next four items follow the same remember pattern and differ only in
                    // icon, label and the selector 1 to 4 given to VideoMenuActionLambda; unlike the
                    // first item they are always shown.
                    val headphones = Icons.Default.Headphones
                    val isChanged4 = composer.changed(actions) or composer.changedInstance(ref)
                    var audioClick = composer.rememberedValue()
                    if (isChanged4 || audioClick === empty) {
                        audioClick = VideoMenuActionLambda(actions, ref, menuOpen, 1)
                        composer.updateRememberedValue(audioClick)
                    }
                    MenuItem(headphones, "Nur Ton abspielen", audioClick as () -> Unit, composer, 6)
                    val download = Icons.Default.Download
                    val isChanged3 = composer.changed(actions) or composer.changedInstance(ref)
                    var downloadClick = composer.rememberedValue()
                    if (isChanged3 || downloadClick === empty) {
                        downloadClick = VideoMenuActionLambda(actions, ref, menuOpen, 2)
                        composer.updateRememberedValue(downloadClick)
                    }
                    MenuItem(download, "Herunterladen", downloadClick as () -> Unit, composer, 6)
                    val playlistAdd = Icons.AutoMirrored.Default.PlaylistAdd
                    val isChanged2 = composer.changed(actions) or composer.changedInstance(ref)
                    var playlistClick = composer.rememberedValue()
                    if (isChanged2 || playlistClick === empty) {
                        playlistClick = VideoMenuActionLambda(actions, ref, menuOpen, 3)
                        composer.updateRememberedValue(playlistClick)
                    }
                    MenuItem(playlistAdd, "Zu Playlist hinzuf\u00fcgen", playlistClick as () -> Unit, composer, 6)
                    val share = Icons.Default.Share
                    val isChanged = composer.changed(actions) or composer.changedInstance(ref)
                    var shareClick = composer.rememberedValue()
                    if (isChanged || shareClick === empty) {
                        shareClick = VideoMenuActionLambda(actions, ref, menuOpen, 4)
                        composer.updateRememberedValue(shareClick)
                    }
                    MenuItem(share, "Teilen", shareClick as () -> Unit, composer, 6)
                    // A null onRemove yields an empty replace group and no item; otherwise a
                    // delete item is shown with its label taken from actions.removeLabel.
                    val onRemove = actions.onRemove
                    if (onRemove == null) {
                        composer.startReplaceGroup(-2125335110)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2125335109)
                        val removeLabel = actions.removeLabel
                        val delete = Icons.Default.Delete
                        // This handler is keyed on the onRemove function itself rather than on
                        // actions, and is built as a MenuRemoveAction with selector 13 over
                        // onRemove, ref and the state.
                        val isChanged7 = composer.changed(onRemove) or composer.changedInstance(ref)
                        var removeClick = composer.rememberedValue()
                        if (isChanged7 || removeClick === empty) {
                            removeClick = MenuRemoveAction(onRemove, ref, menuOpen, 13)
                            composer.updateRememberedValue(removeClick)
                        }
                        MenuItem(delete, removeLabel, removeClick as () -> Unit, composer, zero)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            2 -> {
                val list = captured2 as List<*>
                val historyState = captured1 as MutableState<*>
                val actions = captured0 as AppActions
                val lazyGridItemScope = p1 as LazyGridItemScope
                val composer = p2 as GapComposer
                val bitmask = p3 as Int
                if (composer.shouldExecute(bitmask and 1, (bitmask and 17) != 16)) {
                    // The row gets 16 dp side padding and 12 dp between items; its item content is
                    // a StoreLambda5 with selector 22 over the list, actions and state.
                    val paddingValues = PaddingValues(horizontal = 16.dp)
                    val spacedBy = Arrangement.spacedBy(12.dp)
                    // The content lambda is rebuilt when the list instance, the state object or
                    // the actions instance changes; otherwise the stored one is handed to LazyRow
                    // again.
                    val isChanged = composer.changedInstance(list) or composer.changed(historyState) or composer.changedInstance(actions)
                    var rowContent = composer.rememberedValue()
                    if (isChanged || rowContent === empty) {
                        rowContent = StoreLambda5(list, actions, historyState, 22)
                        composer.updateRememberedValue(rowContent)
                    }
                    LazyRow(
                        null,
                        null,
                        paddingValues,
                        spacedBy,
                        null,
                        null,
                        false,
                        null,
                        rowContent as Function1<*, *>,
                        composer,
                        24960,
                        491,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            3 -> {
                val context = captured0 as Context
                val creating = captured1 as MutableState<Boolean>
                val reload = captured2 as MutableState<Any?>
                val name = p1 as String
                val description = p2 as String
                val privacy = p3 as Privacy
                // Not composable: the Boolean state is set to false before the create call, so the
                // flag is already false when createYt runs.
                creating.value = false
                // Only the first string and the Privacy value are forwarded; null is passed as the
                // fourth argument, and a StateAction with selector 8 over the second state
                // is passed last.
                PlaylistOps.createYt(context, name, privacy, null, StateAction(reload, 8))
                return unit
            }

            4 -> {
                val feedState = captured0 as FeedState
                val coroutineScope = captured1 as CoroutineScope
                val function = captured2 as Function1<*, *>
                val lazyGridItemScope = p1 as LazyGridItemScope
                val composer = p2 as GapComposer
                val bitmask = p3 as Int
                if (composer.shouldExecute(bitmask and 1, (bitmask and 17) != 16)) {
                    val cloudOff = Icons.Default.CloudOff
                    // Shows a cloud-off empty-state panel, and a null error becomes an empty
                    // subtitle, so the panel always gets a subtitle string.
                    val error = feedState.error
                    // The extra content is a remembered composable lambda built from ThemeLambda1
                    // with selector 14 over the coroutine scope, the feed state and the function.
                    EmptyState(
                        icon = cloudOff,
                        title = "Konnte nicht geladen werden",
                        subtitle = error ?: "",
                        modifier = null,
                        extra = rememberComposableLambda(740246213, ThemeLambda1(coroutineScope, feedState, function, 14), composer),
                        composer = composer,
                        changed = 24624,
                        changed1 = 8,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            5 -> {
                val function = captured0 as Function2<*, *, *>
                val arrayList = captured1 as ArrayList<*>
                val s = captured2 as String
                val lazyGridItemScope = p1 as LazyGridItemScope
                val composer = p2 as GapComposer
                val bitmask = p3 as Int
                if (composer.shouldExecute(bitmask and 1, (bitmask and 17) != 16)) {
                    // The click handler, a PlayAllAction with selector 18, is rebuilt only when the
                    // Function2 or the list instance changes.
                    val isChanged = composer.changed(function) or composer.changedInstance(arrayList)
                    var playAll = composer.rememberedValue()
                    if (isChanged || playAll === empty) {
                        playAll = PlayAllAction(function, arrayList, 18)
                        composer.updateRememberedValue(playAll)
                    }
                    // The button is padded 16 dp on all sides, and its content is
                    // PlayOrScrimLabel over the captured string with selector 0, wrapped by
                    // rememberComposableLambda.
                    FilledTonalButton(
                        onClick = playAll as () -> Unit,
                        modifier = modifier.padding(16.dp),
                        enabled = false,
                        shape = null,
                        colors = null,
                        elevation = null,
                        border = null,
                        content = rememberComposableLambda(-994787505, PlayOrScrimLabel(s, 0), composer),
                        composer = composer,
                        changed = 805306416,
                        changed1 = 508,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }

            else -> {
                // Reached for kind 6 and any other unmatched kind, this branch shows the
                // now-playing description with a seek handler.
                val nowPlaying = captured1 as NowPlaying
                val function = captured2 as Function0<*>
                val actions = captured0 as AppActions
                val boxScope = p1 as BoxScope
                val composer = p2 as GapComposer
                val bitmask = p3 as Int
                if (composer.shouldExecute(bitmask and 1, (bitmask and 17) != 16)) {
                    // The Context is read from LocalContext during composition rather than taken
                    // from the captures, and it is one of the keys of the seek handler.
                    val context = composer.consume(LocalContext)
                    val description = nowPlaying.description
                    // The seek handler, a StoreLambda5 with selector 24, is rebuilt when the
                    // Function0, actions or context instance changes.
                    val changed = composer.changed(function) or composer.changedInstance(actions) or composer.changedInstance(context)
                    var onSeek = composer.rememberedValue()
                    if (changed || onSeek === empty) {
                        onSeek = StoreLambda5(function, actions, context, 24)
                        composer.updateRememberedValue(onSeek)
                    }
                    // Because of 1000L, durationMs is computed in Long arithmetic, so long
                    // durations cannot overflow Int; for example, a 95-second video gives 95000.
                    DescriptionText(
                        description = description,
                        videoId = nowPlaying.video.id,
                        durationMs = 1000L * nowPlaying.video.durationSec,
                        modifier = modifier.padding(12.dp),
                        onSeek = onSeek as Function1<*, *>,
                        composer = composer,
                        changed = 3072,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
