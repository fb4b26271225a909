/*
 * Video-Bausteine (ComponentsKt): Vorschaubild, Videozeile und -karte mit ⋮-Menü (VideoActions über
 * VideoMenuActionLambda), Wischen zum Löschen (SwipeToDeleteHandler) und das An-/Abhaken einer
 * Konto-Playlist im „Speichern in …“-Sheet.
 */
package de.milatia.app.ui.components

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.WatchLater
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.theme.LocalDesign

import kotlinx.coroutines.CoroutineScope

import kotlin.math.roundToInt

/** Vorschaubild mit Dauer; thumb ist ein lokaler Pfad (Downloads), sonst das Bild des Videos. */
@Composable
fun Thumbnail(video: VideoRef, modifier: Modifier = Modifier, thumb: String? = null) {
    // The aspect ratio comes before clip and background, so the rounded shape and the
    // surfaceVariant fill both cover the full 16:9 area, whatever size the caller's modifier
    // gives.
    Box(modifier.aspectRatio(16f / 9f).clip(LocalDesign.current.thumbShape).background(MaterialTheme.colorScheme.surfaceVariant)) {
        // An empty thumb string counts as absent, just like null, so both fall back to
        // video.thumbnail.
        NetImage(thumb?.takeIf { it.isNotEmpty() } ?: video.thumbnail, Modifier.fillMaxSize(), null)
        val seconds = video.durationSec
        // The label appears only for live videos or positive durations. Live takes precedence and
        // uses the red background. Otherwise 3725 seconds gives "1:02:05" and 125 seconds gives
        // "2:05".
        if (video.isLive || seconds > 0) Text(
            if (video.isLive) "LIVE" else if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60) else "%d:%02d".format(seconds / 60, seconds % 60),
            Modifier.align(Alignment.BottomEnd).padding(4.dp)
                .background(if (video.isLive) Color.Red else Color.Black.copy(alpha = 0.75f), RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp),
            color = Color.White, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Blank parts are dropped before joining, and a negative viewCount drops the views part. For
 * example, uploader "A", viewCount 12 and an empty date give "A · 12 Aufrufe". The count is
 * printed unformatted.
 */
private fun metaOf(video: VideoRef) = listOf(
    video.uploader,
    if (video.viewCount >= 0) "${video.viewCount} Aufrufe" else "",
    video.uploadDate,
).filter { it.isNotBlank() }.joinToString(" · ")

/** ⋮-Menü eines Videos; jeder Eintrag schließt das Menü und ruft seine VideoActions-Aktion. */
@Composable
fun VideoMenu(video: VideoRef, actions: VideoActions) {
    // Each VideoMenu keeps its own open flag. The button sets it, and dismissal clears it. The
    // flag is also handed to every VideoMenuActionLambda so the action can close the menu.
    val open = remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { open.value = true }) { Icon(Icons.Default.MoreVert, "Menü") }
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            // The byte 0 to 4 picks the action inside VideoMenuActionLambda. The lambda is
            // remembered per actions and video, so a new one is built only when either changes.
            // The outer wrapper discards its result and returns Unit.
            if (!actions.hideWatchLater) MenuItem(Icons.Default.WatchLater, "Zu \u201eSp\u00e4ter ansehen\u201c hinzuf\u00fcgen",
                remember(actions, video) { VideoMenuActionLambda(actions, video, open, 0.toByte()) }.let { { it(); Unit } })
            MenuItem(Icons.Default.Headphones, "Nur Ton abspielen", remember(actions, video) { VideoMenuActionLambda(actions, video, open, 1.toByte()) }.let { { it(); Unit } })
            MenuItem(Icons.Default.Download, "Herunterladen", remember(actions, video) { VideoMenuActionLambda(actions, video, open, 2.toByte()) }.let { { it(); Unit } })
            MenuItem(Icons.AutoMirrored.Default.PlaylistAdd, "Zu Playlist hinzuf\u00fcgen", remember(actions, video) { VideoMenuActionLambda(actions, video, open, 3.toByte()) }.let { { it(); Unit } })
            MenuItem(Icons.Default.Share, "Teilen", remember(actions, video) { VideoMenuActionLambda(actions, video, open, 4.toByte()) }.let { { it(); Unit } })
            // onRemove is copied to a local so the null check smart-casts. This entry exists only
            // when a remove action is set, uses the caller's removeLabel, and closes the menu
            // itself before calling remove.
            val remove = actions.onRemove
            if (remove != null) MenuItem(Icons.Default.Delete, actions.removeLabel) { open.value = false; remove(video) }
        }
    }
}

