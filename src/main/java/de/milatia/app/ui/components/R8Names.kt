/*
 * R8 names under which other packages reach classes of this package.
 */
package de.milatia.app.ui.components

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.VideoRef
import kotlinx.coroutines.CoroutineScope

internal typealias `PlaylistsKt$$ExternalSyntheticLambda24` = PlaylistMenuItemClickLambda
// `SheetsKt$$ExternalSyntheticLambda18` (YtPlaylistEditOrTile) is SheetsLambda18 (an import alias with $$ in its name does not resolve).
internal typealias `SheetsKt$$ExternalSyntheticLambda18` = SheetsLambda18

/** SheetsKt$AddToPlaylistSheet$2$1$4$1$1$1: the coroutine body of a YouTube row's toggle, applyPlaylistChange. */
internal fun `SheetsKt$AddToPlaylistSheet$2$1$4$1$1$1`(
    target: Boolean, playlist: YtPlaylist, video: VideoRef, context: Context, checked: MutableState<Boolean>, unused: Any?,
): suspend CoroutineScope.() -> Unit = { applyPlaylistChange(target, playlist, video, context, checked) }

/** ComponentsKt$SwipeToDelete$2$1$1$1: the settle step after a swipe, swipeToDeleteDismiss. */
@Suppress("UNCHECKED_CAST")
internal fun `ComponentsKt$SwipeToDelete$2$1$1$1`(
    offset: Animatable<*, *>, onDelete: () -> Unit, width: MutableState<*>, unused: Any?,
): suspend CoroutineScope.() -> Unit =
    { swipeToDeleteDismiss(offset as Animatable<Float, AnimationVector1D>, onDelete, width as MutableState<Float>) }
