package de.milatia.app.ui.components

import org.schabi.newpipe.extractor.Page

/** A comment as the UI shows it. */
data class CommentUi(
    val id: String,
    val author: String,
    val avatar: String,
    val text: String,
    val likes: Int,
    val date: String,
    val replies: Int,
    val pinned: Boolean,
    val hearted: Boolean,
    val repliesPage: Page?,  // token for loading replies
)
