/*
 * Loads the first comment page only while showComments is true; otherwise does nothing.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState

import de.milatia.app.ui.components.CommentsState

/** Kommentare nur bei offenem Sheet laden. */
suspend fun loadComments(comments: CommentsState, showComments: MutableState<Boolean>) {
    if (showComments.value) comments.loadFirst()
}
