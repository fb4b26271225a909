package de.milatia.app.ui.screens

/** Kategorie „Musik". */
suspend fun loadMusicCategory() = loadCategory("Musik")
