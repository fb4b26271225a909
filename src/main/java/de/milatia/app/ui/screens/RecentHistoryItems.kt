/*
 * Fills lazy content from a list in one of two ways, chosen by kind. Kind 0 adds full-width grid
 * items. Any other kind adds up to thirty keyed list rows, each with its own content type and item
 * content built over the same trimmed list.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope as LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope as LazyGridIntervalContent
import de.milatia.app.ui.player.itemKeys
import de.milatia.app.ui.player.noContentType
import androidx.compose.runtime.internal.composableLambdaInstance as ComposableLambdaImpl
import de.milatia.app.ui.compat.AdaptiveKtCompat as AdaptiveKt
import de.milatia.app.ui.screens.YouScreenCalls as YouScreenKt
import de.milatia.app.ui.MainActivityLambda7
import de.milatia.app.ui.screens.historyEntryKey

// Kind 0: full-width grid items. Other kinds: list items for the first 30 entries.
class RecentHistoryItems(val list: List<*>, val actions: AppActions?, val kind: Byte) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            0 -> {
                val content = p1 as LazyGridIntervalContent
                // The list-based item is added only when there are entries.
                if (!list.isEmpty()) {
                    val lambda = MainActivityLambda7(list, actions!!, 10)
                    AdaptiveKt.`fullItem$default`(content, ComposableLambdaImpl(-1403132436, true, lambda))
                }
                // This second full-width item is added even when the list is empty.
                AdaptiveKt.`fullItem$default`(content, YouScreenKt.afterHistoryGridItem)
            }
            else -> {
                val lazyListIntervalContent = p1 as LazyListIntervalContent
                // A list of 50 yields 30 rows and a list of 5 yields 5. The size, key, content
                // type and item content below all use this trimmed list.
                val recent = list.take(30)
                val keySelector = historyEntryKey(10)
                val size = recent.size
                val key = itemKeys(keySelector, recent, 18)
                val contentType = noContentType(recent, 7)
                val itemContent = historyRowItem(recent, actions!!, 3)
                // The row count comes from the trimmed list, so the key and content lambdas are
                // only ever asked about indices 0 to size minus 1.
                lazyListIntervalContent.items(size, key, contentType, ComposableLambdaImpl(802480018, true, itemContent))
            }
        }
    }
}
