package de.milatia.app.player

/** Kanal-, Like- und Vorschau-Infos eines Shorts, ggf. mit Fehlertext. */
data class ShortMeta(
    val id: String,
    val title: String,
    val uploader: String,
    val uploaderUrl: String,
    val avatar: String,
    val likes: Long,
    val thumbnail: String,
    val error: String? = null,
)
