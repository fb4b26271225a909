/*
 * Adapters for the compiled bodies of the main window (MainActivityRoot, MainActivityContent,
 * MainActivityLambdas, MainActivityComposeContent, MainActivityTextContent): library calls they make
 * under merged facades or mangled names, handed on to the real Compose API.
 * Each object is imported under the facade name the bodies use, so their call lines stay.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "FunctionName", "UNCHECKED_CAST")

package de.milatia.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.draw.clip
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.milatia.app.ui.theme.NavLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Runs a composable with the composer a compiled body was given. The lambda has no parameters, so of
 * the caller's flags only bit 0 (force) applies; the others describe parameters it does not have and
 * would let it skip with stale captures.
 */
internal fun <T> runWith(composer: Composer, changed: Int, content: @Composable () -> T): T =
    (content as (Composer, Int) -> T)(composer, changed and 1)

/** A row content handed over untyped: a ComposableLambda is called through its own invoke (it is no Function3). */
internal fun callInRow(content: Any, scope: RowScope, composer: Composer) {
    if (content is ComposableLambda) content.invoke(scope, composer, 0)
    else (content as Function3<RowScope, Composer, Int, Any?>)(scope, composer, 0)
}

/** A packed colour as the bodies pass it (Long, or a Color); 0 means "not given". */
private fun colorOf(value: Any?): Color = when (value) {
    is Color -> value
    is Long -> if (value == 0L) Color.Unspecified else Color(value.toULong())
    else -> Color.Unspecified
}

/** Updater.* as written: the runtime's effect and state helpers, the node setters of ui/compat. */
internal object RootUpdater {
    fun collectAsState(flow: StateFlow<*>, composer: Composer): State<*> = runWith(composer, 0) { flow.collectAsState() }

    fun LaunchedEffect(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: Composer) =
        runWith(composer, 0) { LaunchedEffect(key1, key2, block as suspend CoroutineScope.() -> Unit) }

    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    fun <V> set_impl(composer: Composer, value: V, block: ComposeUiNode.(V) -> Unit) =
        de.milatia.app.ui.compat.UpdaterCompat.set_impl(composer, value, block)

    fun reconcile_impl(composer: Composer) = de.milatia.app.ui.compat.UpdaterCompat.reconcile_impl(composer)
}

/** Expect_jvmKt.rememberComposableLambda as written (key, body, composer): a tracked, remembered lambda. */
internal object RootLambdas {
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        runWith(composer, 0) { rememberComposableLambda(key, true, block) }
}

/** ImageKt / SizeKt / ClipKt / ColorKt members as written in MainActivityContent. */
internal object RootModifiers {
    val RectangleShape: Shape = androidx.compose.ui.graphics.RectangleShape

