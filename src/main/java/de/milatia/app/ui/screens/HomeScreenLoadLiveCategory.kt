package de.milatia.app.ui.screens

/** Kategorie „Live". */
suspend fun loadLiveCategory() = loadCategory("Live")
