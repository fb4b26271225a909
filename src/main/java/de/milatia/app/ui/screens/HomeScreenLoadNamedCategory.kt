package de.milatia.app.ui.screens

/** Lädt die Kategorie [title]. */
suspend fun loadNamedCategory(title: String) = loadCategory(title)
