/*
 * Adapters for the composable bodies kept in compiled form: the
 * composer calls they make under another argument order or a private name, handed on to the real
 * Compose API.
 */
@file:OptIn(InternalComposeApi::class)

package de.milatia.app.ui.compat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

/** shouldExecute as the compiled bodies call it: (changed bit, may run) for (may run, changed bit). */
fun Composer.shouldExecute(parametersChanged: Int, flags: Boolean): Boolean = shouldExecute(flags, parametersChanged)

/** The composer's current locals (GapComposer's private currentCompositionLocalScope). */
fun Composer.currentCompositionLocalScope(): CompositionLocalMap = currentCompositionLocalMap

/** end(true) closes a node, end(false) a replace group (GapComposer's private end). */
fun Composer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** calculateBottomPadding-D9Ej5fM: the bottom padding in dp as a plain Float. */
fun PaddingValues.calculateBottomPadding_D9Ej5fM(): Float = calculateBottomPadding().value
