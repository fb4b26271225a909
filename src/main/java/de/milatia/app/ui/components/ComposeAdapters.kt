/*
 * Thin adapters for the compiled composable bodies of this package: Updater.updateChangedFlags is the
 * runtime's top-level updateChangedFlags, and replay runs a composable with the composer and flags a
 * restart block was given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import de.milatia.app.data.AppData
import de.milatia.app.data.DownloadEntry

/** Updater.updateChangedFlags of the compiled bodies (Kotlin and Java) in this package. */
object Updater {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
}

/** Runs [content] with the given composer; bit 0 forces it, as the restart blocks do. */
@Suppress("UNCHECKED_CAST")
internal fun replay(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed or 1)
}

/** TextButton as DialogButtons calls it: the click, the content and the composer of its body. */
fun SheetsTextButton(onClick: () -> Unit, content: @Composable RowScope.() -> Unit, composer: Composer) =
    de.milatia.app.ui.RootButtons.TextButton(onClick, null, true, null, null, null, content, composer, 0, 0)

/**
 * A composable lambda with a receiver, handed over untyped. A ComposableLambda reports arity 2 to
 * Kotlin's function casts, so it is called through its own invoke instead of a cast.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R> scoped(f: Any): @Composable R.() -> Unit =
    if (f is ComposableLambda) { { f.invoke(this, currentComposer, 1) } } else f as @Composable R.() -> Unit

/** DiskLruCache$$ExternalSyntheticLambda0 id 5 (stubs/r8): the new download entry first in the list. */
fun addDownloadEntry(data: AppData, entry: DownloadEntry): AppData = data.copy(downloads = listOf(entry) + data.downloads)
