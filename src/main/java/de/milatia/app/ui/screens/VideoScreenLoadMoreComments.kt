/*
 * Fetches the next comment page by delegating to CommentsState.loadMore.
 */
package de.milatia.app.ui.screens

import de.milatia.app.ui.components.CommentsState

/** Naechste Kommentar-Seite nachladen. */
suspend fun loadMoreComments(comments: CommentsState) {
    comments.loadMore()
}
