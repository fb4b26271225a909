/*
 * Settings transforms that write one switch (written from its caller, ui/player/PlayerViewLambda0 ids 15
 * and 19-23); the id is the switch's place among the Boolean fields of Settings: 1 autoPip,
 * 3 preferDownloaded, 4 reportHistory, 5 sponsorBlock, 6 hideShorts, 7 hideWatched.
 */
package de.milatia.app.player

import de.milatia.app.data.Settings

class SwitchSettingUpdate(private val id: Byte, private val value: Boolean) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val s = input as Settings
        return when (id.toInt()) {
            1 -> s.copy(autoPip = value)
            3 -> s.copy(preferDownloaded = value)
            4 -> s.copy(reportHistory = value)
            5 -> s.copy(sponsorBlock = value)
            6 -> s.copy(hideShorts = value)
            else -> s.copy(hideWatched = value)
        }
    }
}
