/*
 * Builds the bottom area of the main screen as a composable lambda. It emits a full-width column
 * painted with the app background, which may hold the mini player and then always holds a
 * navigation bar. The captured flags decide the rest: fullscreen, picture-in-picture and the
 * design spec choose an extra drawing modifier and top padding, and isCompact chooses between a
 * width-limited mini player with the activity's compact bar and a Material NavigationBar. Every
 * layout node is emitted by hand in one fixed order: measure policy, composition locals, key hash,
 * reconcile, then modifier. Each start call is matched by an end call before invoke returns, so
 * the composer's groups stay balanced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui


import de.milatia.app.ui.RootModifiers as ImageKt
import de.milatia.app.ui.compat.BoxKtCompat as BoxKt
import de.milatia.app.ui.compat.ColumnKtCompat as ColumnKt
import de.milatia.app.ui.compat.OffsetKtCompat as OffsetKt
import de.milatia.app.ui.RootModifiers as SizeKt
import de.milatia.app.ui.RootNavigationBar as NavigationBarKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.RootUpdater as Updater
import de.milatia.app.ui.RootLambdas as Expect_jvmKt
import de.milatia.app.ui.compat.AbsoluteAlignmentCompat as AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.milatia.app.ui.RootModifiers as ClipKt
import de.milatia.app.ui.RootModifiers as ColorKt
import androidx.compose.ui.node.ComposeUiNode
import de.milatia.app.ui.compat.LayoutNodeCompat as LayoutNode
import de.milatia.app.ui.compat.currentCompositionLocalScope
import de.milatia.app.ui.compat.end
import de.milatia.app.ui.compat.shouldExecute

import de.milatia.app.data.ThemeChoice
import de.milatia.app.ui.player.PlayerViewKt
import de.milatia.app.ui.screens.Nav
import de.milatia.app.ui.screens.Screen
import de.milatia.app.ui.theme.DesignSpec

import kotlin.Unit
import de.milatia.app.r8.`InstantKt$$ExternalSyntheticLambda0`

/**
 * All inputs are fixed when the object is built, and invoke only reads them. Showing different
 * values therefore needs a new instance passed to the composer.
 */
