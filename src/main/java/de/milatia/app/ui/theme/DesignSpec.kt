package de.milatia.app.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import de.milatia.app.data.ThemeChoice

/** Kompletter visueller Parametersatz eines Designs. */
data class DesignSpec(
    val choice: ThemeChoice,
    val dark: Boolean,
    /** Eckenform aller Karten / Bereiche. */
    val cardShape: RoundedCornerShape,
    /** Fläche normaler Karten. */
    val cardColor: Color,
    /** Rand-Stroke der Karten, oder null. */
    val cardBorder: BorderStroke?,
    /** Schattenhöhe der Karten. */
    val cardElevation: Dp,
    /** Ecken der Video-Vorschaubilder. */
    val thumbShape: RoundedCornerShape,
    /** Verlauf des Hero-Banners, oder null. */
    val hero: Brush?,
    /** Textfarbe auf dem Banner. */
    val onHero: Color,
    /** Dekorationen sichtbar. */
    val decorated: Boolean,
    /** Leuchtfarbe des Kartenrands. */
    val glow: Color? = null,
    /** Schattentönung der Karten. */
    val shadow: Color? = null,
)
