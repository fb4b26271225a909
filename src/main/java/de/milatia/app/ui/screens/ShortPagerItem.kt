/*
 * Renders one pager page by looking up its url by index. The page is marked active only when its
 * index equals the pager's current page.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.pager.PagerState as DefaultPagerState
import androidx.compose.foundation.pager.PagerScope as PagerScopeImpl
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.milatia.app.ui.compat.shouldExecute

class ShortPagerItem(
    private val urls: SnapshotStateList<String>,
    private val pagerState: DefaultPagerState,
    private val actions: AppActions
) : (PagerScopeImpl, Int, GapComposer, Int) -> Unit {

    override fun invoke(
        p1: PagerScopeImpl,
        p2: Int,
        p3: GapComposer,
        p4: Int
    ) {
        val page = p2
        val composer = p3
        var verticalPosition = p4
        // When both bits of 0x30 are clear, 0x20 is set if composer reports the page changed, else
        // 0x10. For example, p4 0x80 with an unchanged page gives 0x90, and masked by 0x91 that
        // equals 0x90, so the second shouldExecute argument is false.
        if (verticalPosition and 0x30 == 0) {
            verticalPosition = verticalPosition or if (composer.changed(page)) 0x20 else 0x10
        }
        if (composer.shouldExecute(verticalPosition and 1, verticalPosition and 0x91 != 0x90)) {
            ShortPage(url = urls[page], active = page == pagerState.currentPage, actions = actions, composer = composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
