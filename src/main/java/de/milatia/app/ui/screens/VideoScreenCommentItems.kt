/*
 * Adds one lazy-list row per comment, each rendered by CommentRow with the shared CommentsState.
 */
package de.milatia.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

import de.milatia.app.ui.components.CommentRow
import de.milatia.app.ui.components.CommentUi
import de.milatia.app.ui.components.CommentsState

/**
 * Kommentarzeilen in der Sheet-Liste.
 */
internal fun LazyListScope.commentItems(
    items: List<CommentUi>,
    comments: CommentsState
) {
    // No key is passed, so items are keyed by their position in the list.
    itemsIndexed(items) { _, c ->
        CommentRow(c, comments)
    }
}
