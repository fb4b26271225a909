/*
 * Provides responsive Compose layout helpers: adaptive grid cell specs whose column count follows
 * the available width, a grid item spanning every column, a modifier that centers content under a
 * width cap, and a screen-width classifier. The grid specs and fullItem work together in a
 * LazyGrid, where fullItem spans maxLineSpan, so it stays full width however many columns the
 * adaptive spec produced.
 */
package de.milatia.app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Rasteruebersicht: die Mindestbreite je Karte bzw. Zeile bestimmt die Spaltenanzahl.
 */
val CardGrid = GridCells.Adaptive(minSize = 320.dp)
/**
 * Adaptive fits as many columns of at least the minimum width as possible, never fewer than one;
 * at 1000 dp CardGrid gives three columns and RowGrid two.
 */
val RowGrid = GridCells.Adaptive(minSize = 440.dp)

/** Kolumnen-Spanne fuer volle Breite in der Rasteruebersicht. */
fun LazyGridScope.fullItem(key: Any? = null, content: @Composable LazyGridItemScope.() -> Unit) =
    item(key = key, span = { GridItemSpan(maxLineSpan) }, content = content)

/**
 * Fuellt den verfuegbaren Platz, begrenzt die Breite auf [maxWidth] und zentriert
 * den Inhalt horizontal.
 */
fun centeredMaxWidth(maxWidth: Dp): Modifier =
    Modifier.fillMaxSize()
        .wrapContentWidth(Alignment.CenterHorizontally)
        .widthIn(max = maxWidth)
        .fillMaxWidth()

/** Dasselbe als Modifier-Kette (Modifier.centeredMaxWidth(860.dp)). */
fun Modifier.centeredMaxWidth(maxWidth: Dp): Modifier = then(de.milatia.app.ui.centeredMaxWidth(maxWidth))

/** Breitenklasse nach screenWidthDp: ab 840 EXPANDED, ab 600 MEDIUM, sonst COMPACT. */
@Composable
fun widthClass(): WidthClass {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    return when {
        // Thresholds are tested from largest down, so the first match wins; 700 dp fails 840 and
        // yields MEDIUM.
        screenWidthDp >= 840 -> WidthClass.EXPANDED
        screenWidthDp >= 600 -> WidthClass.MEDIUM
        else -> WidthClass.COMPACT
    }
}
