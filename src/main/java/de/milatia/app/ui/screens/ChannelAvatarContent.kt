/*
 * Composable body that renders ChannelAvatar for one subscribed channel at the stored size,
 * passing a fixed value through updateChangedFlags instead of the caller's changed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.Dp
import de.milatia.app.account.SubChannel

internal class ChannelAvatarContent(
    private val channel: SubChannel,
    private val avatarSize: Dp,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        ChannelAvatar(
            channel,
            this.avatarSize,
            composer,
            updateChangedFlags(49)
        )
    }
}
