/*
 * Compiled-form entries of FeedScreensKt.kt: the restart blocks (TopHeaderRestart, FeedListRestart,
 * ChannelAvatarContent, SidebarRowContent) call these composables with a composer and flags from
 * plain code, under the facade name FeedScreensKt; these hand on through replay. A set bit of
 * defaults leaves that parameter at its default, as the compiled calls mean it.
 */
@file:Suppress("UNCHECKED_CAST")

package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import de.milatia.app.account.FeedPage
import de.milatia.app.account.FeedVideo
import de.milatia.app.account.SubChannel
import de.milatia.app.ui.components.replay
import de.milatia.app.ui.components.scoped

object FeedScreensKt {
    @JvmStatic
    fun TopHeader(actions: AppActions?, title: String?, composer: Composer, changed: Int, defaults: Int) =
        replay(composer, changed) { TopHeader(actions!!, if (defaults and 2 != 0) null else title) }

    @JvmStatic
    fun FeedList(
        state: FeedState?, actions: AppActions?, load: Function1<*, *>, playlist: Boolean, applyVisibility: Boolean,
        prefill: Int, limit: Int, filter: Function1<*, *>?, remove: RemoveSpec?, header: Function1<*, *>?,
        composer: Composer, changed: Int, defaults: Int,
    ) = replay(composer, changed) {
        FeedList(
            state!!, actions!!, load as suspend () -> FeedPage,
            playlist = defaults and 8 == 0 && playlist,
            applyVisibility = defaults and 16 != 0 || applyVisibility,
            prefill = if (defaults and 32 != 0) 0 else prefill,
            limit = if (defaults and 64 != 0) Int.MAX_VALUE else limit,
            filter = if (defaults and 128 != 0) null else filter as ((FeedVideo) -> Boolean)?,
            remove = if (defaults and 256 != 0) null else remove,
            header = if (defaults and 512 != 0 || header == null) ({}) else header as LazyGridScope.() -> Unit,
        )
    }

    @JvmStatic
    fun SubFilterChips(changed: Int, composer: Composer) = replay(composer, changed) { SubFilterChips() }

    /** SignInPrompt as PromptOrPlaylistDetailRestart restarts it: flags and composer first. */
    @JvmStatic
    fun SignInPrompt(changed: Int, composer: Composer, actions: AppActions?, message: String) =
        replay(composer, changed) { SignInPrompt(actions!!, message) }
}

@JvmName("ChannelAvatarCompiled")
fun ChannelAvatar(ch: SubChannel, size: Dp, composer: Composer, changed: Int) =
    replay(composer, changed) { ChannelAvatar(ch, size) }

@JvmName("SidebarRowCompiled")
fun SidebarRow(selected: Boolean, onClick: () -> Unit, content: Any, composer: Composer, changed: Int) =
    replay(composer, changed) { SidebarRow(selected, onClick, scoped<RowScope>(content)) }
