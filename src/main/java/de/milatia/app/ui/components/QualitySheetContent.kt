/*
 * Renders the body of the quality picker sheet inside a bottom sheet column: a heading and a note,
 * one row per offered height in descending order with an estimated data use, and a final
 * audio-only row. invoke hands the scope, composer and change flags to the stored composable
 * content. Row selection comes from homeMaxHeight and audioOnly. Click callbacks are remembered,
 * so they are rebuilt only when their inputs change.
 */
package de.milatia.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class QualitySheetContent(
    private val homeCands: List<Int>,
    private val audioOnly: Boolean,
    private val selectAudioOnly: () -> Unit,
    private val onDismiss: () -> Unit,
    private val homeMaxHeight: Int,
    private val pick: (Int) -> Unit,
) : Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * The column scrolls so that long candidate lists stay reachable, and its padding keeps the
     * last row above the navigation bar.
     */
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(bottom = 16.dp),
        ) {
            Text(
                text = "Qualität",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 8.dp,
                    end = 20.dp,
                    bottom = 8.dp
                )
            )
            Text(
                text = "Niedrigere Auflösung = weniger Datenverbrauch. 144p braucht etwa 1/10 der Daten von 1080p.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 0.dp
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Sorting puts the highest value first: [360, 1080, 720] shows 1080p, 720p, 360p, and
            // duplicate values give duplicate rows.
            for (opt in homeCands.sortedDescending()) {
                val label = "${opt}p"
                // Each height falls into the first band it does not exceed: 200 gets the 240 text
                // and 1440 gets the else text.
                val sub = when {
                    opt <= 144 -> "Minimal · ca. 80 MB pro Stunde"
                    opt <= 240 -> "Sehr sparsam · ca. 150 MB pro Stunde"
                    opt <= 360 -> "Sparsam · ca. 300 MB pro Stunde"
                    opt <= 480 -> "ca. 500 MB pro Stunde"
                    opt <= 720 -> "HD · ca. 1 GB pro Stunde"
                    opt <= 1080 -> "Full HD · ca. 2 GB pro Stunde"
                    else -> "Sehr hoch · mehrere GB pro Stunde"
                }
                // While audio-only is on, no height row is selected; otherwise the row equal to
                // homeMaxHeight is selected, and none is if that height is not among the
                // candidates.
                val sel = !audioOnly && (opt == homeMaxHeight)
                // remember slots inside the loop are matched by position, so the callback object
                // stays the same across recompositions while pick, opt and onDismiss are
                // unchanged.
                val onPick = remember(pick, opt, onDismiss) {
                    { pick(opt); onDismiss() }
                }
                OptionRow(
                    title = label,
                    subtitle = sub,
                    selected = sel,
                    onClick = onPick as () -> Unit,
                )
            }
            // Keyed on both callbacks, so a new selectAudioOnly or onDismiss builds a new click
            // handler.
            val onAudioOnly = remember(selectAudioOnly, onDismiss) {
                { selectAudioOnly(); onDismiss() }
            }
            OptionRow(
                title = "Nur Ton",
                subtitle = "Kein Bild – spart am meisten Daten",
                selected = audioOnly,
                onClick = onAudioOnly as () -> Unit,
            )
        }
    }

    // The compiled composable lambda takes the composer and the change flags as extra arguments. It is
    // a ComposableLambda, whose arity Kotlin reports as 2, so a cast to a three-argument function type fails.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        sheetColScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        (content as ComposableLambda).invoke(sheetColScope, composer, changed)
    }
}
