/*
 * Implements single-argument callbacks per classId that share one MutableState. Each branch stores
 * the argument in the state, calls a function held in it, or reads it to draw. Branches 1, 2, 5
 * and 12 expect the state to hold a function of the argument type. Only branch 2 returns that
 * function's numeric result as a Float and branch 16 returns an updated Settings; all others
 * return Unit. Branches 17 and 18 paint a progress bar from a PlaybackProgress in the state.
 */
package de.milatia.app.ui

/* internal in foundation (branch 3, library code):
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode.TextSubstitutionValue
*/
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.Settings
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.player.PlaybackProgress
import de.milatia.app.ui.components.DescLink
import kotlin.ranges.coerceIn

// Callbacks that read or write a single state, selected by classId
class StateCallback(
    private val state: MutableState<Any?>,
    private val classId: Byte
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (classId.toInt()) {
            0 -> state.value = arg as VideoRef
            1 -> (state.value as (Float) -> Any?)(arg as Float)
            2 -> return ((state.value as (Float) -> Any?)(arg as Float) as Number).toFloat()
            /* Library code (text substitution of BasicText); TextSubstitutionValue is internal in foundation.
            3 -> {
                val value = arg as TextSubstitutionValue
                // Stores the text that is currently shown: the substitution while it is displayed,
                // otherwise the original.
                state.value = if (value.isShowingSubstitution) value.substitution else value.original
            }
            */
            4 -> state.let { it.value = arg as List<*> }
            5 -> (state.value as (Offset) -> Any?)(arg as Offset)
            6 -> state.value = arg as LayoutCoordinates
            7 -> state.value = arg as LayoutCoordinates
            8 -> state.value = arg as LayoutCoordinates
            9 -> state.value = arg as LayoutCoordinates
            10 -> state.value = arg as VideoRef
            11 -> {
                // Width, at least 1
                val width = (arg as IntSize).width.toFloat()
                // For example, IntSize(0, 40) stores 1.0, while IntSize(320, 40) stores 320.0.
                state.value = if (width < 1.0f) 1.0f else width
            }
            12 -> (state.value as (DescLink) -> Any?)(arg as DescLink)
            13 -> state.value = arg as String
            14 -> state.value = arg as String
            15 -> state.value = arg as String
            // Returns a copy of the given Settings whose downloadDir is the state's String, with
            // the other fields unchanged.
            /* Settings has no downloadDir and no caller selects id 16.
            16 -> return (arg as Settings).copy(downloadDir = state.value as String)
            */
            17 -> {
                val scope = arg as DrawScope
                scope.drawRect(color = Color.White.copy(alpha = 0.25f))
                // Played part, clamped to the full width
                val width = ((state.value as PlaybackProgress).positionMs.toFloat()
                        / (state.value as PlaybackProgress).durationMs).coerceIn(0f, 1f) * scope.size.width
                scope.drawRect(color = Color(0xFFFF0033), size = Size(width, scope.size.height))
            }
            18 -> {
                val scope = arg as DrawScope
                // Unlike branch 17, a zero or negative duration paints no played part instead of
                // dividing by it.
                val frac = if ((state.value as PlaybackProgress).durationMs > 0L)
                    (state.value as PlaybackProgress).positionMs.toFloat() / (state.value as PlaybackProgress).durationMs
                else 0f
                scope.drawRect(color = Color.Gray.copy(alpha = 0.3f))
                scope.drawRect(color = Color(0xFFFF0033), topLeft = Offset.Zero,
                    size = Size(scope.size.width * frac, scope.size.height))
            }
            19 -> state.let { it.value = arg as DownloadEntry }
            20 -> state.let { it.value = arg as DownloadEntry }
            else -> {
                // Other classIds create a playlist named by the argument with no initial video,
                // then set the state to false.
                Store.createPlaylist(arg as String, null)
                state.value = false
            }
        }
        return Unit
    }
}
