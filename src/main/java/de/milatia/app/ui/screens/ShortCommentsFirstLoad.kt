package de.milatia.app.ui.screens

import de.milatia.app.ui.components.CommentsState

/** Lädt die erste Seite der Kommentare. */
internal suspend fun loadFirstComments(state: CommentsState) = state.loadFirst()
