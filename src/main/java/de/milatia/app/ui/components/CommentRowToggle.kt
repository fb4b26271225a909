/*
 * Keeps one ReplyThread per comment id in the state's threads map, created on the first toggle.
 */
package de.milatia.app.ui.components

/** Opens or closes the reply thread of a comment; replies are loaded when it opens and none are loaded yet. */
suspend fun commentRowToggle(state: CommentsState, ui: CommentUi) {
    val thread = state.threads.getOrPut(ui.id) { ReplyThread() }
    thread.open = !thread.open
    // Closing never loads, and reopening skips the fetch once loaded is set.
    if (thread.open && !thread.loaded) state.loadReplies(ui)
}
