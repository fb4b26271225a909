/*
 * Adapters for the compiled home-screen bodies (HomeScreenLambda9): library composables called with
 * a composer and flags under their compiled argument order, the retry button of ThemeLambda1 kind
 * 14 (outside the compiled set) and createYt in the argument order the body passes.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import de.milatia.app.account.FeedPage
import de.milatia.app.account.Privacy
import de.milatia.app.ui.components.scoped
import de.milatia.app.ui.runWith
import kotlinx.coroutines.CoroutineScope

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

/**
 * The feed's retry button (ThemeLambda1 kind 14, outside the compiled set): a Button whose click
 * runs FeedScreensLambda0 (kind 0) over the scope, the feed state and the load function.
 */
internal class FeedRetryButton(
    private val scope: CoroutineScope,
    private val state: FeedState,
    private val load: Function1<*, *>,
    @Suppress("unused") private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = runWith(composer, changed) {
        val onClick = remember(scope, state, load) { FeedScreensLambda0(scope, state, load as suspend () -> FeedPage, 0) }
        Button(onClick) { Text("Erneut versuchen") }
    }
}

/** createYt as HomeScreenLambda9 kind 3 passes it: context first, the callback untyped. */
internal fun PlaylistOps.createYt(context: Context, name: String, privacy: Privacy, videoId: String?, onDone: Function0<*>) =
    createYt(name, privacy, videoId, context) { onDone() }
