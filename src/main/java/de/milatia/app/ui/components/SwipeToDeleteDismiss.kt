/*
 * Settles a swipe after the drag ends, deleting the row past 45% of width to the left and
 * springing back otherwise.
 */
package de.milatia.app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

suspend fun swipeToDeleteDismiss(
    offset: Animatable<Float, AnimationVector1D>,
    onDelete: () -> Unit,
    width: MutableState<Float>
) {
    val current = -offset.value
    val threshold = width.value * 0.45f
    // Offsets are negative for left swipes: with width 400 the threshold is 180, so an offset of
    // -200 deletes and -150 springs back.
    if (current >= threshold) {
        offset.animateTo(-width.value, tween(160))
        onDelete()
        offset.snapTo(0f)
    } else {
        offset.animateTo(0f, spring())
    }
}
