/*
 * Keeps one reply thread's list, cursor and flags as Compose state, so composables that read them
 * recompose when they change.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.schabi.newpipe.extractor.Page

/** The tail of replies under one top-level post. */
class ReplyThread {
    val items = mutableStateListOf<CommentUi>()
    var next by mutableStateOf<Page?>(null)
    var loading by mutableStateOf(false)
    var open by mutableStateOf(false)
    /**
     * Plain field, unlike the others, so setting it triggers no recomposition.
     */
    var loaded = false
}
