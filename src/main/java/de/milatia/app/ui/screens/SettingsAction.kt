/*
 * Dispatches one of three click actions by classId: toggling a SponsorBlock category in the stored
 * settings, running a captured callback, or emitting on a text-input adapter's stylus handwriting
 * trigger.
 */
package de.milatia.app.ui.screens

/* Bibliothekszweig (else unten), der private Member von foundation nutzt:
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
*/

import de.milatia.app.account.AccountRepoLambda
import de.milatia.app.data.Store

class SettingsAction(
    private val classId: Int,
    private val arg: Any?,
    private val flag: Boolean,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // Toggles the SponsorBlock category; flag tells whether it is currently selected.
                val key = arg as String
                Store.updateSettings(AccountRepoLambda(1, key, flag))
            }
            // Here arg must be a () -> Unit, since the unchecked cast fails only when it is
            // invoked. If flag is false, this branch and the next do nothing.
            1 -> if (flag) (arg as () -> Unit)()
            /* Bibliothekszweig (Compose foundation); stylusHandwritingTrigger ist dort privat:
            else -> if (flag) (arg as AndroidLegacyPlatformTextInputServiceAdapter).stylusHandwritingTrigger?.tryEmit(Unit)
            */
        }
    }
}
