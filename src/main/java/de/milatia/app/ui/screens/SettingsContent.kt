/*
 * Renders the body of one settings row from the current Settings snapshot. The caller supplies the
 * row's scope as Any, and this class casts it back. Every click writes through
 * Store.updateSettings, either directly or via SettingsAction. Nothing is held here, so a new
 * Settings value only shows once a new instance is composed.
 */
package de.milatia.app.ui.screens

import androidx.compose.material3.FilterChip
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import de.milatia.app.account.SponsorBlock
import de.milatia.app.data.DarkMode
import de.milatia.app.data.Settings
import de.milatia.app.data.Store

// Content of two settings rows, chosen by classId:
//   0 → dark-mode segmented buttons (inside a SingleChoiceSegmentedButtonRow)
//   else → SponsorBlock category filter chips (inside a FlowRow)
internal class SettingsContent(
    private val settings: Settings,
    private val classId: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        when (classId) {
            0 -> {
                val modes = listOf(
                    DarkMode.SYSTEM to "System",
                    DarkMode.LIGHT to "Hell",
                    DarkMode.DARK to "Dunkel",
                )
                // The cast throws ClassCastException unless the caller passes a
                // SingleChoiceSegmentedButtonRowScope whenever classId is 0.
                with(scope as SingleChoiceSegmentedButtonRowScope) {
                    // The index and the count set each button's shape: with three modes, i = 0
                    // gets the leading shape and i = 2 the trailing one.
                    modes.forEachIndexed { i, (mode, label) ->
                        SegmentedButton(
                            selected = settings.darkMode == mode,
                            onClick = remember(mode) { { Store.updateSettings { copy(darkMode = mode) } } },
                            shape = SegmentedButtonDefaults.itemShape(i, modes.size),
                            label = { Text(label) },
                        )
                    }
                }
            }
            else -> {
                // One chip is drawn per entry in CATEGORY_LABELS, in that map's iteration order.
                // The map key is what is stored in sponsorCategories.
                SponsorBlock.CATEGORY_LABELS.entries.forEach { entry ->
                    val key = entry.key
                    val label = entry.value
                    val contains = key in settings.sponsorCategories
                    // The click action is remembered per contains and key, because SettingsAction
                    // captures contains to choose between removing and adding. If the key omitted
                    // contains, a stale action would repeat the same change after the selection
                    // flipped.
                    FilterChip(
                        selected = contains,
                        onClick = remember(contains, key) { SettingsAction(0, key, contains) },
                        label = { Text(label) },
                    )
                }
            }
        }
    }
}
