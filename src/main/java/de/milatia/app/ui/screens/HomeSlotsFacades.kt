/*
 * Facades for the compiled slots of HomeScreenSlots.java: the
 * library members it calls under merged facades or mangled names, handed on to the real Compose API.
 * The Java file imports each nested object under the facade name it uses (HomeSlotsFacades.TextKt as
 * TextKt, …), so its call lines stay.
 */
@file:Suppress("FunctionName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistPlay
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Subscriptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.milatia.app.ui.compat.UpdaterCompat
import de.milatia.app.ui.runWith

object HomeSlotsFacades {
    /** TextKt.Text-Nvy7gAk as written (RootFacades' adapter). */
    object TextKt {
        @JvmStatic
        fun Text_Nvy7gAk(
            text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
            textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
            composer: Composer, changed: Int, changed1: Int, defaults: Int,
        ) = de.milatia.app.ui.Text_Nvy7gAk(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow,
            softWrap, maxLines, minLines, style, composer, changed, changed1, defaults)
    }

    /** OffsetKt.* as written: padding (PaddingKt) and Spacer (SpacerKt) with the composer. */
    object OffsetKt {
        @JvmStatic
        fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

        @JvmStatic
        fun Spacer(composer: Composer, modifier: Modifier) = runWith(composer, 0) { androidx.compose.foundation.layout.Spacer(modifier) }
    }

    /** SizeKt.* as written. */
    object SizeKt {
        @JvmStatic
        fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

        @JvmStatic
        fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    }

    /** ProgressIndicatorKt.CircularProgressIndicator-4lLiAd8 with every argument at its default (mask 63). */
    object ProgressIndicatorKt {
        @JvmStatic
        fun CircularProgressIndicator_4lLiAd8(
            modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
            composer: Composer, changed: Int, defaults: Int,
        ) = runWith(composer, changed) { CircularProgressIndicator(modifier ?: Modifier) }
    }

    /** Updater.* as written: the node setters of ui/compat. */
    internal object Updater {
        @JvmStatic
        fun <V> set_impl(composer: Composer, value: V, block: ComposeUiNode.(V) -> Unit) = UpdaterCompat.set_impl(composer, value, block)

        @JvmStatic
        fun reconcile_impl(composer: Composer) = UpdaterCompat.reconcile_impl(composer)
    }

    /** AbsoluteAlignment.materializeModifier as written (ComposedModifierKt). */
    object AbsoluteAlignment {
        @JvmStatic
        fun materializeModifier(composer: Composer, modifier: Modifier): Modifier =
            de.milatia.app.ui.compat.AbsoluteAlignmentCompat.materializeModifier(composer, modifier)
    }

    /** Icon getters R8 merged into unrelated facades (Jsoup, UStringsKt, UuidKt). */
    object Jsoup {
        @JvmStatic
        fun getSubscriptions(): ImageVector = Icons.Filled.Subscriptions
    }

    object UStringsKt {
        @JvmStatic
        fun getHistory(): ImageVector = Icons.Filled.History
    }

    object UuidKt {
        @JvmStatic
        fun getPlaylistPlay(): ImageVector = Icons.AutoMirrored.Filled.PlaylistPlay
    }
}
