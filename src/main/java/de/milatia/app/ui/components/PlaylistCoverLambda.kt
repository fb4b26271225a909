/*
 * Replays one PlaylistCover call from its captured texts, icon, modifier and cover URL whenever
 * the runtime asks for recomposition.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Recomposition entry for PlaylistCover with the captured arguments.
internal class PlaylistCoverLambda(
    private val title: String,
    private val subtitle: String,
    private val description: String,
    private val icon: ImageVector,
    private val modifier: Modifier,
    private val coverUrl: String,
    private val flags: Int,
    private val flags2: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The changed argument is not read. The captured flags are re-marked with bit 1 before
     * updateChangedFlags, and flags2 is forwarded unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val flags = Updater.updateChangedFlags(this.flags or 1)
        PlaylistCover(title, subtitle, description, icon, modifier, coverUrl, composer, flags, flags2)
    }
}
