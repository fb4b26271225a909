/*
 * Flips a channel subscription through AccountRepo, shows the outcome as a short toast and clears
 * busy afterwards.
 */
package de.milatia.app.ui.screens

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import de.milatia.app.account.AccountRepo
import de.milatia.app.data.ChannelRef

/**
 * Schaltet das Abo um, meldet das Ergebnis per Toast und setzt busy danach zurueck.
 */
suspend fun subscribeToggle(
    channelUrl: String,
    subscribed: Boolean,
    channel: ChannelRef,
    context: Context,
    busy: MutableState<Boolean>
) {
    // Requests the negated state; failures are captured instead of propagating.
    runCatching { AccountRepo.setSubscribed(channelUrl, !subscribed, channel) }
        .onSuccess {
            Toast.makeText(context, if (subscribed) "Abo beendet" else "Abonniert", Toast.LENGTH_SHORT).show()
        }
        .onFailure {
            Toast.makeText(context, "Fehlgeschlagen: ${it.message}", Toast.LENGTH_SHORT).show()
        }
    // Reached after either outcome, so busy is cleared even when the call fails.
    busy.value = false
}
