/*
 * Draws the player's control overlay inside an AnimatedVisibility content slot. It is a dimmed
 * full-size Box with three parts: a top row for close, title, quality and menu, a centred row of
 * transport buttons, and a bottom column with the time or live badge, preload status, a fullscreen
 * button and the seek bar. Playback actions go straight to PlayerManager, while the host only
 * receives callbacks. The host shares two MutableState fields: progress is read during
 * composition, so its changes redraw the overlay, and menuExpanded is written by nearly every
 * control before its action runs. showTitle switches several pieces between two layouts.
 */
package de.milatia.app.ui.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.outlined.Forward10
import androidx.compose.material.icons.outlined.Replay10
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.milatia.app.player.NowPlaying
import de.milatia.app.player.PlaybackProgress
import de.milatia.app.player.PlayerManager

// Bedien-Overlay des Players: oben Titelzeile, in der Mitte die
// Wiedergabe-Knoepfe, unten Zeit/LIVE, Vorladestand und Seekbar.
class PlayerControlsOverlay(
    val showTitle: Boolean,
    val onClose: () -> Unit,
    val onMenuClick: () -> Unit,
    val nowPlaying: NowPlaying,
    val onQualityLabelClick: () -> Unit,
    val menuExpanded: MutableState<Boolean>,
    val progress: MutableState<PlaybackProgress>
) : @Composable (AnimatedVisibilityScope) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope) {
    // The 35% black background covers the whole box so the white icons and text stay readable over
    // the video; each child then places itself with align.
    Box(
        modifier =
            Modifier.fillMaxSize()
                .background(Color.Black.copy(alpha = .35f), RectangleShape),
        contentAlignment = Alignment.TopStart) {
          // Oben: Schliessen, Titel (nur im Vollbild), Qualitaet, Menue
          Row(
              modifier = Modifier.fillMaxWidth().align(Alignment.TopStart).padding(4.dp),
              verticalAlignment = Alignment.CenterVertically) {
                // With showTitle true this button calls onClose, otherwise onMenuClick; its icon
                // and label are the same in both cases.
                IconButton(onClick = EitherAction(0, onClose, onMenuClick, showTitle)) {
                  Icon(Icons.Default.Close, "Schließen", tint = Color.White)
                }
                // Without showTitle an empty string is shown, but weight(1f) still takes all free
                // width, so the quality pill and menu button stay at the right edge.
                Text(
                    if (showTitle) nowPlaying.video.title else "",
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f))
                // QualityPill and the MoreVert button call the same onQualityLabelClick and differ
                // only in what they write to menuExpanded first: false here, true there. The write
                // comes before the call, so the callback already sees the new value.
                QualityPill(nowPlaying.qualityLabel, ControlClick(onQualityLabelClick, menuExpanded, 2))
                IconButton(
                    onClick = {
                      menuExpanded.value = true
                      onQualityLabelClick()
                    }) {
                      Icon(
                          Icons.Default.MoreVert,
                          "Mehr",
                          tint = Color.White,
                      )
                    }
              }
          // Mitte: Zurueck, -10 s, Abspielen/Pause, +10 s, Weiter
          Row(
              modifier = Modifier.align(Alignment.Center),
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                // Every transport button first sets menuExpanded to false, so using any control
                // closes the menu, and then calls PlayerManager; both seek buttons pass 10,
                // matching their 10-second icons.
                RoundButton(
                    imageVector = Icons.Filled.SkipPrevious,
                    description = "Zurück",
                    iconSize = 40.dp,
                    onClick = {
                      menuExpanded.value = false
                      PlayerManager.previous()
                    })
                RoundButton(
                    imageVector = Icons.Outlined.Replay10,
                    description = "10 s zurück",
                    iconSize = 44.dp,
                    onClick = {
                      menuExpanded.value = false
                      PlayerManager.seekBack(10)
                    })
                // While nowPlaying.loading or progress.buffering is true, the play/pause button is
                // replaced by an empty 60.dp box, the same as its iconSize, so the row keeps a
                // slot there; both flags must be false for the button to appear.
                if (nowPlaying.loading || progress.value.buffering) {
                  // Platzhalter in Knopfgroesse, solange geladen wird
                  Spacer(Modifier.size(60.dp))
                } else {
                  // The icon follows progress.value.isPlaying, showing Pause while playing and
                  // PlayArrow otherwise; the click only toggles and does not read that flag.
                  RoundButton(
                      imageVector =
                          if (progress.value.isPlaying) Icons.Filled.Pause
                          else Icons.Filled.PlayArrow,
                      description = "Abspielen/Pause",
                      iconSize = 60.dp,
                      onClick = {
                        menuExpanded.value = false
                        PlayerManager.togglePlayPause()
                      })
                }
                RoundButton(
                    imageVector = Icons.Outlined.Forward10,
                    description = "10 s vor",
                    iconSize = 44.dp,
                    onClick = {
                      menuExpanded.value = false
                      PlayerManager.seekForward(10)
                    })
                // enabled comes from PlayerManager.hasNext() as read during this composition.
                RoundButton(
                    imageVector = Icons.Filled.SkipNext,
                    description = "Weiter",
                    iconSize = 40.dp,
                    enabled = PlayerManager.hasNext(),
                    onClick = {
                      menuExpanded.value = false
                      PlayerManager.next()
                    })
              }
          Column(
              modifier =
                  Modifier.align(Alignment.BottomStart).fillMaxWidth()) {
                // Unten: Zeit bzw. LIVE, Vorladestand, Vollbild-Knopf, Seekbar
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically) {
                      // Live items show a red LIVE badge instead of a time; otherwise the text is
                      // the formatted position, a slash and the formatted duration, both taken
                      // from progress.
                      val (livePill, liveColor) =
                          if (nowPlaying.isLive) {
                            Pair("● LIVE", Color(0xFFFF4040))
                          } else {
                            Pair(
                                durationMs(progress.value.positionMs) +
                                    " / " +
                                    durationMs(progress.value.durationMs),
                                Color.White)
                          }
                      // clip comes before background so the dark backing gets the rounded corners,
                      // and padding comes last so the text sits inside that backing.
                      Text(
                          text = livePill,
                          color = liveColor,
                          fontSize = 12.sp,
                          modifier =
                              Modifier.clip(RoundedCornerShape(4.dp))
                                  .background(Color.Black.copy(alpha = .45f))
                                  .padding(horizontal = 8.dp, vertical = 3.dp))
                      // This weighted spacer pushes the preload text and the fullscreen button to
                      // the right end of the row.
                      Spacer(Modifier.weight(1f))
                      // Preload state appears only for items that are not live and whose offline
                      // is null. complete takes priority over the percentage; otherwise preloaded
                      // is scaled by 100 and truncated by toInt, so 0.537 becomes 53 and reads
                      // "vorgeladen 53 %".
                      if (!nowPlaying.isLive && nowPlaying.offline == null) {
                        Text(
                            if (progress.value.complete) "✓ komplett geladen"
                            else "vorgeladen " + (progress.value.preloaded * 100f).toInt() + " %",
                            color = Color.White.copy(alpha = .8f),
                            fontSize = 11.sp)
                      }
                      // This button calls onClose, the same callback the top close button uses
                      // when showTitle is true; only the icon depends on showTitle, FullscreenExit
                      // when true and Fullscreen otherwise.
                      IconButton(onClick = onClose) {
                        // the compiled icon body (FullscreenIconOrDeleteNote id 0): FullscreenExit or Fullscreen, white
                        FullscreenIconOrDeleteNote(0, showTitle)(currentComposer, 0)
                      }
                    }
                // Live items get no seek bar. Its trailing lambda only sets menuExpanded to false,
                // and its fifth argument is the negation of showTitle.
                if (!nowPlaying.isLive) {
                  SeekBar(
                      progress.value.positionMs,
                      progress.value.durationMs,
                      progress.value.preloaded,
                      progress.value.preloadedUntil,
                      !showTitle) {
                        menuExpanded.value = false
                      }
                }
                // The insets padding wraps the height modifier, so the spacer's total height is
                // the navigation bar inset plus 12.dp; without showTitle nothing is added below
                // the seek bar.
                if (showTitle) {
                  // Abstand zur Navigationsleiste
                  Spacer(Modifier.windowInsetsPadding(WindowInsets.navigationBars).height(12.dp))
                }
              }
        }
  }
}
