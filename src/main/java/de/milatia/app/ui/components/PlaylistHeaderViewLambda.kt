/*
 * Captures the arguments of one PlaylistHeaderView call, including its five action callbacks, so
 * that exact call can be replayed on recomposition with whatever composer the runtime supplies.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer

// Recomposition entry for PlaylistHeaderView with the captured arguments.
internal class PlaylistHeaderViewLambda(
    private val playlistId: String,
    private val title: String,
    private val description: String,
    private val owner: String,
    private val onPlay: () -> kotlin.Unit,
    private val onShuffle: () -> kotlin.Unit,
    private val onAddToQueue: () -> kotlin.Unit,
    private val onEdit: () -> kotlin.Unit,
    private val onDelete: () -> kotlin.Unit,
    private val items: List<*>,
    private val coverUrl: String,
    private val flags: Int,
    private val flags2: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Only composer comes from the caller and changed is unused. The flags are rebuilt from the
     * captured value with bit 1 set, and flags2 goes through untouched.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val flags = Updater.updateChangedFlags(this.flags or 1)
        PlaylistHeaderView(playlistId, title, description, owner, onPlay, onShuffle, onAddToQueue, onEdit, onDelete, items, coverUrl, composer, flags, flags2)
    }
}
