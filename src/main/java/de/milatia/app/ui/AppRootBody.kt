/*
 * The root's Scaffold body as the compiled ContentWrapper id 0 builds it: a Box filling the
 * window, padded by the bottom bar's inset, around the given content (held as a composable lambda).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.milatia.app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember

@Composable
fun appRootBody(content: @Composable () -> Unit): @Composable (PaddingValues) -> Unit {
    val lambda = rememberComposableLambda(-1105328451, true, content) as ComposableLambdaImpl
    return remember(lambda) { ContentWrapper(lambda, 0) } as @Composable (PaddingValues) -> Unit
}
