/*
 * Shows a queue header with a position over the queue length, plus two filter chips that choose
 * the sort order by index. Both read and write the same two states, which the caller holds.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.milatia.app.ui.components.SectionTitle

// Warteschlange
class QueueSection(private val index: MutableState<Int>,
                   private val queue: MutableState<List<*>>) {
    @Composable
    fun LazyItemScope.QueueTitle() = SectionTitle("Warteschlange · ${index.value + 1}/${queue.value.size}")

    @Composable
    fun LazyGridItemScope.QueueChips() {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            listOf("Neueste", "Beliebt").forEachIndexed { i, l ->
                FilterChip(selected = index.value == i, onClick = { index.value = i; queue.value = emptyList<Any>() }, label = { Text(l) })
            }
        }
    }
}
