/*
 * Holds the QualitySheet arguments so that QualitySheet can be called again later with only a
 * composer and change flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class QualitySheetRestart(
    private val homeCands: List<Int>,
    private val homeMaxHeight: Int,
    private val audioOnly: Boolean,
    private val pick: (Int) -> Unit,
    private val selectAudioOnly: () -> Unit,
    private val onDismiss: () -> Unit,
    changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The constructor's changed argument is not kept, so the flags come only from the fixed value
     * in invoke.
     */
    private val content: @Composable () -> Unit = {
        QualitySheet(
            homeCands = homeCands,
            homeMaxHeight = homeMaxHeight,
            audioOnly = audioOnly,
            pick = pick,
            selectAudioOnly = selectAudioOnly,
            onDismiss = onDismiss,
        )
    }

    // Recomposes the sheet with fixed change flags.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        (content as (Composer, Int) -> Unit)(composer, updateChangedFlags(221185))
    }
}
