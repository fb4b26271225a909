package de.milatia.app.ui.screens

import androidx.compose.runtime.Composable

import de.milatia.app.data.ChannelRef

/** Abo-Knopf fuer den Kanal als Composable-Inhalt. */
internal fun subscribeButtonContent(channelUrl: String, channel: ChannelRef): @Composable () -> Unit = {
    SubscribeButton(channelUrl, channel)
}
