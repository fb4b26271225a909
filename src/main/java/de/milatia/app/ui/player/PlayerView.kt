/*
 * The player UI: the video surface, the mini player above the bottom bar, the player box with its
 * control overlay and gestures (tap toggles the controls, double tap seeks ±10 s, pinch zooms),
 * the seek bar, the quality pill and the round transport buttons. Built on the compiled pieces of
 * this package (overlay PlayerControlsOverlay, gesture handlers, auto-hide,
 * zoom state, mini player drag). The composer-taking forms at the end are what the compiled
 * restart lambdas and the root's compiled bodies call.
 */
@file:JvmName("PlayerView")
@file:Suppress("FunctionName")

package de.milatia.app.ui.player

import de.milatia.app.account.AccountRepoLambda22
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import de.milatia.app.player.PlaybackProgress
import de.milatia.app.player.PlayerManager
import de.milatia.app.ui.StateCallback
import de.milatia.app.ui.components.SheetsLambda18
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/** Die Videofläche: media3 PlayerView ohne eigene Bedienung, am gemeinsamen PlayerManager.exo. */
@Composable
fun VideoSurface(modifier: Modifier = Modifier) {
    // Bauen, Wiederanhängen und Lösen: PlayerViewLambda0 ids 0, 2 und 1.
    @Suppress("UNCHECKED_CAST")
    AndroidView(
        factory = PlayerViewLambda0(0) as (Context) -> PlayerView,
        modifier = modifier.background(Color.Black),
        onReset = PlayerViewLambda0(2) as (PlayerView) -> Unit,
        onRelease = PlayerViewLambda0(1) as (PlayerView) -> Unit,
    )
}

