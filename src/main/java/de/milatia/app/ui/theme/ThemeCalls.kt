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
import de.milatia.app.data.DarkMode
import de.milatia.app.data.ThemeChoice

object ThemeCalls {
    val LocalDesign: ProvidableCompositionLocal<DesignSpec> get() = de.milatia.app.ui.theme.LocalDesign

    val NatureColors: ColorScheme get() = de.milatia.app.ui.theme.NatureColors

    /** MilaTiaTheme with the composer; content is a composable lambda (Function2 of composer and flags). */
    fun MilaTiaTheme(choice: ThemeChoice, mode: DarkMode, content: Any, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { MilaTiaTheme(choice, mode, content as @Composable () -> Unit) }
        (body as (Composer, Int) -> Unit)(composer, changed and 1)
    }
}
