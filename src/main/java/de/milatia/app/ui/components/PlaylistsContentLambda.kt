/*
 * Supplies slot content for several controls on the playlists screen, chosen by variant, and every
 * control reads or writes one shared MutableState. Each branch follows the same pattern: it asks
 * shouldExecute whether its group must run, emits its controls, and otherwise calls skipToGroupEnd
 * so the earlier output stays. The kind of value state holds depends on variant. Variant 0 treats
 * it as a Privacy and the last branch as a Boolean, so an instance must only be paired with a
 * matching state.
 */
package de.milatia.app.ui.components

import de.milatia.app.ui.components.ContentFacades as AndroidMenu_androidKt
import de.milatia.app.ui.components.ContentFacades as MenuKt
import de.milatia.app.ui.components.ContentFacades as SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope as SingleChoiceSegmentedButtonScopeWrapper
import de.milatia.app.ui.player.TextKtCompat as TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.`ComposerKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import de.milatia.app.ui.RootLambdas as Expect_jvmKt
import de.milatia.app.ui.compat.shouldExecute

import de.milatia.app.account.Privacy
import de.milatia.app.ui.player.PlayerViewLambda8
import de.milatia.app.ui.screens.SubSort

import de.milatia.app.r8.`Regex$$ExternalSyntheticLambda0`
import de.milatia.app.r8.`StringsKt__StringsKt$$ExternalSyntheticLambda1`

// variant 0: privacy segmented buttons, 1: playlist section title,
// 2: sort menu items, else: show/hide toggle label.
internal class PlaylistsContentLambda(
    private val state: MutableState<Any?>,
    private val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /** Callers pass the variant as a Byte. */
    constructor(state: MutableState<Any?>, variant: Byte) : this(state, variant.toInt())

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Composer.Empty is the marker rememberedValue returns for a slot that has never been
        // written, and it is used below to detect first composition.
        val empty = Composer.Empty

        when (variant) {
            0 -> {
                val singleChoiceSegmentedButtonScopeWrapper = receiver as SingleChoiceSegmentedButtonScopeWrapper
                val composer = composerArg as Composer
                var flags = changedArg as Int

                // When neither bit of mask 6 is set, the caller gave no change information for the
                // receiver. It is then looked up here and recorded as 4 when changed or 2 when
                // not.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(singleChoiceSegmentedButtonScopeWrapper)) 4 else 2
                }

                if (composer.shouldExecute(flags and 1, (flags and 19) != 18)) {
                    val values = Privacy.entries

                    // One SegmentedButton is emitted per Privacy entry in declaration order.
                    // Reading state.value here ties recomposition to the state, so picking another
                    // value redraws which button is selected.
                    values.forEachIndexed { index, privacy ->
                        val selected = state.value as Privacy == privacy
                        val changed = composer.changed(privacy.ordinal)

                        var rememberedValue = composer.rememberedValue()
                        // The click handler is rebuilt only on first composition or when the
                        // entry's ordinal differs from what this slot last saw. Otherwise the same
                        // handler object is reused across recompositions.
                        if (changed || rememberedValue == empty) {
                            rememberedValue = `Regex$$ExternalSyntheticLambda0`(privacy, state, 11.toByte())

                            composer.updateRememberedValue(rememberedValue)
                        }

                        // itemShape receives the index and the entry count, so outer buttons can
                        // be shaped differently from inner ones. The mask 14 forwards only the
                        // bits recorded for the receiver.
                        MenuKt.SegmentedButton(
                            singleChoiceSegmentedButtonScopeWrapper,
                            selected,
                            rememberedValue as Function0<kotlin.Unit>,
                            SegmentedButtonDefaults.itemShape(index, values.size, composer),
                            null, false, null, null, null, null,
                            Expect_jvmKt.rememberComposableLambda(
                                1415572287,
                                `ComposerKt$$ExternalSyntheticLambda0`(privacy, 29.toByte()),
                                composer
                            ),
                            composer,
                            flags and 14
                        )
                    }
                } else {
                    // Skipping keeps the previously emitted buttons and does not re-read state.
                    composer.skipToGroupEnd()
                }

                return kotlin.Unit
            }

            1 -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int

                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    // The title text is fixed, and the trailing content is a composable built from
                    // state.
                    SectionTitle(
                        "Deine YouTube-Playlists", null,
                        Expect_jvmKt.rememberComposableLambda(
                            -757958574, PlayerViewLambda8(state, 4.toByte()),
                            composer
                        ),
                        composer, 390, 2
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return kotlin.Unit
            }

            2 -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int

                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    val values = SubSort.entries

                    // Each SubSort entry becomes one menu item. Remembered slots are matched by
                    // position, so the entry order must stay the same between compositions for
                    // each item to get back its own handler.
                    for (subSort in values) {
                        val rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(
                            1161271134,
                            `StringsKt__StringsKt$$ExternalSyntheticLambda1`(subSort, 2.toByte()),
                            composer
                        )

                        val changed = composer.changed(subSort.ordinal)
                        var rememberedValue = composer.rememberedValue()
                        // As in variant 0, the handler is recreated only when the ordinal changes
                        // or the slot is still empty.
                        if (changed || rememberedValue == empty) {
                            rememberedValue = `Regex$$ExternalSyntheticLambda0`(subSort, state, 17.toByte())

                            composer.updateRememberedValue(rememberedValue)
                        }

                        AndroidMenu_androidKt.DropdownMenuItem(
                            rememberComposableLambda,
                            rememberedValue as Function0<kotlin.Unit>,
                            null, null, false, null, null, composer, 6, 508
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return kotlin.Unit
            }

            else -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int

                if (composer.shouldExecute(flags and 1, (flags and 17) != 16)) {
                    val label: String

                    // state must hold a Boolean here: true yields "Ausblenden" and false yields
                    // "Anzeigen". Any other value throws ClassCastException.
                    label = if (state.value as Boolean) {
                        "Ausblenden"
                    } else {
                        "Anzeigen"
                    }

                    TextKt.Text_Nvy7gAk(
                        label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return kotlin.Unit
            }
        }
    }
}
