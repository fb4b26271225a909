/*
 * Requests focus only while the field is in editing mode.
 */
package de.milatia.app.ui.screens

import androidx.compose.ui.focus.FocusRequester

fun requestSearchFocus(
    focus: FocusRequester,
    editing: androidx.compose.runtime.MutableState<Boolean>
) {
    if (editing.value) focus.requestFocus()
}
