/*
 * Puts many unrelated dispose actions into one DisposableEffectResult. The mode picks the action,
 * and it is applied to a target passed as Any. Each branch casts the target to the type its mode
 * expects, so a wrong mode and target pairing makes dispose throw ClassCastException. The branches
 * restore screen brightness, unregister an activity result launcher and end transitions. Others
 * release lazy-layout content, prefetch handles and pins, hide text selection toolbars and menus,
 * and close sheets, dialogs and popups.
 */
package de.milatia.app.ui.player

/* Library classes of modes 1-13 (private/internal in their libraries):
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.ModalBottomSheetDialogWrapper
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.ui.window.DialogWrapper
import androidx.compose.ui.window.PopupLayout
import de.milatia.app.R
*/
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/** Einheitliche DisposableEffectResult-Impl; mode wählt den Dispose-Block. */
internal class PlayerBoxDisposeEffect(
    private val target: Any,
    private val mode: Int,
) : DisposableEffectResult {
    override fun dispose() {
        when (mode) {
            0 -> {
                // Helligkeit wieder dem System überlassen
                val window = (target as FullscreenGestureState).activity?.window
                if (window != null) {
                    val attributes = window.attributes
                    // -1 equals WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE.
                    attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                    // Assigning the attributes back is what makes the window apply the changed
                    // value.
                    window.attributes = attributes
                }
            }
            /* Modes 1-13 are library code (dispose blocks of activity, animation, lazy layout, text, sheets, dialogs,
               popups) on private/internal members of those libraries; no project caller selects them.
            1 -> {
                val launcher = (target as ActivityResultLauncherHolder<*>).launcher
                if (launcher != null) {
                    launcher.`this$0`.unregister(launcher.`$key`)
                } else {
                    // A missing launcher at dispose time throws an error instead of being ignored.
                    error("Launcher has not been initialized")
                }
            }
            2 -> (target as Transition<*>).onTransitionEnd()
            3 -> (target as TransitionInstance).onTransitionEnd()
            // Clears the cached content so this entry no longer holds it.
            4 -> (target as LazyLayoutItemContentFactory.CachedItemContent)._content = null
            5 -> {
                val state = target as LazyLayoutPrefetchState
                val prefetchHandleProvider = state.prefetchHandleProvider
                if (prefetchHandleProvider != null) {
                    // The old provider is marked closed before the state drops its reference.
                    prefetchHandleProvider._isOpen = false
                }
                state.prefetchHandleProvider = null
            }
            6 -> {
                val item = target as LazyLayoutPinnableItem
                // The disposed flag is set and the pin count is zeroed before unpin runs, so the
                // item ends up disposed with no pins.
                item.isDisposed = true
                item.pinsCount = 0
                item.unpin()
            }
            7 -> (target as TextFieldSelectionManager).hideSelectionToolbar()
            8 -> {
                val provider = target as AndroidTextContextMenuToolbarProvider
                val snapshotStateObserver = provider.snapshotStateObserver
                // Snapshot observation is stopped and cleared before the action mode is finished
                // and dropped.
                snapshotStateObserver.applyUnsubscribe?.dispose()
                snapshotStateObserver.clear()
                provider.actionMode?.finish()
                provider.actionMode = null
            }
            9 -> (target as BasicTextContextMenuProvider).session?.close()
            10 -> {
                val wrapper = target as ModalBottomSheetDialogWrapper
                wrapper.dismiss()
                // Dismissing does not dispose the dialog's composition, so it is disposed
                // explicitly.
                wrapper.dialogLayout.disposeComposition()
            }
            // Cancels the tooltip's pending job, if there is one.
            11 -> (target as TooltipStateImpl).job?.cancel(null)
            12 -> {
                val wrapper = target as DialogWrapper
                wrapper.dismiss()
                // Same order as the bottom sheet branch: dismiss first, then dispose the
                // composition.
                wrapper.dialogLayout.disposeComposition()
            }
            else -> {
                val layout = target as PopupLayout
                layout.disposeComposition()
                // The lifecycle-owner tag is cleared before the view is removed from the window
                // manager. The removal is synchronous.
                layout.setTag(R.id.view_tree_lifecycle_owner, null)
                layout.windowManager.removeViewImmediate(layout)
            }
            */
        }
    }
}