    fun background_bw27NRU(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(colorOf(color), shape)

    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** widthIn-VpY3zN4$default with only the maximum given. */
    fun `widthIn_VpY3zN4$default`(modifier: Modifier, max: Float): Modifier = modifier.widthIn(max = max.dp)

    fun drawWithContent(modifier: Modifier, onDraw: Function1<*, *>): Modifier =
        modifier.drawWithContent(onDraw as ContentDrawScope.() -> Unit)

    fun size_3ABfNKs(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    val CircleShape: Shape = androidx.compose.foundation.shape.CircleShape

    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}

/** NavigationBarKt.NavigationBar-HsRjFd4 as written: null/0 stand for the defaults; content takes the RowScope. */
internal object RootNavigationBar {
    fun NavigationBar_HsRjFd4(
        modifier: Modifier?, containerColor: Long, contentColor: Long, tonalElevation: Float, windowInsets: WindowInsets?,
        content: Any, composer: Composer, changed: Int,
    ) = runWith(composer, changed) {
        val container = colorOf(containerColor).takeIf { it != Color.Unspecified } ?: NavigationBarDefaults.containerColor
        NavigationBar(
            modifier ?: Modifier,
            container,
            colorOf(contentColor).takeIf { it != Color.Unspecified } ?: contentColorFor(container),
            tonalElevation.dp,
            windowInsets ?: NavigationBarDefaults.windowInsets,
        ) { callInRow(content, this, currentComposer) }
    }
}

/** Text-Nvy7gAk as the bodies call it: text, modifier, colour, weight and style are used, the rest stay default. */
internal fun Text_Nvy7gAk(
    text: String, modifier: Modifier?, color: Any, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
    textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
    composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = runWith(composer, changed) {
    Text(text, modifier ?: Modifier, color = colorOf(color), fontWeight = fontWeight, style = style ?: LocalTextStyle.current)
}

/** Icon-ww6aTOc as the bodies call it (tint 0 = the content colour). */
internal fun Icon_ww6aTOc_2(icon: ImageVector, description: String?, modifier: Modifier?, tint: Any, composer: Composer, changed: Int, defaults: Int) =
    runWith(composer, changed) {
        Icon(icon, description, modifier ?: Modifier, colorOf(tint).takeIf { it != Color.Unspecified } ?: LocalContentColor.current)
    }

/** NavLabel with the composer (Theme.kt's NavLabel under its mangled name). */
internal fun NavLabel_ww6aTOc(text: String, modifier: Modifier?, style: TextStyle?, color: Long, composer: Composer, changed: Int, defaults: Int) =
    runWith(composer, changed) { NavLabel(text, modifier ?: Modifier, style ?: TextStyle.Default, colorOf(color)) }

/** padding-3ABfNKs: the same padding on all sides. */
internal fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

/** SheetsKt as RootStateAction calls it: with its state typed MutableState<Any?>. */
internal object RootStateCalls {
    fun setVideoMenuOpen(state: androidx.compose.runtime.MutableState<Any?>, open: Boolean) =
        de.milatia.app.ui.components.SheetsCalls.setVideoMenuOpen(state as androidx.compose.runtime.MutableState<Boolean>, open)
}

/** OffsetKt.* as MainActivityLambdas writes them (PaddingKt, WindowInsetsPaddingKt, Arrangement). */
internal object RootOffset {
    val Top: androidx.compose.foundation.layout.Arrangement.Vertical = androidx.compose.foundation.layout.Arrangement.Top
    val Start: androidx.compose.foundation.layout.Arrangement.Horizontal = androidx.compose.foundation.layout.Arrangement.Start
    /** The status-bar insets, applied by windowInsetsPadding. */
    val statusBarsLambda: (Modifier) -> Modifier = { it.statusBarsPadding() }

    fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    fun windowInsetsPadding(modifier: Modifier, insets: (Modifier) -> Modifier): Modifier = insets(modifier)

    fun `padding_qDBjuR0$default`(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        de.milatia.app.ui.compat.OffsetKtCompat.`padding_qDBjuR0$default`(modifier, start, top, end, bottom, mask)
}

/** RowKt.rowMeasurePolicy with the composer (a composable of foundation-layout). */
internal object RootRow {
    fun rowMeasurePolicy(arrangement: androidx.compose.foundation.layout.Arrangement.Horizontal, alignment: androidx.compose.ui.Alignment.Vertical, composer: Composer, changed: Int): androidx.compose.ui.layout.MeasurePolicy =
        runWith(composer, changed) { androidx.compose.foundation.layout.rowMeasurePolicy(arrangement, alignment) }
}

/** ColorSchemeKt / TypographyKt locals as written. */
internal object RootLocals {
    val LocalColorScheme get() = androidx.compose.material3.LocalColorScheme
    val LocalTypography get() = androidx.compose.material3.LocalTypography
}

/** TextKt / IconKt as written: the top-level adapters above. */
internal object RootTextCalls {
    fun Text_Nvy7gAk(
        text: String, modifier: Modifier?, color: Any, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = de.milatia.app.ui.Text_Nvy7gAk(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, style, composer, changed, changed1, defaults)

    fun Icon_ww6aTOc_2(icon: ImageVector, description: String?, modifier: Modifier?, tint: Any, composer: Composer, changed: Int, defaults: Int) =
        de.milatia.app.ui.Icon_ww6aTOc_2(icon, description, modifier, tint, composer, changed, defaults)
}

/** MenuKt.Button / TextButton as written: onClick and the content; the rest stay default. */
internal object RootButtons {
    fun TextButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: Any, composer: Composer, changed: Int, defaults: Int) =
        runWith(composer, changed) {
            androidx.compose.material3.TextButton(onClick, modifier ?: Modifier) { callInRow(content, this, currentComposer) }
        }

    fun Button(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?, content: Any, composer: Composer, changed: Int, defaults: Int) =
        runWith(composer, changed) {
            androidx.compose.material3.Button(onClick, modifier ?: Modifier) { callInRow(content, this, currentComposer) }
        }
}
