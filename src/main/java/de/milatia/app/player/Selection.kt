package de.milatia.app.player

/**
 * Ergebnis der Stream-Auswahl: gewählte Video- und Audiospur, die Höhe und
 * ob die Quelle Bild und Ton gemeinsam trägt.
 */
data class Selection(
    val video: Pick?,
    val audio: Pick?,
    val height: Int,
    val muxed: Boolean,
)
