/*
 * Compiled-form calls (composer and flags last) of the plain rows of the settings and the search,
 * as the compiled bodies of ui/components and ui/theme call them: each runs the plain row with the
 * given composer.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

import de.milatia.app.ui.components.replay

@Suppress("UNCHECKED_CAST")
@JvmName("ChoiceRowReplay")
fun ChoiceRow(title: String, value: String, choices: List<*>, onPick: (Any?) -> Unit, composer: Composer, changed: Int) =
    replay(composer, changed) { ChoiceRow(title, value, choices as List<Pair<String, Any?>>, onPick) }

@JvmName("SuggestionRowReplay")
fun SuggestionRow(word: String, icon: ImageVector, onClick: () -> Unit, onFill: () -> Unit, composer: Composer, changed: Int) =
    replay(composer, changed) { SuggestionRow(word, icon, onClick, onFill) }

@JvmName("StatReplay")
fun Stat(value: String, label: String, modifier: androidx.compose.ui.Modifier, composer: Composer, changed: Int) =
    replay(composer, changed) { Stat(value, label, modifier) }

@JvmName("OfflineMenuReplay")
fun OfflineMenu(entry: de.milatia.app.data.DownloadEntry, onDelete: Function1<*, *>, actions: AppActions, composer: Composer, changed: Int) =
    replay(composer, changed) { OfflineMenu(entry, onDelete, actions) }
