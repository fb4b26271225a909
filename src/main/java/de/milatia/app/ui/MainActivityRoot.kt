/*
 * Several composable and callback bodies share one class, and classId chooses which one runs. Body
 * 0 wraps the app in the theme read from Store settings and uses body 2 as its content. Body 2
 * launches an effect keyed on dark mode and player state, then shows either only the video surface
 * in picture-in-picture or the app root. Body 1 forwards to AppRoot. Any other id handles a video
 * selection by pausing the shorts player, starting the main player and marking it open.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui

import de.milatia.app.ui.compat.SizeKtCompat as SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.State
import de.milatia.app.ui.RootUpdater as Updater
import de.milatia.app.ui.RootLambdas as Expect_jvmKt
import androidx.media3.exoplayer.ExoPlayer

import de.milatia.app.data.AppData
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.player.PlayerManager
import de.milatia.app.player.ShortsPlayer
import de.milatia.app.ui.player.PlayerViewKt
import de.milatia.app.ui.theme.DesignSpec
import de.milatia.app.ui.theme.ThemeCalls as ThemeKt
import de.milatia.app.ui.compat.end
import de.milatia.app.ui.compat.shouldExecute

import kotlin.Unit

class MainActivityRoot(
    private val activity: MainActivity,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * This constructor always builds the classId 1 body, which forwards to AppRoot.
     */
    constructor(activity: MainActivity, marker: Int) : this(activity, 1.toByte())

    // classId selects which of the bodies sharing this class runs
    override operator fun invoke(first: Any?, second: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // collectAsState recomposes this body whenever Store.data emits, so theme and
                    // darkMode always come from the latest AppData.
                    val settings: State<*> = Updater.collectAsState(Store.data, composer)
                    ThemeKt.MilaTiaTheme(
                        (settings.value as AppData).settings.theme,
                        (settings.value as AppData).settings.darkMode,
                        Expect_jvmKt.rememberComposableLambda(
                            -419805572,
                            MainActivityRoot(activity, 2.toByte()),
                            composer,
                        ),
                        composer,
                        384,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = first as GapComposer
                // updateChangedFlags(1) sets bit 0, so AppRoot runs its body instead of skipping.
                activity.AppRoot(Updater.updateChangedFlags(1), composer)
            }
            2 -> {
                val composer = first as GapComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val design = composer.consume(ThemeKt.LocalDesign) as DesignSpec
                    val dark = design.dark
                    val open = activity.playerOpen.value
                    // The effect block is rebuilt only when the activity or the design changes.
                    // When the block is not rebuilt, the remembered instance is passed on.
                    val value: Boolean = composer.changedInstance(activity) or composer.changed(design)
                    var effect: Any? = composer.rememberedValue()
                    if (value || effect === Composer.Companion.Empty) {
                        effect = OnCreateEffect(activity, design, null)
                        composer.updateRememberedValue(effect)
                    }
                    // The keys are dark and playerOpen, so the effect restarts whenever either
                    // changes. Opening a video in the last branch below triggers such a restart.
                    Updater.LaunchedEffect(dark, open, effect as Function2<Any?, Any?, Any?>, composer)
                    // In picture-in-picture only the video surface is composed, filling the whole
                    // window. Distinct group keys keep the two branches' slots apart.
                    if (activity.inPip.value) {
                        composer.startReplaceGroup(517485722)
                        PlayerViewKt.VideoSurface(SizeKt.FillWholeMaxSize, composer, 6)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(517566229)
                        activity.AppRoot(0, composer)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val ref = first as VideoRef
                val list = second as List<VideoRef>
                val player: ExoPlayer? = ShortsPlayer.player
                // The shorts player, if one exists, stops playing before the main player takes
                // over, so the two never play at once.
                player?.playWhenReady = false
                PlayerManager.play(
                    ref,
                    if (list.isEmpty()) listOf(ref) else list,
                )
                activity.playerOpen.value = true
            }
        }
        return Unit
    }
}
