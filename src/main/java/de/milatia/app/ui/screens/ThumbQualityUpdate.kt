/*
 * Produces a Settings transform that returns a copy with only one thumbnail field replaced. When
 * isPrimary is false, thumbsMobile is the field that changes.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.Settings
import de.milatia.app.data.ThumbQuality

// Sets one of the two thumbnail-quality fields of Settings.
internal class ThumbQualityUpdate(
    private val quality: ThumbQuality,
    private val isPrimary: Boolean,
) : (Settings) -> Settings {
    override fun invoke(s: Settings): Settings =
        if (isPrimary) s.copy(thumbsWifi = quality) else s.copy(thumbsMobile = quality)
}
