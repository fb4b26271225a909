/*
 * Backs two playlist callbacks, chosen by kind. Kind 0 takes the new title, description and
 * privacy and starts a playlist edit. Kind 1 draws one playlist row. That row shows a privacy and
 * count line, a play, audio and queue menu, and a click handler. Kind 1 rebuilds each remembered
 * callback only when its captured inputs change.
 */
package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda1`
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import de.milatia.app.account.PlaylistHeader
import de.milatia.app.account.Privacy
import de.milatia.app.ui.components.SheetsCalls as SheetsKt
import de.milatia.app.ui.components.SheetsLambda18
import de.milatia.app.ui.compat.shouldExecute

// Kind 0: playlist edit callback. Kind 1: playlist grid item with its menu.
class YtPlaylistEditOrTile private constructor(
    val context: Context,
    val playlistId: String,
    val title: String,
    val target: Any?,
    val option: Any?,
    val state: MutableState<Any?>,
    val state2: MutableState<Any?>,
    val kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind 0: target holds the playlist header and option holds the current privacy.
     */
    constructor(context: Context, playlistId: String, title: String, header: PlaylistHeader?, privacy: Privacy, state: MutableState<Any?>, state1: MutableState<Any?>) :
        this(context, playlistId, title, header, privacy, state, state1, 0)

    /**
     * Kind 1: playlistId comes before context here, and target holds the actions while option holds the row
     * icon.
     */
    constructor(playlistId: String, context: Context, actions: AppActions?, title: String, vector: ImageVector?, state: MutableState<Any?>, state1: MutableState<Any?>) :
        this(context, playlistId, title, actions, vector, state, state1, 1)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val header = target as PlaylistHeader?
                val oldPrivacy = option as Privacy
                // The three arguments are the new title, the new description and the new privacy,
                // in that order.
                val name = p1 as String
                val desc = p2 as String
                val privacy = p3 as Privacy
                // state is set to false before the edit call is made.
                state.value = false
                // A null header sends an empty description; the completion callback gets the new
                // values together with state2.
                PlaylistOps.editYt(context, playlistId, title, header?.description ?: "", oldPrivacy, name, desc, privacy, SheetsLambda18(name, desc, privacy, state2, 11))
            }
            else -> {
                val actions = target as AppActions?
                val vector = option as ImageVector?
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                // Drawing is skipped, via skipToGroupEnd, only when the low bits of p3 show
                // unchanged inputs, for example p3 & 0x11 == 16, and the composer permits
                // skipping.
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // The watch-later playlist reads its count from its own state
                    val value = if (playlistId == "WL") state.value as String? else state2.value as String?
                    val meta = listOfNotNull("Privat", value).joinToString(" · ")
                    // For "12 videos" the meta line reads "Privat · 12 videos" and firstWord is
                    // "12". For a null count they are "Privat" and "".
                    val firstWord = value?.substringBefore(' ') ?: ""
                    val empty = Composer.Companion.Empty
                    val changed = composer.changedInstance(context) or composer.changed(playlistId)
                    // The composer reads remembered slots by position, so these four remember
                    // blocks must keep their order on every pass.
                    var nextAction = composer.rememberedValue()
                    if (changed || nextAction === empty) {
                        nextAction = YtPlaylistVideosAction(context, playlistId, 1)
                        composer.updateRememberedValue(nextAction)
                    }
                    val changed1 = composer.changedInstance(context) or composer.changed(playlistId) or composer.changedInstance(actions)
                    var audioAction = composer.rememberedValue()
                    if (changed1 || audioAction === empty) {
                        // With kind 1, the audio action loads the videos and hands them to
                        // PlaylistOps.audio.
                        audioAction = YtPlaylistPlayAction(context, playlistId, actions, 1)
                        composer.updateRememberedValue(audioAction)
                    }
                    val changed2 = composer.changedInstance(context) or composer.changed(playlistId)
                    var downloadAction = composer.rememberedValue()
                    if (changed2 || downloadAction === empty) {
                        downloadAction = YtPlaylistVideosAction(context, playlistId, 2)
                        composer.updateRememberedValue(downloadAction)
                    }
                    // The two trailing menu entries are left null.
                    val menu = SheetsKt.playlistMenu(nextAction as () -> Unit, audioAction as () -> Unit, downloadAction as () -> Unit, null, null)
                    val changed3 = composer.changedInstance(actions) or composer.changed(playlistId) or composer.changed(title)
                    var onClick = composer.rememberedValue()
                    if (changed3 || onClick === empty) {
                        // The click handler is rebuilt only when actions, the playlist id or the
                        // title change.
                        onClick = `GapComposer$$ExternalSyntheticLambda1`(actions, playlistId, title, 15)
                        composer.updateRememberedValue(onClick)
                    }
                    SheetsKt.PlaylistRow(title, meta, "", firstWord, onClick as () -> Unit, menu, vector, playlistId, composer, 384, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }

}
