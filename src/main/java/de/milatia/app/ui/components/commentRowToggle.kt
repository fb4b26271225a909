/*
 * Keeps one ReplyThread per comment id in the state's threads map, created on the first toggle.
 */
package de.milatia.app.ui.components

/** Opens or closes the reply thread of a comment; replies are loaded when it opens and none are loaded yet. */
suspend fun commentRowToggle(state: CommentsState, ui: CommentUi) {
    val t = state.threads.getOrPut(ui.id) { ReplyThread() }
    t.open = !t.open
    // Closing never loads, and reopening skips the fetch once loaded is set.
    if (t.open && !t.loaded) state.loadReplies(ui)
}
