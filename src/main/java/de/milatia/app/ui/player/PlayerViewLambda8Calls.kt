/*
 * Names PlayerViewLambda8 calls that no library and no other facade has, handed on to the real
 * Compose API and the project: the facades it uses under ImageKt, MenuKt, ColorKt and
 * InlineClassHelperKt (Lambda8Calls) and the You screen's button labels and Stat (Lambda8Screens,
 * imported as YouScreenKt).
 */
package de.milatia.app.ui.player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

import de.milatia.app.data.DataStats
import de.milatia.app.data.Store
import de.milatia.app.ui.RootButtons
import de.milatia.app.ui.components.replay
import de.milatia.app.ui.screens.Stat

/** The state write as the compiled body spells it. */
internal fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

internal object Lambda8Calls {
    /** clickable-oSLSa3U$default: enabled, label and role stay default. */
    fun `clickable_oSLSa3U$default`(modifier: Modifier, enabled: Boolean, label: String?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(onClick = onClick)

    /** ColorKt.TransformOrigin: both fractions packed into one Long as TransformOrigin(x, y) holds them (x high, y low). */
    fun TransformOrigin(pivotX: Float, pivotY: Float): Long =
        (pivotX.toRawBits().toLong() shl 32) or (pivotY.toRawBits().toLong() and 0xFFFFFFFFL)

    fun throwIllegalArgumentException(message: String): Nothing = throw IllegalArgumentException(message)

    fun TextButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: Any,
        composer: Composer, changed: Int, defaults: Int) =
        RootButtons.TextButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults)

    /** OutlinedTextField as written: value, change callback, label and singleLine; the rest stay default. */
    @Suppress("UNCHECKED_CAST")
    fun OutlinedTextField(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, readOnly: Boolean, textStyle: Any?, label: Any?,
        placeholder: Any?, isError: Boolean, leadingIcon: Any?, trailingIcon: Any?, keyboardOptions: Any?, singleLine: Boolean,
        maxLines: Int, minLines: Int, visualTransformation: Any?, shape: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = replay(composer, changed) {
        OutlinedTextField(
            value, onValueChange as (String) -> Unit, modifier ?: Modifier,
            label = (label as (@Composable () -> Unit)?), singleLine = singleLine,
        )
    }
}

/** The You screen's pieces as PlayerViewLambda8 calls them under the facade name YouScreenKt. */
internal object Lambda8Screens {
    /** Id 4: the create button of the playlists' section title (PlaylistsContentLambda variant 1). */
    val closeButtonLabel: @Composable RowScope.() -> Unit = { Text("Neu") }
    val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text("Abbrechen") }
    val okButtonLabel: @Composable RowScope.() -> Unit = { Text("OK") }
    val resetStatsButtonLabel: @Composable RowScope.() -> Unit = { Text("Zurücksetzen") }
    val clearHistoryButtonLabel: @Composable RowScope.() -> Unit = { Text("Löschen") }
    val keepHistoryButtonLabel: @Composable RowScope.() -> Unit = { Text("Behalten") }
    val dismissButtonLabel: @Composable RowScope.() -> Unit = { Text("Schließen") }
    val confirmButtonLabel: @Composable RowScope.() -> Unit = { Text("Bestätigen") }
    val doneButtonLabel: @Composable RowScope.() -> Unit = { Text("Fertig") }

    /** Stat as the compiled body calls it: the label first, then the value (SettingsScreen's Stat draws the value above the label). */
    fun Stat(label: String, value: String, modifier: Modifier, composer: Composer, changed: Int) =
        replay(composer, changed) { Stat(value, label, modifier) }
}

/**
 * Built by PlayerViewLambda8 over its Boolean state: 10 opens the history dialog, 21
 * toggles, 12 clears history and positions (Store.clearHistory) and closes; every other id closes.
 */
internal fun HistoryDialogAction(state: MutableState<Any?>, classId: Int): () -> Unit = {
    when (classId) {
        10 -> state.value = true
        21 -> state.value = !(state.value as Boolean)
        12 -> {
            Store.clearHistory()
            state.value = false
        }
        else -> state.value = false
    }
}

/** Id 20: the data-usage counters reset, as SettingsScreen's "Zurücksetzen" does. */
internal fun StatsResetAction(classId: Int): () -> Unit = { Store.update { copy(stats = DataStats()) } }
