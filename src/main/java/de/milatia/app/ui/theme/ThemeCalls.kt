/*
 * What compiled bodies of other packages call as ThemeKt.X (the file facade of Theme.kt, which Kotlin
 * cannot name): they import this object as ThemeKt. Each member hands on to Theme.kt.
 */
@file:Suppress("UNCHECKED_CAST", "FunctionName")

package de.milatia.app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import de.milatia.app.data.DarkMode
import de.milatia.app.data.ThemeChoice

object ThemeCalls {
    val LocalDesign: ProvidableCompositionLocal<DesignSpec> get() = de.milatia.app.ui.theme.LocalDesign

    val NatureColors: ColorScheme get() = de.milatia.app.ui.theme.NatureColors

    /**
     * The Nature design's edge along the top of the bottom bar, in the 9 dp the bar leaves free there
     * (InstantKt$$ExternalSyntheticLambda0 id 23): leaves (naturLeaf) with a flower (naturFlower) after every third.
     */
    @JvmStatic
    fun naturBarEdge(scope: DrawScope) = with(scope) {
        val u = 1.dp.toPx()
        var x = 4f * u
        var i = 0
        while (x < size.width) {
            if (i % 4 == 3) naturFlower(x + 6f * u, 4.5f * u, 3f * u)
            else naturLeaf(x, 9f * u, 16f * u, if (i % 2 == 0) -0.3f else -0.5f, if (i % 3 == 0) Nature.Leaf else Nature.Lime)
            x += 22f * u
            i++
        }
    }

    /** MilaTiaTheme with the composer; content is a composable lambda (Function2 of composer and flags). */
    fun MilaTiaTheme(choice: ThemeChoice, mode: DarkMode, content: Any, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { MilaTiaTheme(choice, mode, content as @Composable () -> Unit) }
        (body as (Composer, Int) -> Unit)(composer, changed and 1)
    }
}
