/*
 * Composable body that picks a screen by classId: 1 renders ChannelScreen, while 0 and every other
 * value render YtPlaylistScreen, each given both strings and the actions. The incoming changed
 * value is not used; updateChangedFlags(1) is passed instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ScreenDispatch(
    private val first: String,
    private val second: String,
    private val actions: AppActions,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (classId.toInt()) {
            0 -> YtPlaylistScreen(first, second, actions, composer, updateChangedFlags(1))
            1 -> ChannelScreen(first, second, actions, composer, updateChangedFlags(1))
            else -> YtPlaylistScreen(first, second, actions, composer, updateChangedFlags(1))
        }
    }
}
