package de.milatia.app.ui.screens

import de.milatia.app.ui.components.CommentsState

/** Lädt weitere Kommentare nach. */
internal suspend fun loadVideoMainItems(state: CommentsState) = state.loadMore()
