package de.milatia.app.ui.components

/** Loads the replies of a comment. */
suspend fun loadCommentReplies(state: CommentsState, ui: CommentUi) { state.loadReplies(ui) }
