/*
 * Holds every argument of one PlaylistRow call, so the runtime can rerun that exact call later by
 * invoking this object with a fresh composer.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

// Recomposition entry for PlaylistRow with the captured arguments.
internal class PlaylistRowLambda(
    private val title: String,
    private val subtitle: String,
    private val thumb: String,
    private val count: String,
    private val onClick: () -> kotlin.Unit,
    private val menu: ArrayList<*>,
    private val icon: ImageVector,
    private val stripPlaylistId: String,
    private val flags: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed value is ignored. The captured flags get bit 1 forced on and pass
     * through updateChangedFlags, while defaults is handed on as captured.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val flags = Updater.updateChangedFlags(this.flags or 1)
        PlaylistRow(title, subtitle, thumb, count, onClick, menu, icon, stripPlaylistId, composer, flags, defaults)
    }
}
