/*
 * Runs tap detection on the video area with an empty onTap, so taps trigger nothing.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** Einfaches Tippen auf den Videobereich abfangen. */
internal suspend fun PointerInputScope.handleVideoAreaTap() {
    detectTapGestures(onTap = { })
}
