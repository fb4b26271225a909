package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** Kleines Icon (18 dp) ohne Beschreibung. */
internal fun smallIcon(vector: ImageVector): @Composable () -> Unit = {
    Icon(vector, null, Modifier.size(18.dp))
}

/** Icon in Standardgroesse ohne Beschreibung. */
internal fun plainIcon(vector: ImageVector): @Composable () -> Unit = {
    Icon(vector, null)
}
