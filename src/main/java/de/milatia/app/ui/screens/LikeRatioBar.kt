/*
 * Draws a clickable row with a like/dislike bar and a label, taking likes from the constructor and
 * dislikes from votes. One share value sets both how much of the bar is filled and the
 * whole-number percentage. A click flips the boolean state, which the caller owns.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import de.milatia.app.account.Votes

/** Like/dislike ratio from the vote numbers: a bar plus the percentage and the dislike count.
 * Clicking the row toggles [state].
 */
class LikeRatioBar(private val likes: Long,
                   private val votes: Votes,
                   private val state: MutableState<Boolean>) {
    @Composable
    fun LazyItemScope.invoke() {
        val dislikes = votes.dislikes
        // Share of likes among all votes. For example, 900 likes and 100 dislikes give 900/1000 =
        // 0.9. Floats keep the division from truncating to 0.
        val ratio = likes.toFloat() / (likes + dislikes).toFloat()
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { state.value = !state.value }
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The track takes the row's remaining width and is clipped to rounded ends, so the
            // inner fill inherits the same corners.
            Box(
                Modifier
                    .weight(1f)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.25f))
            ) {
                // fillMaxWidth(ratio) sizes the fill to that fraction of the track, so 0.9 fills
                // 90 % of it.
                Box(
                    Modifier
                        .fillMaxWidth(ratio)
                        .fillMaxHeight()
                        .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f))
                )
            }
            // toInt truncates, so 0.996 shows as 99 % and any share below 1 stays under 100.
            Text(
                "  👍 ${(ratio * 100).toInt()} % · 👎 ${votes.dislikes.count()} ⓘ",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
