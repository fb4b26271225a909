/*
 * Draws one short full screen: a remote thumbnail, an optional player surface, a touch layer,
 * status overlays, and the uploader and title block at the bottom. Each run receives the item
 * modifier and a flag that the side buttons stand beside the page (ShortPage on wide windows), so the
 * text needs no room for them. It reads meta, playable and two shared MutableStates to decide
 * which layers appear. Box stacks its children in order, so each later layer draws over the
 * earlier ones.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import de.milatia.app.data.ChannelRef
import de.milatia.app.player.ShortMeta
import de.milatia.app.player.ShortsPlayer
import de.milatia.app.ui.compat.shouldExecute
import de.milatia.app.ui.components.NetImage

class ShortPageContent(
    private val videoId: String,
    private val playable: Boolean,
    private val meta: ShortMeta?,
    private val arrowDismissed: MutableState<Boolean>,
    private val actions: AppActions,
    private val subscribed: MutableState<Boolean>
) : Function4<Modifier, Boolean, GapComposer, Int, Unit> {
    override fun invoke(
        p1: Modifier,
        p2: Boolean,
        p3: GapComposer,
        p4: Int
    ) {
        val itemMod = p1
        val active = p2
        val composer = p3
        var verticalPosition = p4
        // Only when the caller left a slot clear do the modifier and the active flag each set one
        // of two bits, chosen by composer.changed.
        if (p4 and 0x6 == 0) verticalPosition =
            verticalPosition or if (composer.changed(itemMod)) 0x4 else 0x2
        if (p4 and 0x30 == 0) verticalPosition =
            verticalPosition or if (composer.changed(active)) 0x20 else 0x10
        // For example, p4 0 with a changed modifier and an unchanged active flag gives 0x14.
        // Masked by 0x93 that is 0x10, not 0x92, so the second shouldExecute argument is true.
        if (composer.shouldExecute(verticalPosition and 1, verticalPosition and 0x93 != 0x92)) {
            composeWith(composer) {
            Box(itemMod.background(Color.Black, RectangleShape), Alignment.TopStart) {
                // The thumbnail is built from videoId and fills the page under the player, so it
                // is what shows when playable is false.
                NetImage(
                    "https://i.ytimg.com/vi/$videoId/oar2.jpg",
                    Modifier.fillMaxSize(),
                    null
                )
                if (playable) {
                    // The view is created without controls and with zoom resize, so video fills
                    // the page and may be cropped. No player is assigned in the factory, and
                    // onRelease detaches any player when the view leaves composition.
                    AndroidView(
                        { ctx ->
                            PlayerView(ctx).apply {
                                useController = false
                                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            }
                        },
                        Modifier.fillMaxSize(),
                        update = { view -> view.player = ShortsPlayer.player },
                        onRelease = { view -> view.player = null }
                    )
                }
                // An empty full-size layer carries the video area's pointer handler. Keying
                // pointerInput on videoId restarts the handler when the page shows a different
                // video.
                Box(
                    Modifier.fillMaxSize().pointerInput(
                        videoId,
                        videoAreaPointerInput
                    )
                )
                // All four conditions must hold. For example, playable true with meta still null
                // shows no arrow, and once arrowDismissed turns true the arrow stays hidden.
                if (playable && !arrowDismissed.value && meta != null && meta.error == null) Icon(
                    Icons.Filled.PlayArrow, null,
                    Modifier.align(Alignment.Center).size(72.dp),
                    Color.White.copy(alpha = 0.8f)
                )
                // The error text appears whenever meta carries an error, even when playable is
                // false. In that case the uploader row and the title below are left out.
                if (meta != null && meta.error != null) Text(
                    "Short nicht abspielbar: ${meta.error}",
                    Modifier.align(Alignment.Center).padding(24.dp), Color.White
                )
                // A 220 dp gradient from transparent to 75 percent black lies under the white text
                // at the bottom.
                Box(
                    Modifier.align(Alignment.BottomCenter).fillMaxWidth(1f).height(220.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(Color.Transparent, Color.Black.copy(alpha = 0.75f))
                            )
                        )
                )
                Column(
                    Modifier.align(Alignment.BottomStart).padding(
                        14.dp,
                        0.dp,
                        if (active) 14.dp else 80.dp,
                        24.dp
                    ),
                ) {
                    if (meta != null) {
                        val uploader = meta.uploader
                        val avatar = meta.avatar
                        val uploaderUrl = meta.uploaderUrl
                        if (meta.error == null) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A weight with fill false lets this row shrink, so a long
                                // uploader name ellipsizes instead of crowding out the subscribe
                                // button.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    modifier = Modifier.weight(1f, fill = false)
                                        .clickable(enabled = uploaderUrl.isNotEmpty()) {
                                            // The click is enabled only for a non-empty
                                            // uploaderUrl. Name and avatar are captured at click
                                            // time and passed to nav.toChannel together with the
                                            // value openChannel gives its callback.
                                            val name = uploader
                                            val ava = avatar
                                            actions.openChannel(uploaderUrl) {
                                                actions.nav.toChannel(it, name, ava)
                                            }
                                        }) {
                                    NetImage(avatar, Modifier.size(34.dp).clip(CircleShape), null)
                                    Text(
                                        uploader,
                                        Modifier.padding(horizontal = 8.dp),
                                        Color.White,
                                        fontWeight = FontWeight.SemiBold,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                                // The subscribe button needs subscribed to be true and a non-empty
                                // url. It receives a ChannelRef built from the same meta fields.
                                if (subscribed.value && uploaderUrl.isNotEmpty()) SubscribeButton(
                                    uploaderUrl,
                                    ChannelRef(uploaderUrl, uploader, avatar, -1L)
                                )
                            }
                            Spacer(Modifier.height(8.dp))
                            Text(
                                meta.title, color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
