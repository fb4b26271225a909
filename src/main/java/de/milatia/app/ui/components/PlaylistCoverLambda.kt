/*
 * Replays one PlaylistCover call from its captured texts, icon, modifier and playlist id whenever
 * the runtime asks for recomposition.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Recomposition entry for PlaylistCover with the captured arguments.
internal class PlaylistCoverLambda(
    private val thumb: String,
    private val count: String,
    private val label: String,
    private val icon: ImageVector,
    private val modifier: Modifier,
    private val playlistId: String,
    private val flags: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The changed argument is not read. The captured flags are re-marked with bit 1 before
     * updateChangedFlags, and defaults is forwarded unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val flags = Updater.updateChangedFlags(this.flags or 1)
        PlaylistCover(thumb, count, label, icon, modifier, playlistId, composer, flags, defaults)
    }
}
