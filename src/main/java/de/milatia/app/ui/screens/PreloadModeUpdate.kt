/*
 * Produces a Settings transform that returns a copy with only one preload field replaced. When
 * isPrimary is false, preloadMobile is the field that changes.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.PreloadMode
import de.milatia.app.data.Settings

// Sets one of the two PreloadMode fields of Settings.
internal class PreloadModeUpdate(
    private val mode: PreloadMode,
    private val isPrimary: Boolean,
) : (Settings) -> Settings {
    override fun invoke(s: Settings): Settings =
        if (isPrimary) s.copy(preloadWifi = mode) else s.copy(preloadMobile = mode)
}
