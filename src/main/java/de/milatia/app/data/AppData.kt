package de.milatia.app.data

import kotlinx.serialization.Serializable

/** Serialisierbarer Gesamtzustand der App. */
@Serializable
data class AppData(
    val settings: Settings = Settings(),
    val watch: Map<String, String> = emptyMap(),
    val history: List<String> = emptyList(),
    val playlists: List<String> = emptyList(),
    val downloads: List<String> = emptyList(),
    val searchHistory: List<String> = emptyList(),
    val stats: DataStats = DataStats(),
    val sponsorCache: Map<String, String> = emptyMap(),
    val voteCache: Map<String, String> = emptyMap(),
)
