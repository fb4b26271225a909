/*
 * Renders a playlist's header with its title, a meta line, a description, a thumbnail, action
 * buttons and a menu. The text comes from the videos loaded into the feed state and from the
 * optional header state. Each button callback is cached in the composer's remembered slots and is
 * rebuilt only when a value it captures (context, playlistId or actions) changes. Edit and delete
 * entries appear only when canEdit is true. Remembered slots are read in a fixed order, so adding,
 * removing or reordering them shifts which stored value each read returns.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.QueuePlayNext
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import de.milatia.app.account.PlaylistHeader
import de.milatia.app.ui.components.PlaylistHeaderView
import de.milatia.app.ui.components.PlaylistMenuItem
import de.milatia.app.ui.compat.shouldExecute

internal class PlaylistMenuContent(
    private val state: FeedState,
    private val context: Context,
    private val playlistId: String,
    private val canEdit: Boolean,
    private val title: String,
    private val actions: AppActions,
    private val headerState: MutableState<PlaylistHeader?>,
    private val editState: MutableState<*>,
    private val deleteState: MutableState<*>,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs only when shouldExecute allows it; otherwise skipToGroupEnd leaves the
        // earlier output in place.
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
            val list = state.items.map { it.video }
            // Maps the header's privacy value to a German label; a missing header or an unknown
            // value gives an empty string, which the filter below drops.
            val headerPrivacy = headerState.value?.privacy?.let {
                if (it == "PUBLIC") "Öffentlich"
                else if (it == "UNLISTED") "Nicht gelistet"
                else if (it == "PRIVATE") "Privat"
                else ""
            } ?: ""
            // Empty parts are dropped before joining, so privacy "Privat" with summary S gives
            // "Privat · S", and an empty label gives just S; the second argument to summary is
            // true whenever state.token is set.
            val meta = listOf(
                headerPrivacy,
                PlaylistOps.summary(
                    list,
                    state.token != null,
                )
            ).filter { it.isNotEmpty() }.joinToString(" · ")
            val description = headerState.value?.description ?: ""
            // Uses the first loaded video's thumbnail, or an empty string while no videos are
            // loaded.
            val thumbnail = list.firstOrNull()?.thumbnail ?: ""

            val empty = Composer.Empty
            var playNext = composer.rememberedValue()
            // The non-short-circuit or makes all three changed checks run and record their current
            // inputs on every pass; the empty check builds the lambda on first composition. Like
            // the header buttons, it reads restrictedMode when tapped.
            if (composer.changedInstance(context) or composer.changed(playlistId) or
                composer.changedInstance(actions) || playNext == empty
            ) {
                playNext = { PlaylistOps.enqueue(context, playlistId, false, restricted = actions.restrictedMode) }
                composer.updateRememberedValue(playNext)
            }
            val playNextItem =
                PlaylistMenuItem("Als Nächstes abspielen", Icons.Default.QueuePlayNext, playNext as () -> Unit)

            val editItem: PlaylistMenuItem?
            if (canEdit) {
                // Each branch uses its own group key, so when canEdit flips, the remembered edit
                // action sits in a separate group from the empty branch.
                composer.startReplaceGroup(-1026061965)
                var onEdit = composer.rememberedValue()
                if (onEdit == empty) {
                    // Built only when the slot is empty and reused on every later recomposition.
                    onEdit = StateClearAction(editState, 11)
                    composer.updateRememberedValue(onEdit)
                }
                editItem = PlaylistMenuItem("Bearbeiten", Icons.Default.Edit, onEdit as () -> Unit)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1743076496)
                composer.endReplaceGroup()
                editItem = null
            }

            val deleteItem: PlaylistMenuItem?
            if (canEdit) {
                composer.startReplaceGroup(-1026058125)
                var onDelete = composer.rememberedValue()
                if (onDelete == empty) {
                    onDelete = StateClearAction(deleteState, 12)
                    composer.updateRememberedValue(onDelete)
                }
                deleteItem = PlaylistMenuItem("Löschen", Icons.Default.Delete, onDelete as () -> Unit)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1742957456)
                composer.endReplaceGroup()
                deleteItem = null
            }

            // listOfNotNull drops the absent edit and delete entries, so a playlist that cannot be
            // edited shows only the play-next entry.
            val items = listOfNotNull(playNextItem, editItem, deleteItem)

            var onLoadAll = composer.rememberedValue()
            // When tapped, this shows a toast only in restricted mode and does nothing otherwise.
            if (composer.changedInstance(actions) || onLoadAll == empty) {
                onLoadAll = {
                    if (actions.restrictedMode) actions.toast("Im eingeschränkten Modus nicht verfügbar")
                    else Unit
                }
                composer.updateRememberedValue(onLoadAll)
            }
            var onShuffleAll = composer.rememberedValue()
            // The next three callbacks also capture actions, so a new actions instance rebuilds
            // them; restrictedMode is read when the callback is tapped, not when it is built.
            if (composer.changedInstance(context) or composer.changed(playlistId) or
                composer.changedInstance(actions) || onShuffleAll == empty
            ) {
                onShuffleAll = {
                    PlaylistOps.enqueue(
                        context,
                        playlistId,
                        true,
                        restricted = actions.restrictedMode
                    )
                }
                composer.updateRememberedValue(onShuffleAll)
            }
            var onMerge = composer.rememberedValue()
            if (composer.changedInstance(context) or composer.changed(playlistId) or
                composer.changedInstance(actions) || onMerge == empty
            ) {
                onMerge = {
                    PlaylistOps.mergeIntoCurrent(
                        context,
                        playlistId,
                        restricted = actions.restrictedMode
                    )
                }
                composer.updateRememberedValue(onMerge)
            }
            var onPlayAll = composer.rememberedValue()
            if (composer.changedInstance(context) or composer.changed(playlistId) or
                composer.changedInstance(actions) || onPlayAll == empty
            ) {
                onPlayAll = {
                    PlaylistOps.enqueue(
                        context,
                        playlistId,
                        false,
                        restricted = actions.restrictedMode
                    )
                }
                composer.updateRememberedValue(onPlayAll)
            }
            var onSaveAlbum = composer.rememberedValue()
            // Depends only on context and playlistId, the only values this lambda captures.
            if (composer.changedInstance(context) or composer.changed(playlistId) || onSaveAlbum == empty) {
                onSaveAlbum = { PlaylistOps.saveAsMusicAlbum(context, playlistId, false) }
                composer.updateRememberedValue(onSaveAlbum)
            }
            PlaylistHeaderView(
                this@PlaylistMenuContent.title,
                meta,
                description,
                thumbnail,
                onLoadAll as () -> Unit,
                onShuffleAll as () -> Unit,
                onMerge as () -> Unit,
                onPlayAll as () -> Unit,
                onSaveAlbum as () -> Unit,
                items,
                this@PlaylistMenuContent.playlistId,
                composer,
                0,
                0
            )
        } else {
            // A skipped recomposition keeps the header emitted earlier unchanged.
            composer.skipToGroupEnd()
        }
    }
}