/** Listenzeile eines Videos; mit actions ein ⋮-Menü, sonst der trailing-Inhalt. */
@Composable
fun VideoRow(
    video: VideoRef, onClick: () -> Unit, actions: VideoActions? = null, modifier: Modifier = Modifier,
    meta: String? = null, thumb: String? = null, trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    // clickable comes before padding, so the padded area is also part of the tap target.
    Row(modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // The fixed width sets the height through Thumbnail's 16:9 ratio: 140 × 9 / 16 = 78.75 dp.
        Thumbnail(video, Modifier.width(140.dp), thumb)
        // The weight gives the text only the width left after the thumbnail, the menu and any
        // trailing content, so long titles ellipsize instead of pushing the menu out.
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(video.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
            // A non-null meta replaces the computed line entirely. Even an empty string is shown
            // as given rather than falling back to metaOf.
            Text(meta ?: metaOf(video), maxLines = 1, overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        if (actions != null) VideoMenu(video, actions)
        // When both actions and trailing are given, both are drawn, with the menu first.
        trailing?.invoke(this)
    }
}

/** Große Karte eines Videos (Raster). */
@Composable
fun VideoCard(video: VideoRef, onClick: () -> Unit, actions: VideoActions?, thumb: String? = null) {
    // The card's tap target includes the 8 dp padding because clickable precedes it.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp)) {
        Thumbnail(video, Modifier.fillMaxWidth(), thumb)
        Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f)) {
                Text(video.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
                Text(metaOf(video), maxLines = 1, overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // Top alignment keeps the menu beside the first title line, whether the title takes
            // one or two lines.
            if (actions != null) VideoMenu(video, actions)
        }
    }
}

/** Nach links wischen löscht (ab 45 % der Breite, SwipeToDeleteHandler). */
@Composable
fun SwipeToDelete(onRemove: () -> Unit, modifier: Modifier?, content: @Composable () -> Unit) {
    // The coroutine scope is handed to SwipeToDeleteHandler, which launches the settle animation
    // from gesture callbacks.
    val scope = rememberCoroutineScope()
    // The Animatable holds the horizontal offset of the foreground in pixels. It starts at 0,
    // which means not swiped.
    val offset = remember { Animatable(0f) }
    // Width starts at 1 and every measured width is clamped to at least 1, so a zero-width layout
    // never stores 0.
    val width = remember { mutableFloatStateOf(1f) }
    val haptic = LocalHapticFeedback.current
    // The errorContainer fill on the outer box is the layer revealed behind the foreground as it
    // slides away.
    Box((modifier ?: Modifier).fillMaxWidth().onSizeChanged { width.floatValue = it.width.toFloat().coerceAtLeast(1f) }
        .background(MaterialTheme.colorScheme.errorContainer)) {
        // The icon sits at the end edge, so it becomes visible as the foreground moves left.
        Icon(Icons.Default.Delete, "Löschen", Modifier.align(Alignment.CenterEnd).padding(end = 24.dp),
            tint = MaterialTheme.colorScheme.onErrorContainer)
        // The lambda form of offset reads offset.value during placement, so the animation moves
        // the row without recomposing content. The surface background covers the delete layer
        // until the row moves. Keying pointerInput on onRemove restarts the handler when the
        // callback changes.
        Box(Modifier.offset { IntOffset(offset.value.roundToInt(), 0) }.background(MaterialTheme.colorScheme.surface)
            .pointerInput(onRemove) { with(SwipeToDeleteHandler(scope, offset, onRemove, width, haptic)) { invoke() } }) {
            content()
        }
    }
}

/** Hakt eine Konto-Playlist an oder ab und gleicht es im Hintergrund ab (SheetsLambda20 Art 0, applyPlaylistChange). */
fun toggleYtPlaylist(scope: CoroutineScope, checkedState: MutableState<Boolean>, playlist: YtPlaylist, video: VideoRef, context: Context) =
    SheetsLambda20(scope, checkedState, playlist, video, context, 0).invoke()

// Compiled-form entries for the restart blocks (VideoRowLambda, ThumbnailLambda).

@JvmName("VideoRowReplay")
fun VideoRow(
    video: VideoRef, onClick: () -> Unit, actions: VideoActions?, modifier: Modifier, meta: String?, thumb: String?,
    trailing: Any?, composer: Composer, changed: Int, defaults: Int,
) = @Suppress("UNCHECKED_CAST")
    /**
     * trailing arrives untyped. scoped accepts both a ComposableLambda and a plain receiver
     * lambda, and null stays null. replay sets bit 0 of changed so the body runs.
     */
    replay(composer, changed) { VideoRow(video, onClick, actions, modifier, meta, thumb, trailing?.let { scoped<RowScope>(it) }) }

/**
 * Every argument is passed on exactly as received, so the default values of the typed Thumbnail
 * are never used here.
 */
@JvmName("ThumbnailReplay")
fun Thumbnail(video: VideoRef, modifier: Modifier, thumb: String?, composer: Composer, changed: Int, defaults: Int) =
    replay(composer, changed) { Thumbnail(video, modifier, thumb) }

/**
 * content has no receiver, so it is cast straight to a composable function instead of going
 * through scoped.
 */
@JvmName("SwipeToDeleteReplay")
fun SwipeToDelete(onRemove: () -> Unit, modifier: Modifier?, content: Any?, composer: Composer, changed: Int) =
    @Suppress("UNCHECKED_CAST")
    replay(composer, changed) { SwipeToDelete(onRemove, modifier, content as @Composable () -> Unit) }
