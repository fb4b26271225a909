/*
 * Button labels the compiled bodies of ui/theme (ThemeLambda1 ids 14, 15, 18) pass as the content of
 * a Button or TextButton; written from those uses (the project held them nowhere).
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Fehlerfeld des Feeds: erneut laden. */
val feedButtonContent: @Composable RowScope.() -> Unit = { Text("Erneut versuchen") }

/** Einstellungen, Vorladespeicher: den Cache leeren. */
val cacheButtonContent: @Composable RowScope.() -> Unit = { Text("Leeren") }

/** Dialog zu einem fertigen Download: den Download löschen. */
val offlineEntryButtonContent: @Composable RowScope.() -> Unit = { Text("Löschen") }