class MainActivityContent(
    private val backgroundColor: Long,
    private val isFullscreen: Boolean,
    private val isPip: Boolean,
    private val spec: DesignSpec,
    private val showMiniPlayer: Boolean,
    private val isCompact: Boolean,
    private val activity: MainActivity,
    private val items: List<*>,
    private val screen: Screen,
    private val nav: Nav,
) : Function2<GapComposer, Int, Any?> {
    override operator fun invoke(composer: GapComposer, changed: Int): Any? {
        // When bits 0-1 of changed equal 2 and the composer allows skipping, the body is not run
        // and skipToGroupEnd moves past this group's stored content.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val modifier: Modifier = Modifier
            val appBg: Long = backgroundColor
            // RectangleShape lets appBg fill the full-width area with square corners. The same
            // appBg is later passed as the NavigationBar color, so the bar and the column match.
            val rootMod: Modifier = ImageKt.background_bw27NRU(
                SizeKt.fillMaxWidth(modifier, 1.0f),
                appBg,
                ColorKt.RectangleShape,
            )
            // The checks run in order: fullscreen first, then PiP, then the NATURE theme. Any
            // other theme adds no drawing and no padding, so gameMod is the plain Modifier.
            val gameMod: Modifier = if (isFullscreen) {
                ClipKt.drawWithContent(modifier, `InstantKt$$ExternalSyntheticLambda0`(20.toByte()))
            } else {
                if (isPip) {
                    // With mask 13 only the second value, a top padding of 9, takes effect; start,
                    // end and bottom keep their defaults.
                    OffsetKt.`padding_qDBjuR0$default`(
                        ClipKt.drawWithContent(modifier, `InstantKt$$ExternalSyntheticLambda0`(26.toByte())),
                        0.0f,
                        9.0f,
                        0.0f,
                        0.0f,
                        13,
                    )
                } else {
                    if (spec.choice == ThemeChoice.NATURE) {
                        OffsetKt.`padding_qDBjuR0$default`(
                            ClipKt.drawWithContent(modifier, `InstantKt$$ExternalSyntheticLambda0`(23.toByte())),
                            0.0f,
                            9.0f,
                            0.0f,
                            0.0f,
                            13,
                        )
                    } else {
                        modifier
                    }
                }
            }
            // rootMod comes first in the chain, so the background and full width apply outside the
            // drawing and padding from gameMod.
            val containerMod: Modifier = rootMod.then(gameMod)

            // Outer column holding the mini player and the navigation bar
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
            // The key hash, the locals and the materialized modifier are read before
            // startReusableNode, while the composer is still at this node's position.
            val columnHash: Int = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val capturedModifier: Modifier = AbsoluteAlignment.materializeModifier(composer, containerMod)
            composer.startReusableNode()
            val nodeFactory = LayoutNode.Constructor
            // On first composition the composer is inserting, so a new LayoutNode is created; on
            // later passes the existing node in the slot table is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, columnHash, setKeyHash)
            // Reconcile runs after the key hash is set and before the modifier, keeping the same
            // order used for every node in this file.
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, capturedModifier, setModifier)

            val empty = Composer.Companion.Empty
            // Each branch opens its own replace group with a distinct key. Toggling showMiniPlayer
            // therefore swaps whole groups instead of matching the mini player's slots against
            // nothing; the else branch emits an empty group.
            if (showMiniPlayer) {
                composer.startReplaceGroup(348426611)
                val miniMod: Modifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                val outerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopCenter, false)
                val outerHash: Int = composer.compositeKeyHashCode.hashCode()
                val outerLocals = composer.currentCompositionLocalScope()
                val outerMod: Modifier = AbsoluteAlignment.materializeModifier(composer, miniMod)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, outerPolicy, setMeasurePolicy)
                Updater.set_impl(composer, outerLocals, setLocals)
                Updater.set_impl(composer, outerHash, setKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, outerMod, setModifier)

                // In compact mode the content box gets a width constraint of 560 before
                // fillMaxWidth; otherwise it only fills the available width.
                val contentMod: Modifier = if (isCompact) {
                    SizeKt.`widthIn_VpY3zN4$default`(modifier, 560.0f)
                } else {
                    modifier
                }
                val outerMod2: Modifier = SizeKt.fillMaxWidth(contentMod, 1.0f)
                val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                val innerHash: Int = composer.compositeKeyHashCode.hashCode()
                val innerLocals = composer.currentCompositionLocalScope()
                val innerMod: Modifier = AbsoluteAlignment.materializeModifier(composer, outerMod2)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, innerPolicy, setMeasurePolicy)
                Updater.set_impl(composer, innerLocals, setLocals)
                Updater.set_impl(composer, innerHash, setKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, innerMod, setModifier)

                // The open callback is rebuilt only when the activity instance changes or nothing
                // is stored yet (the Empty sentinel). MiniPlayer thus keeps the same lambda across
                // recompositions.
                val activityChanged: Boolean = composer.changedInstance(activity)
                var onOpen: Any? = composer.rememberedValue()
                if (activityChanged || onOpen === empty) {
                    onOpen = ActivityAction(activity, 9.toByte())
                    composer.updateRememberedValue(onOpen)
                }
                PlayerViewKt.MiniPlayer(onOpen as () -> Unit, null, composer, 0)
                // These three ends close the inner box node, the outer box node and then replace
                // group 348426611, in reverse order of opening.
                composer.end(true)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(348811972)
                composer.end(false)
            }
            if (isCompact) {
                composer.startReplaceGroup(348851683)
                // Like the mini player callback, the selection callback is recreated only when nav
                // changes or nothing is remembered yet.
                val navChanged: Boolean = composer.changedInstance(nav)
                var onSelect: Any? = composer.rememberedValue()
                if (navChanged || onSelect === empty) {
                    onSelect = { target: Screen -> nav.tab(target) }
                    composer.updateRememberedValue(onSelect)
                }
                activity.CompactNavBar(items, screen, onSelect as (Screen) -> Unit, composer, 0)
                composer.end(false)
            } else {
                composer.startReplaceGroup(348963841)
                // Tonal elevation is 0 when the design is decorated or the screen is fullscreen or
                // PiP, and 3 otherwise. The argument 196608 carries the changed flags for the item
                // content lambda.
                NavigationBarKt.NavigationBar_HsRjFd4(
                    null,
                    appBg,
                    0L,
                    if (spec.decorated || isFullscreen || isPip) 0.0f else 3.0f,
                    null,
                    Expect_jvmKt.rememberComposableLambda(
                        396276956,
                        MainActivityLambdas(items, activity, screen, nav, 0.toByte()),
                        composer,
                    ),
                    composer,
                    196608,
                )
                composer.end(false)
            }
            // Closes the column node opened before the optional mini player, which ends all output
            // of this lambda.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