/** Mini-Player über der unteren Leiste: Bild, Titel, Abspielen/Pause, Schließen; Tippen oder Hochziehen öffnet. */
@Composable
fun MiniPlayer(onOpen: () -> Unit, modifier: Modifier? = null) {
    // The flows are collected before the null check, so the mini player recomposes whenever either
    // flow emits, even if it then draws nothing.
    val now by PlayerManager.now.collectAsState()
    val progress by PlayerManager.progress.collectAsState()
    // A null now ends this pass right here, so no mini player is drawn and nothing below,
    // including the drag state, is remembered for that pass.
    val np = now ?: return
    // dragUp holds the vertical drag offset in pixels. The graphicsLayer clamps it to zero or
    // below, so only an upward drag lifts the bar: -30 moves it up 30 px, and +20 leaves it in
    // place. Because the shift happens in the layer, the layout around the bar does not move.
    val dragUp = remember { mutableFloatStateOf(0f) }
    Surface(
        (modifier ?: Modifier)
            .fillMaxWidth()
            .height(64.dp)
            .graphicsLayer { translationY = dragUp.floatValue.coerceAtMost(0f) }
            // Ziehen: Start setzt zurück (MiniPlayerDragUpReset), Ende öffnet über der Schwelle oder beim Wischen nach oben.
            .draggable(
                rememberDraggableState(AddDragDelta(dragUp, 0)),
                Orientation.Vertical,
                onDragStarted = MiniPlayerDragUpReset(dragUp),
                onDragStopped = { velocity -> settleMiniPlayerDrag(120f, onOpen, dragUp, this, velocity) },
            )
            .clickable(onClick = onOpen),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        // The column splits the fixed 64.dp height into the weighted content row and the 2.dp
        // progress line at the bottom.
        Column {
            // weight(1f) gives the row what is left after the 2.dp line, so it is 62.dp tall.
            Row(Modifier.weight(1f).padding(end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Full height with a 16:9 ratio makes the thumbnail about 62 × 16 / 9 ≈ 110.dp
                // wide.
                VideoSurface(Modifier.fillMaxHeight().aspectRatio(16f / 9f))
                // The text column takes the width left between the video and the play button; both
                // lines are cut to one line with an ellipsis.
                Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                    Text(np.video.title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
                    Text(np.video.uploader, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                }
                // The click only toggles playback; the icon on the next line follows
                // progress.isPlaying.
                IconButton(onClick = { PlayerManager.togglePlayPause() }) {
                    Icon(if (progress.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, "Abspielen/Pause")
                }
            }
            // Fortschrittslinie am unteren Rand (StateCallback id 18 zeichnet sie)
            val line = remember { mutableStateOf<Any?>(null) }
            // Each recomposition copies the latest collected progress into line. That state object
            // is what the drawing callback below receives, so the line follows the flow.
            line.value = progress
            Canvas(Modifier.fillMaxWidth().height(2.dp)) { StateCallback(line, 18)(this) }
        }
    }
}

/**
 * Der Player: Videofläche mit Zoom, darüber die Bedienung. Tippen blendet sie ein/aus, Doppeltippen
 * links/rechts springt 10 s, Zwei-Finger-Geste zoomt. fullscreen zeigt den Titel oben.
 */
@Composable
fun PlayerBox(
    fullscreen: Boolean,
    onClose: () -> Unit,
    onToggleFullscreen: () -> Unit,
    onQualityClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When now is null the box draws nothing, and none of the state below is remembered for that
    // pass.
    val now by PlayerManager.now.collectAsState()
    val np = now ?: return
    val progressFlow by PlayerManager.progress.collectAsState()
    // progress is one remembered MutableState that is overwritten with the newest flow value on
    // each composition. The overlay and autoHideControls keep this same reference and read its
    // current value instead of a copy.
    val progress = remember { mutableStateOf(PlaybackProgress()) }
    progress.value = progressFlow
    // The controls start out visible. lastInteraction starts at 0 and is set to the current time
    // on every tap or double tap.
    val controls = remember { mutableStateOf(true) }
    val lastInteraction = remember { mutableStateOf(0L) }
    val menuExpanded = remember { mutableStateOf(false) }
    val zoom = remember { ZoomState() }
    val haptics = LocalHapticFeedback.current
    // A LaunchedEffect restarts when any key changes. Each tap writes a new time to
    // lastInteraction, so the running autoHideControls is cancelled and a fresh one starts;
    // pausing or resuming restarts it as well.
    LaunchedEffect(controls.value, lastInteraction.value, progressFlow.isPlaying) { autoHideControls(controls, progress) }
    // This also runs on the first composition; zoom is reset only while not in fullscreen, so
    // entering fullscreen keeps any zoom.
    LaunchedEffect(fullscreen) { if (!fullscreen) zoom.reset() }
    // Vollbild-Gesten (FullscreenGestureState); beim Verlassen gibt FullscreenPullEffects id 0 die Helligkeit zurück.
    val activity = LocalContext.current.findActivity()
    // gestures is null when the context chain holds no Activity; fullscreen gestures and their
    // effect are then left out.
    val gestures = remember(activity) { activity?.let { FullscreenGestureState(it, it.getSystemService(AudioManager::class.java)) } }
    val inGestures = fullscreen && gestures != null
    if (inGestures) DisposableEffect(gestures) { FullscreenPullEffects(gestures!!, 0)(this) as DisposableEffectResult }
    // The pointerInput keys are the remembered state objects, not their values, so the tap handler
    // is not restarted when a tap changes them. The fullscreen swipe handler and its layer come
    // first in the chain and only exist while inGestures is true.
    Box(
        modifier
            .background(Color.Black)
            .then(if (inGestures) Modifier.pointerInput(gestures, onToggleFullscreen) { fullscreenGestures(gestures!!, onToggleFullscreen) }
                .graphicsLayer(FullscreenPullEffects(gestures!!, 1) as GraphicsLayerScope.() -> Unit) else Modifier)
            .pointerInput(controls, lastInteraction, PlayerBoxPointerHandler(controls, lastInteraction, 0))
            .pointerInput(zoom, haptics, PlayerBoxPointerHandler(zoom, haptics, 2)),
    ) {
        // Scale and translation are applied in the draw layer, so zooming never changes the
        // surface's layout size; the offsets are pixel pans summed by pinchZoomGesture.
        VideoSurface(
            Modifier.fillMaxSize().graphicsLayer {
                scaleX = zoom.scale; scaleY = zoom.scale
                translationX = zoom.offsetX; translationY = zoom.offsetY
            },
        )
        // The overlay is also shown while playback is paused, whatever controls holds. The
        // arguments map by position: fullscreen becomes showTitle, onToggleFullscreen becomes the
        // overlay's onClose, and onClose becomes its onMenuClick. So the top close button leaves
        // fullscreen when fullscreen is true and closes the player otherwise.
        AnimatedVisibility(controls.value || !progressFlow.isPlaying, enter = fadeIn(), exit = fadeOut()) {
            PlayerControlsOverlay(fullscreen, onToggleFullscreen, onClose, np, onQualityClick, menuExpanded, progress)(this)
        }
        // The zoom label is shown while it is non-null; pinchZoomGesture sets it to null when all
        // fingers lift.
        zoom.label?.let {
            Text(it, color = Color.White, modifier = Modifier.align(Alignment.Center).background(Color.Black.copy(alpha = .5f)).padding(6.dp))
        }
        val kind = gestures?.kind
        // The level text appears only during a brightness or volume drag, never for the pull
        // gesture.
        if (inGestures && gestures!!.dragging && kind != null && kind != GestureKind.PULL) {
            // The level is scaled by 100 and rounded, so 0.437 reads "Lautstärke 44 %".
            Text((if (kind == GestureKind.BRIGHTNESS) "Helligkeit " else "Lautstärke ") + (gestures.level * 100).roundToInt() + " %",
                color = Color.White, modifier = Modifier.align(Alignment.Center).background(Color.Black.copy(alpha = .5f)).padding(6.dp))
        }
    }
}

/**
 * Senkrechtes Wischen im Vollbild: linkes Drittel Helligkeit, rechtes Drittel Lautstärke (nach oben mehr),
 * Mitte nach unten ziehen (ein Viertel der Höhe oder schnell) verlässt das Vollbild; das Ende prüft SheetsLambda18 Art 8.
 */
internal suspend fun PointerInputScope.fullscreenGestures(state: FullscreenGestureState, onExit: () -> Unit) {
    // The tracker is reset at every drag start, so the velocity read at the end covers only the
    // current drag.
    val tracker = VelocityTracker()
    val onEnd = SheetsLambda18(state, tracker, onExit, this, 8)
    detectVerticalDragGestures(
        onDragStart = { start ->
            tracker.resetTracking()
            state.kind = when {
                // The start x picks the gesture. On a 1080 px wide box, x below 360 is brightness,
                // x above 720 is volume, and anything in between is pull.
                start.x < size.width / 3f -> GestureKind.BRIGHTNESS
                start.x > size.width * 2f / 3f -> GestureKind.VOLUME
                else -> GestureKind.PULL
            }
            state.pull = 0f
            state.threshold = size.height / 4f
            state.level = when (state.kind) {
                // A negative screenBrightness means the window follows the system brightness, so
                // the drag then starts from 0.5.
                GestureKind.BRIGHTNESS -> state.activity.window.attributes.screenBrightness.takeIf { it >= 0f } ?: 0.5f
                // The start level is the current music volume divided by maxVol; without an
                // AudioManager it starts at 0.
                GestureKind.VOLUME -> (state.audio?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0).toFloat() / state.maxVol
                else -> 0f
            }
            state.dragging = true
        },
        onDragEnd = { onEnd() },
        onDragCancel = { state.dragging = false; state.pull = 0f },
    ) { change, dy ->
        tracker.addPosition(change.uptimeMillis, change.position)
        // The change is consumed so that handlers checking for consumption treat this movement as
        // already used.
        change.consume()
        when (state.kind) {
            // Pull only adds up downward movement and never drops below 0. The exit threshold set
            // at start is a quarter of the height, for example 600 px on a 2400 px tall box.
            GestureKind.PULL -> state.pull = (state.pull + dy).coerceAtLeast(0f)
            GestureKind.BRIGHTNESS -> {
                // Moving up gives a negative dy, which raises the level; a drag over the full
                // height changes it by 1. With a 2000 px height, dy -200 adds 0.1.
                state.level = (state.level - dy / size.height).coerceIn(0f, 1f)
                val window = state.activity.window
                // The window gets at least 0.01, even at level 0. The attributes are assigned
                // back, which is what makes the window apply them.
                window.attributes = window.attributes.apply { screenBrightness = state.level.coerceAtLeast(0.01f) }
            }
            GestureKind.VOLUME -> {
                state.level = (state.level - dy / size.height).coerceIn(0f, 1f)
                // The volume is the level times maxVol, rounded; with maxVol 15 and level 0.5, 7.5
                // rounds to 8. Flags 0 shows no system volume UI.
                state.audio?.setStreamVolume(AudioManager.STREAM_MUSIC, (state.level * state.maxVol).roundToInt(), 0)
            }
            // A drag without a kind changes nothing.
            null -> Unit
        }
    }
}

/**
 * Walks up the ContextWrapper chain until it reaches an Activity; a context that is neither gives
 * null.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Tippen: Bedienung ein-/ausblenden. */
internal fun onTapAction(controls: MutableState<Boolean>, lastInteraction: MutableState<Long>): (Offset) -> Unit = {
    controls.value = !controls.value
    lastInteraction.value = System.currentTimeMillis()
}

/** Doppeltippen: linke Hälfte 10 s zurück, rechte 10 s vor. */
internal fun onDoubleTapAction(
    scope: PointerInputScope,
    controls: MutableState<Boolean>,
    lastInteraction: MutableState<Long>,
): (Offset) -> Unit = { offset ->
    if (offset.x < scope.size.width / 2f) PlayerManager.seekBack(10) else PlayerManager.seekForward(10)
    lastInteraction.value = System.currentTimeMillis()
}

/** Eine Zwei-Finger-Geste: Zoom 1..4 und Verschieben, Beschriftung mit dem Faktor. */
internal suspend fun AwaitPointerEventScope.pinchZoomGesture(zoom: ZoomState, haptics: HapticFeedback) {
    // requireUnconsumed = false lets the gesture begin even when another handler already consumed
    // the down event. The loop then reads events until no pointer is pressed.
    awaitFirstDown(requireUnconsumed = false)
    do {
        val event = awaitPointerEvent()
        // Events with a single pointer are skipped, so one-finger taps and drags leave the zoom
        // alone.
        if (event.changes.size >= 2) {
            val before = zoom.scale
            // The zoom factor multiplies the current scale, clamped to 1..4: 2 × 1.5 gives 3, and
            // 3 × 1.5 gives 4.5, which is cut to 4.
            zoom.scale = (zoom.scale * event.calculateZoom()).coerceIn(1f, 4f)
            val pan = event.calculatePan()
            zoom.offsetX += pan.x
            zoom.offsetY += pan.y
            // At 1x the pan is cleared, so the unzoomed video sits centred again.
            if (zoom.scale == 1f) { zoom.offsetX = 0f; zoom.offsetY = 0f }
            // Haptics fire only when the scale crosses 1x in either direction: 1.0 to 1.2 fires,
            // while 1.5 to 2.0 does not.
            if ((before > 1f) != (zoom.scale > 1f)) haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            // labelAt records when the label was last updated; a scale of 2.5 gives "2.5x".
            zoom.label = "%.1fx".format(zoom.scale)
            zoom.labelAt = System.currentTimeMillis()
            event.changes.forEach { it.consume() }
        }
    } while (event.changes.any { it.pressed })
    zoom.label = null
}

/** Eine Bedienhandlung: Bedienung sichtbar, Auto-Hide beginnt neu. */
fun playerBoxTouch(state: MutableState<Boolean>) {
    state.value = true
}

/**
 * Both overloads take a MutableState, which is the same type once generics are erased, so the JVM
 * needs different names to avoid a declaration clash.
 */
@JvmName("playerBoxTouchAny")
fun playerBoxTouch(state: MutableState<Any?>) {
    state.value = true
}

/** Schreibt einen Schalter der Startseite (StateAction ids 15-17). */
fun setHomeScreenFlag(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}

/** Seekleiste in der Bedienung: Position, Dauer, Vorladestand (Anteil), bis wohin vorgeladen. */
@Composable
fun SeekBar(positionMs: Long, durationMs: Long, preloaded: Float, preloadedUntil: Float, bottom: Boolean, onSeek: () -> Unit) {
    // The position is turned into a fraction of the duration, for example 30000 / 120000 = 0.25. A
    // duration of 0 or less gives 0 and avoids dividing by zero.
    val progress = if (durationMs > 0) positionMs.toFloat() / durationMs else 0f
    // The buffer drawn is the larger of preloadedUntil and preloaded; the accent colour is passed
    // as a Long.
    SeekBarTrack(durationMs, 0xFFFF0000L, preloadedUntil.coerceAtLeast(preloaded), progress, bottom, onSeek)
}

/** Seekleiste: Tippen springt, Ziehen zeigt die Zielzeit und springt beim Loslassen. */
@Composable
private fun SeekBarTrack(durationMs: Long, accentColor: Long, buffer: Float, progress: Float, bottom: Boolean, onSeek: () -> Unit) {
    // dragging and dragValue are shared between the drag handler and SeekBarCanvas. While
    // dragging, dragValue is the target fraction from 0 to 1.
    val dragging = remember { mutableStateOf(false) }
    val dragValue = remember { mutableFloatStateOf(0f) }
    Box(
        Modifier
            .fillMaxWidth()
            .height(24.dp)
            .padding(horizontal = if (bottom) 0.dp else 10.dp)
            .pointerInput(durationMs, SeekBarTapGestures(durationMs, onSeek))
            .pointerInput(durationMs, SeekDragGestures(onSeek, dragging, dragValue, durationMs)),
        contentAlignment = if (bottom) Alignment.BottomStart else Alignment.Center,
    ) {
        // During a drag the bar shows the finger's target instead of the playback position.
        val shown = if (dragging.value) dragValue.floatValue else progress
        // The track grows from 3.dp to 6.dp and the thumb from 6.dp to 8.dp while dragging.
        val trackHeight = rememberUpdatedState(if (dragging.value) 6.dp else 3.dp)
        val thumbRadius = rememberUpdatedState(if (dragging.value) 8.dp else 6.dp)
        // Spur, Vorladestand, Fortschritt, Griff und die Zielzeit beim Ziehen: SeekBarCanvas.
        BoxWithConstraints(Modifier.fillMaxWidth().height(16.dp)) {
            // The same clamped buffer is passed twice; the shown value is clamped to 0..1 as well.
            SeekBarCanvas(bottom, trackHeight, buffer.coerceIn(0f, 1f), buffer.coerceIn(0f, 1f), shown.coerceIn(0f, 1f), thumbRadius, durationMs, accentColor, dragging, dragValue)(this, currentComposer, 0)
        }
    }
}

internal fun dragStartAction(
    scope: PointerInputScope,
    onInteract: () -> Unit,
    dragging: MutableState<Boolean>,
    dragValue: MutableFloatState,
): (Offset) -> Unit = { offset -> AccountRepoLambda22(scope, onInteract, dragging, dragValue, 8)(offset) }

/**
 * The horizontal delta is divided by the width to get a fraction: on a 1000 px track, dx 50 adds
 * 0.05. The result is clamped to 0..1, and onInteract runs on every step.
 */
internal fun dragUpdateAction(
    scope: PointerInputScope,
    onInteract: () -> Unit,
    dragValue: MutableFloatState,
): (PointerInputChange, Float) -> Unit = { change, dx ->
    change.consume()
    dragValue.floatValue = (dragValue.floatValue + dx / scope.size.width).coerceIn(0f, 1f)
    onInteract()
}

/**
 * A cancel only ends dragging and leaves dragValue as it was.
 */
internal fun dragCancelAction(dragging: MutableState<Boolean>): () -> Unit = { dragging.value = false }

/** Qualitätsknopf oben rechts, z. B. "720p". */
@Composable
fun QualityPill(text: String, onClick: () -> Unit) {
    // Clip comes before background and clickable, so both the backing and the press feedback get
    // the rounded shape; padding comes last, so the padded area is also clickable.
    Text(
        text,
        color = Color.White,
        fontSize = 12.sp,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Black.copy(alpha = .45f))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** Runder Knopf der Mitte (Zurück, ±10 s, Abspielen, Weiter). */
@Composable
fun RoundButton(imageVector: ImageVector, description: String, iconSize: Dp = 40.dp, enabled: Boolean = true, onClick: () -> Unit) {
    // The button is 8.dp larger than its icon, 60.dp becomes 68.dp; a disabled button shows its
    // icon at 35% alpha.
    IconButton(onClick = onClick, enabled = enabled, modifier = Modifier.size(iconSize + 8.dp)) {
        Icon(imageVector, description, Modifier.size(iconSize), tint = if (enabled) Color.White else Color.White.copy(alpha = .35f))
    }
}

/** Zeit wie 1:05 oder 1:02:03. */
fun durationMs(ms: Long): String {
    // Milliseconds are truncated to whole seconds, and negatives become 0. 65000 gives "1:05", and
    // 3723000 gives 3723 s, which is "1:02:03".
    val s = (ms / 1000).coerceAtLeast(0)
    return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%d:%02d".format(s / 60, s % 60)
}

// Die Formen mit Composer und Flags, wie die kompilierten Körper sie aufrufen.
@Suppress("UNCHECKED_CAST")
private fun run(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(composer, changed)

/**
 * Each of these forms goes through run, which casts the composable lambda to a (Composer, Int)
 * function and calls it with the given composer and flags.
 */
@JvmName("VideoSurfaceWithComposer")
fun VideoSurface(modifier: Modifier, composer: Composer, changed: Int) = run(composer, changed) { VideoSurface(modifier) }

@JvmName("MiniPlayerWithComposer")
fun MiniPlayer(onOpen: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) = run(composer, changed) { MiniPlayer(onOpen, modifier) }

@JvmName("QualityPillWithComposer")
fun QualityPill(text: String, onClick: () -> Unit, composer: Composer, changed: Int) = run(composer, changed) { QualityPill(text, onClick) }

@JvmName("PlayerBoxWithComposer")
fun PlayerBox(fullscreen: Boolean, onClose: () -> Unit, onToggleFullscreen: () -> Unit, onQualityClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) =
    run(composer, changed) { PlayerBox(fullscreen, onClose, onToggleFullscreen, onQualityClick, modifier) }

@JvmName("SeekBarWithComposer")
fun SeekBar(durationMs: Long, accentColor: Long, buffer: Float, progress: Float, bottom: Boolean, onSeek: () -> Unit, composer: Composer, changed: Int) =
    run(composer, changed) { SeekBarTrack(durationMs, accentColor, buffer, progress, bottom, onSeek) }

/**
 * In defaults, bit 4 selects the 40.dp size and bit 8 selects enabled = true. With defaults 12
 * both defaults apply; otherwise size is read as dp.
 */
fun RoundButton_TN_CM5M(icon: ImageVector, description: String, size: Float, enabled: Boolean, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
    run(composer, changed) { RoundButton(icon, description, if (defaults and 4 != 0) 40.dp else size.dp, if (defaults and 8 != 0) true else enabled, onClick) }

/** Die Fassade, unter der die kompilierten Körper der Wurzel den Player rufen. */
object PlayerViewKt {
    /**
     * The names are fully qualified because, inside the object, an unqualified call would resolve
     * to the object's own member and call itself.
     */
    fun VideoSurface(modifier: Modifier, composer: Composer, changed: Int) = de.milatia.app.ui.player.VideoSurface(modifier, composer, changed)
    fun MiniPlayer(onOpen: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) = de.milatia.app.ui.player.MiniPlayer(onOpen, modifier, composer, changed)
}
