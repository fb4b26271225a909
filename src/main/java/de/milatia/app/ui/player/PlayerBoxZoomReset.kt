/*
 * Returns a ZoomState to an unzoomed, unpanned view and leaves the label fields as they are.
 */
package de.milatia.app.ui.player

internal fun ZoomState.reset() {
    scale = 1f
    offsetX = 0f
    offsetY = 0f
}
