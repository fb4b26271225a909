/*
 * Jumps the swipe offset straight to value without animating, once per drag step.
 */
package de.milatia.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun snapSwipeOffset(
    offset: Animatable<Float, AnimationVector1D>,
    value: Float
) {
    offset.snapTo(value)
}
