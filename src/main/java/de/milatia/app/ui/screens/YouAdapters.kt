/*
 * Names the compiled pieces of the You screen and the playlist screens call, pointed at the
 * project code that holds them: StateClearAction (PlaylistMenuContent's edit/delete entries) is
 * StateAction ids 11/12 (set the state true), setHomeScreenFlag is that
 * class's ids 15-17, the restart calls of ScreenDispatch run the plain screens with the given
 * composer, and kotlin.uuid.PlaylistPlay is the material icon.
 */
package de.milatia.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.milatia.app.ui.components.EmptyState
import de.milatia.app.ui.components.SectionTitle

import de.milatia.app.ui.components.replay
import de.milatia.app.ui.player.StateAction

@Suppress("UNCHECKED_CAST")
internal fun StateClearAction(state: MutableState<*>, classId: Int): () -> Any? =
    StateAction(state as MutableState<Any?>, classId.toByte())

fun setHomeScreenFlag(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}

internal val PlaylistPlay: ImageVector get() = Icons.AutoMirrored.Filled.PlaylistPlay

fun YtPlaylistScreen(id: String, title: String, actions: AppActions, composer: Composer, changed: Int) =
    replay(composer, changed) { YtPlaylistScreen(id, title, actions) }

fun ChannelScreen(url: String, name: String, actions: AppActions, composer: Composer, changed: Int) =
    replay(composer, changed) { ChannelScreen(url, name, actions) }

/** The You screen's composables as the compiled bodies call them under the facade name YouScreenKt (import … as YouScreenKt). */
object YouScreenCalls {
    /** PlaylistDetailScreen as PromptOrPlaylistDetailRestart restarts it: flags and composer first, then actions and the playlist id. */
    @JvmStatic
    fun PlaylistDetailScreen(changed: Int, composer: Composer, actions: AppActions?, id: String) =
        replay(composer, changed) { PlaylistDetailScreen(actions!!, id) }

    /** The full-width item RecentHistoryItems kind 0 adds after the history row: its content is kept nowhere in the project, so it stays empty. */
    @JvmField
    val afterHistoryGridItem: @androidx.compose.runtime.Composable Any.() -> Unit = {}

    /** The You list's fixed items (ScreenLazyContents case 0) and the offline grid's closing item (case 7): their content is kept nowhere in the project, so they stay empty. */
    @JvmField
    val afterHeaderItem: @androidx.compose.runtime.Composable Any.() -> Unit = {}

    @JvmField
    val afterSettingsItem: @androidx.compose.runtime.Composable Any.() -> Unit = {}

    @JvmField
    val afterActionsItem: @androidx.compose.runtime.Composable Any.() -> Unit = {}

    @JvmField
    val offlineGridEndItem: @androidx.compose.runtime.Composable Any.() -> Unit = {}

    /** Placeholder of the local playlists list without playlists (case 8). */
    @JvmField
    val noPlaylistsPlaceholder: @androidx.compose.runtime.Composable Any.() -> Unit = {
        EmptyState(PlaylistPlay, "Noch keine Playlists", "Lege eine an oder speichere ein Video über ⋮.")
    }

    /** Closing item of the local playlists list (case 8). */
    @JvmField
    val playlistsEndSpacer: @androidx.compose.runtime.Composable Any.() -> Unit = { Spacer(Modifier.height(80.dp)) }

    /** Title of the related videos on the video screen (else branch). */
    @JvmField
    val relatedTitle: @androidx.compose.runtime.Composable Any.() -> Unit = { SectionTitle("Ähnliche Videos") }
}
