/*
 * The coroutine bodies SheetsLambda20 launches (kinds 0 and 2).
 */
package de.milatia.app.ui.components

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.VideoRef
import kotlinx.coroutines.CoroutineScope

/** The coroutine body of a YouTube row's toggle in AddToPlaylistSheet: applyPlaylistChange. */
internal fun applyPlaylistChangeBlock(
    target: Boolean, playlist: YtPlaylist, video: VideoRef, context: Context, checked: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = { applyPlaylistChange(target, playlist, video, context, checked) }

/** The settle step after a swipe in SwipeToDelete: swipeToDeleteDismiss. */
@Suppress("UNCHECKED_CAST")
internal fun swipeToDeleteDismissBlock(
    offset: Animatable<*, *>, onDelete: () -> Unit, width: MutableState<*>,
): suspend CoroutineScope.() -> Unit =
    { swipeToDeleteDismiss(offset as Animatable<Float, AnimationVector1D>, onDelete, width as MutableState<Float>) }
