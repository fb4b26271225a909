/*
 * Packs the captured values of several UI callbacks into one no-argument function: five untyped
 * slots and a kind byte, cast back in invoke according to that kind. Kinds 0 and 2 update state
 * and launch a coroutine on a captured scope, and kind 1 passes values to a popup. Any other kind
 * closes a dialog and starts a playlist deletion. The secondary constructors fix the slot order,
 * which must match the casts in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
/* Library classes of kind 1 (the Popup of compose ui):
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
*/
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.PlaylistOps
import de.milatia.app.ui.screens.deleteYtJob
import de.milatia.app.ui.screens.LibraryNavAction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared no-argument callback; [kind] selects which action runs on the captured values. */
class SheetsLambda20(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Byte,
) : Function0<Unit> {

    /**
     * Puts the values into the slots that the else branch reads, with kind 3.
     */
    constructor(
        context: Context,
        id: String,
        title: String,
        showDialog: MutableState<Boolean>,
        actions: AppActions,
    ) : this(id, showDialog, title, actions, context, 3)

    /**
     * Reorders the arguments into the slots that kind 2 reads: the scope goes first and the state
     * second.
     */
    constructor(
        scope: CoroutineScope,
        ref: Ref.BooleanRef,
        animatable: Animatable<*, *>,
        onDelete: () -> Unit,
        state: MutableState<*>,
    ) : this(scope, state, ref, animatable, onDelete, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // A slot of the wrong type for its kind fails here with a ClassCastException, not at
        // construction.
        when (kind.toInt()) {
            0 -> {
                // Toggles the playlist membership locally, then syncs it in the background.
                val scope = first as CoroutineScope
                val checkedState = second as MutableState<Boolean>
                val playlist = third as YtPlaylist
                val video = fourth as VideoRef
                val context = fifth as Context
                // The state flips before the launch, so the check mark changes at once; starting
                // from false, true is both stored and passed to the block.
                val checked = !checkedState.value
                checkedState.value = checked
                scope.launch(
                    block = applyPlaylistChangeBlock(checked, playlist, video, context, checkedState)
                )
            }
            /* Library code (compose ui's Popup updating its internal PopupLayout) merged here; no project caller selects kind 1.
            1 -> (first as PopupLayout).updateParameters(
                second as (() -> Unit)?,
                third as PopupProperties,
                fourth as String,
                fifth as LayoutDirection,
            ) */
            1 -> Unit
            2 -> {
                val scope = first as CoroutineScope
                val ref = third as Ref.BooleanRef
                val animatable = fourth as Animatable<*, *>
                val onDelete = fifth as () -> Unit
                val state = second as MutableState<*>
                scope.launch(
                    block = swipeToDeleteDismissBlock(animatable, onDelete, state)
                )
                // launch returns without waiting for the block, so the flag is cleared right after
                // scheduling, not after the block ends.
                ref.element = false
            }
            else -> {
                val context = fifth as Context
                val id = first as String
                val title = third as String
                val showDialog = second as MutableState<Boolean>
                val actions = fourth as AppActions
                // The dialog closes before the deletion starts, and the deletion runs on
                // PlaylistOps.scope, not on a scope passed to this callback.
                showDialog.value = false
                val onDone = LibraryNavAction(actions, 6)
                PlaylistOps.scope.launch(
                    block = deleteYtJob(id, context, title, onDone)
                )
            }
        }
    }
}
