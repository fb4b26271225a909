package de.milatia.app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import de.milatia.app.data.ChannelRef

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Klick auf den Abo-Knopf: busy setzen und das Umschalten im Scope starten. */
internal fun subscribeClick(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    channelUrl: String,
    subscribed: Boolean,
    channel: ChannelRef,
    context: Context
): () -> Unit = {
    busy.value = true
    scope.launch { subscribeToggle(channelUrl, subscribed, channel, context, busy) }
}
