/*
 * Captures the arguments of one PlaylistHeaderView call, including its five action callbacks, so
 * that exact call can be replayed on recomposition with whatever composer the runtime supplies.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer

// Recomposition entry for PlaylistHeaderView with the captured arguments.
internal class PlaylistHeaderViewLambda(
    private val title: String,
    private val meta: String,
    private val description: String,
    private val thumbnail: String,
    private val onLoadAll: () -> kotlin.Unit,
    private val onShuffle: () -> kotlin.Unit,
    private val onMerge: () -> kotlin.Unit,
    private val onPlayAll: () -> kotlin.Unit,
    private val onSaveAlbum: () -> kotlin.Unit,
    private val menu: List<*>,
    private val playlistId: String,
    private val flags: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Only composer comes from the caller and changed is unused. The flags are rebuilt from the
     * captured value with bit 1 set, and defaults goes through untouched.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val flags = Updater.updateChangedFlags(this.flags or 1)
        PlaylistHeaderView(title, meta, description, thumbnail, onLoadAll, onShuffle, onMerge, onPlayAll, onSaveAlbum, menu, playlistId, composer, flags, defaults)
    }
}
