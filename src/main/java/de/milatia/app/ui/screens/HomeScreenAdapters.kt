/*
 * Adapters for the compiled home-screen bodies (HomeScreenLambda9): library composables called with
 * a composer and flags under their compiled argument order and createYt in the argument order the
 * body passes.
 */
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package de.milatia.app.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import de.milatia.app.account.Privacy
import de.milatia.app.ui.components.scoped
import de.milatia.app.ui.runWith

/** LazyRow as the compiled body calls it: modifier and state null for their defaults. */
internal object HomeLazyRow {
    fun LazyRow(
        modifier: Modifier?, state: LazyListState?, contentPadding: PaddingValues, arrangement: Arrangement.Horizontal,
        a: Any?, b: Any?, reverseLayout: Boolean, c: Any?, content: Function1<*, *>,
        composer: Composer, changed: Int, defaults: Int,
    ) = runWith(composer, changed) {
        if (state != null) {
            androidx.compose.foundation.lazy.LazyRow(modifier ?: Modifier, state, contentPadding, reverseLayout, arrangement,
                content = content as LazyListScope.() -> Unit)
        } else {
            androidx.compose.foundation.lazy.LazyRow(modifier ?: Modifier, contentPadding = contentPadding, reverseLayout = reverseLayout,
                horizontalArrangement = arrangement, content = content as LazyListScope.() -> Unit)
        }
    }
}

/** FilledTonalButton with a composer; bit 2 of changed1 leaves enabled at its default (true), null the other defaults. */
internal object HomeButtons {
    fun FilledTonalButton(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: ButtonElevation?, border: BorderStroke?, content: Any, composer: Composer, changed: Int, changed1: Int,
    ) = runWith(composer, changed) {
        FilledTonalButton(onClick, modifier, enabled || changed1 and 4 != 0, content = scoped<RowScope>(content))
    }
}

/** createYt as HomeScreenLambda9 kind 3 passes it: context first, the callback untyped. */
internal fun PlaylistOps.createYt(context: Context, name: String, privacy: Privacy, videoId: String?, onDone: Function0<*>) =
    createYt(name, privacy, videoId, context) { onDone() }
