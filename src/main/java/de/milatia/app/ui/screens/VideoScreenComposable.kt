/*
 * Captures the video screen's actions, expanded flag, and collapse and close callbacks, so that
 * one later invoke call renders VideoScreen with exactly these values.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.Composable

// Re-runs VideoScreen with the arguments it was first called with.
public class VideoScreenComposable(
    private val actions: AppActions,
    private val expanded: Boolean,
    private val onCollapse: () -> Unit,
    private val onClose: () -> Unit,
) {
    @Composable
    public operator fun invoke() {
        VideoScreen(actions, expanded, onCollapse, onClose)
    }
}
