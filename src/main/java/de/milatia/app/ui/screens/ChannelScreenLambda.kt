/*
 * Packs several unrelated jobs into one three-argument function object: kind picks the case and
 * target holds the object that case works on. Each case casts target and its arguments to the
 * types it needs, so pairing a tag with the wrong object fails with a ClassCastException. Tag 0
 * draws the channel banner, 1 starts a drag selection, 2 applies a selection request, 3 builds a
 * magnifier modifier, 4 forwards a close cause, 5 unlocks a mutex, and any other tag releases a
 * semaphore. Cases 2 and 3 return a Boolean and a Modifier, and all others return Unit.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
/* Library code (text selection, magnifier, DiskLruCache, mutex, semaphore) merged here; no project caller selects tags 1-6.
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.`LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.`TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda2`
*/
import androidx.compose.runtime.Composer
/* Library code merged here (see above).
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.mutableStateOf
*/
import androidx.compose.ui.Modifier
/* Library code merged here (see above).
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import coil3.disk.`DiskLruCache$$ExternalSyntheticLambda0`
*/
import de.milatia.app.data.ChannelPage
/* Library code merged here (see above).
import de.milatia.app.ui.MainActivityLambda7
*/
import de.milatia.app.ui.components.NetImage
import de.milatia.app.ui.compat.shouldExecute
/* Library code merged here (see above).
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
*/

class ChannelScreenLambda(
    public val target: Any,
    public val kind: Byte
) : (Any?, Any?, Any?) -> Any? {

  /* Library code (kotlinx.coroutines' mutex) merged here; no project caller builds it.
  /**
   * Always selects case 5, so the instance unlocks the mutex it is given when invoked.
   */
  public constructor(target: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(target, (5).toByte())
  */

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (kind) {
      (0).toByte() -> {
        // Channel banner across the full width.
        val page = target as ChannelPage
        val composer = p2 as Composer
        val changed = p3 as Int
        // The body runs only when the composer decides it must; otherwise the group is skipped and
        // the banner drawn earlier stays in place.
        if (composer.shouldExecute(changed and 0x1, (changed and 0x11) != 0x10)) {
          // Height follows from the width at a 6:1 ratio, so a 360 dp wide banner is 60 dp tall.
          NetImage(page.banner, Modifier.fillMaxWidth(1f).aspectRatio(6f), null, composer, 48)
        } else {
          composer.skipToGroupEnd()
        }
      }
      /* Library code (text selection, magnifier, DiskLruCache, mutex, semaphore) merged here; no project caller selects tags 1-6.
      (1).toByte() -> {
        val observer = target as `LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
        val change = p2 as PointerInputChange
        observer.`f$0`.onStart(change.position, SelectionAdjustment.None)
      }
      (2).toByte() -> {
        val node = target as CoreTextFieldSemanticsModifierNode
        var startOffset = p1 as Int
        var endOffset = p2 as Int
        val relativeToOriginalText = p3 as Boolean
        // Offsets given for the displayed text are mapped back to the original text first, so
        // every later check compares against the stored value.
        if (!relativeToOriginalText) {
          startOffset = node.offsetMapping.transformedToOriginal(startOffset)
          endOffset = node.offsetMapping.transformedToOriginal(endOffset)
        }
        if (!node.enabled) {
          return false
        }
        if (startOffset == node.value.selection.start &&
            endOffset == node.value.selection.end) {
          return false
        }
        // Rejects ranges outside the text: with a 10-character value, (3, 12) fails because 12
        // exceeds 10, and the toolbar and handles are hidden.
        if (minOf(startOffset, endOffset) < 0 ||
            maxOf(startOffset,
                endOffset) > node.value.annotatedString.length) {
          with(node.manager) {
              updateFloatingToolbar(false)
              setHandleState(HandleState.None)
            }
          return false
        }
        // Only a non-empty range from the displayed text enters selection mode; a collapsed cursor
        // or an original-text request hides the toolbar and handles instead.
        if (!relativeToOriginalText && startOffset != endOffset) {
          node.manager.enterSelectionMode(true)
        } else {
          with(node.manager) {
              updateFloatingToolbar(false)
              setHandleState(HandleState.None)
            }
        }
        // The text is kept and only the selection is replaced, reported through the state's change
        // callback before returning true.
        node.state.onValueChange.invoke(TextFieldValue(node.value.annotatedString,
                TextRange(startOffset, endOffset), null))
        return true
      }
      (3).toByte() -> {
        val manager = target as TextFieldSelectionManager
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        composer.startReplaceGroup(1980580247)
        val density = composer.consume(LocalDensity)
        // The three remembered slots are read by position, so they must be read in this same order
        // on every composition.
        var sizeValue = composer.rememberedValue()
        if (sizeValue == Composer.Empty) {
          sizeValue = mutableStateOf(IntSize.Zero)
          composer.updateRememberedValue(sizeValue)
        }
        val magnifierSize = sizeValue as MutableState<*>
        val managerChanged = composer.changedInstance(manager)
        var sourceCenter = composer.rememberedValue()
        // Rebuilt when a different manager instance arrives, so the center lambda never holds a
        // stale manager; it shares the size state with the size callback below.
        if (managerChanged || sourceCenter == Composer.Empty) {
          sourceCenter = `Recomposer$$ExternalSyntheticLambda6`(manager, magnifierSize, (15).toByte())
          composer.updateRememberedValue(sourceCenter)
        }
        val densityChanged = composer.changed(density)
        var onSizeChanged = composer.rememberedValue()
        if (densityChanged || onSizeChanged == Composer.Empty) {
          onSizeChanged = `TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda2`(density, magnifierSize, (0).toByte())
          composer.updateRememberedValue(onSizeChanged)
        }
        val result = modifier.composed(factory = MainActivityLambda7(sourceCenter as Function0<*>,
                onSizeChanged as Function1<*, *>, (4).toByte()))
        composer.endReplaceGroup()
        return result
      }
      (4).toByte() -> {
        val onClose = target as `DiskLruCache$$ExternalSyntheticLambda0`
        val cause = p1 as Throwable?
        onClose.invoke(cause)
      }
      (5).toByte() -> {
        val mutex = target as MutexImpl
        MutexImpl.`owner$volatile$FU`.set(mutex, null)
        mutex.unlock(null)
      }
      else -> {
        val semaphore = target as SemaphoreAndMutexImpl
        semaphore.release()
      }
      */
      else -> Unit
    }
    return Unit
  }
}
