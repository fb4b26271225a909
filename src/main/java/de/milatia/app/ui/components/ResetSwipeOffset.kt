/*
 * Animates the swipe offset back to 0 with the default spec.
 */
package de.milatia.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun resetSwipeOffset(offset: Animatable<Float, AnimationVector1D>) {
    offset.animateTo(0f)
}
