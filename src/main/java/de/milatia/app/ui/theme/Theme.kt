/*
 * Builds the app's visual themes and the drawing helpers that follow them. MilaTiaTheme turns a
 * ThemeChoice and a DarkMode into a Material color scheme, a Shapes set and a DesignSpec. It
 * publishes the spec through LocalDesign and the rest through MaterialTheme to its content.
 * Everything below that reads LocalDesign.current, namely the backdrops, NavLabel, heroSurface and
 * tubeColor, must therefore run inside MilaTiaTheme, or it sees the classic light default.
 * designCard takes the spec as a parameter instead, and the Natur drawing helpers are plain
 * DrawScope extensions with fixed palette colors and no theme lookup.
 */
package de.milatia.app.ui.theme

import android.content.res.Configuration
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.milatia.app.data.DarkMode
import de.milatia.app.data.ThemeChoice
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** Eigenentwurf „Natur": Wald-/Salbeigrün mit Terrakotta-Akzent auf warmem Creme. */
val NatureColors = lightColorScheme(
    primary = Nature.Forest,
    onPrimary = Nature.Cream,
    primaryContainer = Nature.Sage,
    onPrimaryContainer = Nature.ForestDeep,
    secondary = Nature.Moss,
    onSecondary = Nature.Cream,
    secondaryContainer = Nature.Sage,
    onSecondaryContainer = Nature.ForestDeep,
    tertiary = Nature.Terracotta,
    onTertiary = Nature.Cream,
    tertiaryContainer = Color(0xFFF6E7CC),
    onTertiaryContainer = Nature.Terracotta,
    background = Nature.BgMid,
    onBackground = Nature.Ink,
    surface = Nature.Cream,
    onSurface = Nature.Ink,
    surfaceVariant = Nature.Mist,
    onSurfaceVariant = Nature.InkSoft,
    error = Nature.Error,
    onError = Nature.Cream,
    outline = Nature.InkMuted,
    outlineVariant = Color(0xFFE2D6A8),
    // Explizite Container-Stufen statt der von M3 erzeugten Tonwerte
    surfaceContainer = Nature.Paper,
    surfaceContainerHigh = Nature.Paper,
    surfaceContainerHighest = Nature.Track,
    surfaceContainerLow = Nature.Card,
    surfaceContainerLowest = Color.White,
)

/**
 * Corner radii grow from 12dp to 32dp; MilaTiaTheme uses them only for the NATURE choice, paired
 * with NatureColors.
 */
val NatureShapes =
    Shapes(
        extraSmall = RoundedCornerShape(12.dp),
        small = RoundedCornerShape(16.dp),
        medium = RoundedCornerShape(24.dp),
        large = RoundedCornerShape(28.dp),
        extraLarge = RoundedCornerShape(32.dp),
    )

/**
 * Roles not listed here, such as tertiary or error, keep the lightColorScheme defaults.
 * MilaTiaTheme also falls back to this scheme for DYNAMIC below Android 12 when the dark flag is
 * false.
 */
val ClassicLight = lightColorScheme(
    primary = Color(0xFFE62138),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFFFDAD9),
    onPrimaryContainer = Color(0xFF410005),
    secondary = Color(0xFF606060),
    secondaryContainer = Color(0xFFF2F2F2),
    onSecondaryContainer = Color(0xFF0F0F0F),
    background = Color.White,
    onBackground = Color(0xFF0F0F0F),
    surface = Color.White,
    onSurface = Color(0xFF0F0F0F),
    surfaceVariant = Color(0xFFF2F2F2),
    onSurfaceVariant = Color(0xFF606060),
    outline = Color(0xFF909090),
    outlineVariant = Color(0xFFE0E0E0),
    surfaceContainer = Color(0xFFF2F2F2),
    surfaceContainerHigh = Color(0xFFEBEBEB),
    surfaceContainerHighest = Color(0xFFE5E5E5),
    surfaceContainerLow = Color(0xFFF9F9F9),
)

/**
 * MilaTiaTheme picks this for CLASSIC, and for DYNAMIC below Android 12, when the resolved dark
 * flag is true.
 */
val ClassicDark = darkColorScheme(
    primary = Color(0xFFFF0033),
    onPrimary = Color.White,
    primaryContainer = Color(0xFF5C0010),
    onPrimaryContainer = Color(0xFFFFDAD9),
    secondary = Color(0xFFAAAAAA),
    secondaryContainer = Color(0xFF272727),
    onSecondaryContainer = Color(0xFFF1F1F1),
    background = Color(0xFF0F0F0F),
    onBackground = Color(0xFFF1F1F1),
    surface = Color(0xFF0F0F0F),
    onSurface = Color(0xFFF1F1F1),
    surfaceVariant = Color(0xFF272727),
    onSurfaceVariant = Color(0xFFAAAAAA),
    outline = Color(0xFF717171),
    outlineVariant = Color(0xFF303030),
    surfaceContainer = Color(0xFF212121),
    surfaceContainerHigh = Color(0xFF272727),
    surfaceContainerHighest = Color(0xFF303030),
    surfaceContainerLow = Color(0xFF161616),
)

/** Fester AMOLED-Schwarzmodus. */
val Amoled =
    darkColorScheme(
        primary = Color(0xFFFF4D6A),
        onPrimary = Color.Black,
        primaryContainer = Color(0xFF3A0010),
        onPrimaryContainer = Color(0xFFFFD9DE),
        secondary = Color(0xFFB0B0B0),
        secondaryContainer = Color(0xFF1A1A1A),
        onSecondaryContainer = Color(0xFFEDEDED),
        background = Color.Black,
        onBackground = Color(0xFFEDEDED),
        surface = Color.Black,
        onSurface = Color(0xFFEDEDED),
        surfaceVariant = Color(0xFF121212),
        onSurfaceVariant = Color(0xFF9E9E9E),
        outline = Color(0xFF5C5C5C),
        outlineVariant = Color(0xFF1F1F1F),
        // Nav-/Top-Bar reinschwarz
        surfaceContainer = Color(0xFF0A0A0A),
        surfaceContainerHigh = Color(0xFF121212),
        surfaceContainerHighest = Color(0xFF1C1C1C),
        surfaceContainerLow = Color.Black,
        surfaceContainerLowest = Color.Black,
    )

/** Eigenentwurf „Neon": immer dunkel, Glasflächen auf dunklem Grund. */
val NeonColors = darkColorScheme(
    primary = Neon.Red,
    onPrimary = Color.White,
    primaryContainer = Color(0xFF4A0615),
    onPrimaryContainer = Color(0xFFFFD9DE),
    secondary = Neon.InkSoft,
    onSecondary = Neon.Bg,
    secondaryContainer = Color(0xFF3D0A18),
    onSecondaryContainer = Neon.Ink,
    tertiary = Color(0xFFFF8A9B),
    background = Neon.Bg,
    onBackground = Neon.Ink,
    surface = Neon.Surface,
    onSurface = Neon.Ink,
    surfaceVariant = Neon.GlassHigh,
    onSurfaceVariant = Neon.InkSoft,
    error = Color(0xFFFF6B6B),
    onError = Color.Black,
    outline = Color(0xFF6E4A56),
    outlineVariant = Neon.Line,
    surfaceContainer = Color(0xFF100910),
    surfaceContainerHigh = Neon.GlassHigh,
    surfaceContainerHighest = Color(0xFF26141D),
    surfaceContainerLow = Neon.Glass,
    surfaceContainerLowest = Neon.Bg,
)

/**
 * NEON shapes are slightly tighter than Nature's at every step, from 10dp against 12dp up to 30dp
 * against 32dp.
 */
val NeonShapes =
    Shapes(
        extraSmall = RoundedCornerShape(10.dp),
        small = RoundedCornerShape(14.dp),
        medium = RoundedCornerShape(20.dp),
        large = RoundedCornerShape(26.dp),
        extraLarge = RoundedCornerShape(30.dp),
    )

/** Eigenentwurf „Retro": Rot/Orange/Amber auf Creme mit Navy-Schrift. */
val RetroColors = lightColorScheme(
    primary = Retro.Red,
    onPrimary = Retro.Label,
    primaryContainer = Color(0xFFF9D2B0),
    onPrimaryContainer = Retro.RedDeep,
    secondary = Retro.Orange,
    onSecondary = Retro.Navy,
    secondaryContainer = Color(0xFFFCD29A),
    onSecondaryContainer = Retro.Navy,
    tertiary = Retro.Amber,
    onTertiary = Retro.Navy,
    background = Retro.Cream,
    onBackground = Retro.Navy,
    surface = Retro.Label,
    onSurface = Retro.Navy,
    surfaceVariant = Retro.Paper,
    onSurfaceVariant = Retro.NavySoft,
    error = Retro.RedDeep,
    onError = Retro.Label,
    outline = Retro.NavySoft,
    outlineVariant = Color(0xFFE2C597),
    surfaceContainer = Retro.Paper,
    surfaceContainerHigh = Color(0xFFF8E0B6),
    surfaceContainerHighest = Color(0xFFF3D7A8),
    surfaceContainerLow = Retro.Label,
    surfaceContainerLowest = Color(0xFFFFF8EC),
)

/**
 * RETRO shapes share extraSmall, small and extraLarge with Neon, but use 18dp for medium and 24dp
 * for large.
 */
val RetroShapes =
    Shapes(
        extraSmall = RoundedCornerShape(10.dp),
        small = RoundedCornerShape(14.dp),
        medium = RoundedCornerShape(18.dp),
        large = RoundedCornerShape(24.dp),
        extraLarge = RoundedCornerShape(30.dp),
    )

/**
 * A static local, so providing a different spec recomposes the whole subtree below the provider
 * rather than tracking individual readers.
 */
val LocalDesign = staticCompositionLocalOf {
    // Fallback for content outside MilaTiaTheme. Its arguments equal the CLASSIC branch with dark
    // false, since ClassicLight.surface is also white.
    DesignSpec(
        ThemeChoice.CLASSIC,
        false,
        RoundedCornerShape(12.dp),
        Color.White,
        null,
        0.dp,
        RoundedCornerShape(12.dp),
        null,
        Color.White,
        false,
    )
}

/** Hintergrund passend zum aktiven Design (Neon, Retro, Natur oder einfarbig). */
@Composable
fun DesignBackdrop(modifier: Modifier) {
    val spec = LocalDesign.current
    // Order matters here. NEON and RETRO get their own backdrops whatever spec.decorated holds.
    // Any other choice draws a flat background color unless decorated is set, and only then draws
    // the Natur scene.
    when {
        spec.choice == ThemeChoice.NEON -> NeonBackdrop(modifier)
        spec.choice == ThemeChoice.RETRO -> RetroBackdrop(modifier)
        !spec.decorated -> Box(modifier.background(MaterialTheme.colorScheme.background))
        else -> NaturBackdrop(modifier)
    }
}

/** Natur-Hintergrund: Himmelsverlauf mit Wolken und Hügeln. */
@Composable
fun NaturBackdrop(modifier: Modifier) {
    // The sky gradient is painted as the canvas background, so the clouds and hills drawn in the
    // block land on top of it. Its middle stop sits at 35% of the height.
    Canvas(
        modifier = modifier.background(
            Brush.verticalGradient(
                0f to Nature.BgTop,
                0.35f to Nature.BgMid,
                1f to Nature.BgBottom,
            ),
        ),
    ) {
        val w = size.width
        val h = size.height
        // u turns design units into pixels, so clouds and hills keep their size across screen
        // densities; at density 2.0, u is 2px.
        val u = 1.dp.toPx()

        // Wolke aus vier Kreisen, Versatz und Radius in Einheiten von u * scale
        fun cloud(x: Float, y: Float, scale: Float) {
            // Each triple holds an x offset, a y offset and a radius in units. With scale 1 and u
            // = 2px, the second blob sits 28px right of and 12px above (x, y), with a radius of
            // 34px.
            val blobs = listOf(
                Triple(0f, 0f, 14f),
                Triple(14f, -6f, 17f),
                Triple(30f, 0f, 13f),
                Triple(16f, 5f, 14f),
            )
            for ((ox, oy, r) in blobs) {
                drawCircle(
                    color = Nature.Cloud.copy(alpha = 0.95f),
                    radius = r * scale * u,
                    center = Offset(ox * scale * u + x, oy * scale * u + y),
                )
            }
        }

        // Sinusförmige Hügelkette von links nach rechts, unten bis zur Kante gefüllt
        fun hill(baseline: Float, amplitude: Float, color: Color, phase: Float) {
            val path = Path()
            // The path starts at the bottom-left corner, so the closed shape fills everything
            // below the ridge down to the canvas edge.
            path.moveTo(0f, h)
            var x = 0f
            while (x <= w) {
                // The sine argument runs from phase at x = 0 to phase + 1.3π at x = w. Subtracting
                // lifts the ridge above the baseline where the sine is positive, because screen y
                // grows downward.
                path.lineTo(x, baseline - sin(x / w * PI.toFloat() * 1.3f + phase) * amplitude)
                // The loop steps 6 units at a time and only emits x values up to w, so the last
                // sample can fall short of the right edge.
                x += 6f * u
            }
            // Adds a final ridge point exactly at x = w, so the outline reaches the right edge
            // whatever remainder the stepping left.
            path.lineTo(w, baseline - amplitude * sin(phase + 4.08407f))
            // Drops to the bottom-right corner; close() then returns to the starting corner along
            // the bottom edge.
            path.lineTo(w, h)
            path.close()
            drawPath(path, color)
        }

        // Clouds are placed by fraction of the canvas, so their positions scale with it while
        // their radii stay density-based.
        cloud(w * 0.1f, h * 0.08f, 1f)
        cloud(w * 0.6f, h * 0.14f, 0.8f)
        // The Sage hill is drawn first. The later Moss hill is lower and phase-shifted, and it
        // covers the Sage hill where they overlap. On a 1000px tall canvas with u = 2px, the
        // baselines are 800px and 880px and the amplitudes are 48px and 36px.
        hill(h * 0.8f, 24f * u, Nature.Sage, 0f)
        hill(h * 0.88f, 18f * u, Nature.Moss, 1.4f)
    }
}

/**
 * Navigationsbeschriftung: einzeilig, schrumpft bei Platzmangel bis 8sp.
 * „Dein Hu" bekommt ein kursives „Hu" in der Röhrenfarbe des Designs.
 */
@Composable
fun NavLabel(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    color: Color = Color.Unspecified,
) {
    // The caller's style is merged over the ambient text style, so only the fields the caller sets
    // override LocalTextStyle.
    val baseStyle = LocalTextStyle.current.merge(style)
    // Color precedence is the explicit parameter first, then the merged style's color, then
    // LocalContentColor.
    val baseColor = when {
        color != Color.Unspecified -> color
        baseStyle.color != Color.Unspecified -> baseStyle.color
        else -> LocalContentColor.current
    }
    // An unspecified font size falls back to 12sp as the auto-size ceiling. Auto-size then tries
    // sizes down to 8sp in 0.5sp steps until the single line fits.
    val maxSize = if (baseStyle.fontSize == TextUnit.Unspecified) 12.sp else baseStyle.fontSize
    BasicText(
        text = if (text == "Dein Hu") {
            val tube = tubeColor()
            buildAnnotatedString {
                append("Dein ")
                pushStyle(SpanStyle(color = tube, fontStyle = FontStyle.Italic))
                append("Hu")
                pop()
            }
        } else {
            AnnotatedString(text)
        },
        modifier = modifier,
        style = baseStyle.copy(color = baseColor, letterSpacing = 0.sp),
        softWrap = false,
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = maxSize, stepSize = 0.5.sp),
    )
}

@Composable
fun NeonBackdrop(modifier: Modifier) {
    // A solid Neon.Bg fill lies underneath, and Neon.hero is drawn over the whole canvas at 20%
    // opacity.
    Canvas(modifier = modifier.background(Neon.Bg)) {
        drawRect(Neon.hero, alpha = 0.2f)
    }
}

@Composable
fun RetroBackdrop(modifier: Modifier) {
    Canvas(modifier = modifier.background(Retro.Cream)) {
        // Each ring is 12dp wide, and the sun sits at 80% of the width and 12% of the height.
        val band = 12.dp.toPx()
        val sun = Offset(size.width * 0.8f, size.height * 0.12f)

        // Konzentrische Farbringe um die Sonne, jeder eine Bandbreite weiter außen
        fun bands(inner: Float, colors: List<Color>) {
            // A stroke is centered on its radius, so ring i spans inner + i·band to inner +
            // (i+1)·band. The extra 1px of width makes neighboring rings overlap and hides seams.
            // At density 1, ring 0 has radius 54 and spans 48 to 60, and ring 2 ends at 84.
            colors.forEachIndexed { i, c ->
                drawCircle(
                    color = c,
                    radius = band / 2f + (i * band + inner),
                    center = sun,
                    style = Stroke(width = band + 1f),
                )
            }
        }

        val sunRadius = 48.dp.toPx()
        bands(sunRadius, listOf(Retro.Amber, Retro.Orange, Retro.Red))
        // The sun disc is drawn after the rings and covers the half pixel by which the Amber ring
        // reaches inside the sun radius.
        drawCircle(Retro.Amber, radius = sunRadius, center = sun)
    }
}

@Composable
fun MilaTiaTheme(
    choice: ThemeChoice,
    mode: DarkMode,
    content: @Composable () -> Unit
) {
    // Reads the night bits from the current configuration, so a system theme switch recomposes
    // this with a new systemDark.
    val systemDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
    // Only CLASSIC, DYNAMIC and the fallback spec use this flag. AMOLED and NEON are always dark,
    // while NATURE and RETRO always use their light schemes.
    val dark = when (mode) {
        DarkMode.SYSTEM -> systemDark
        DarkMode.LIGHT -> false
        DarkMode.DARK -> true
    }
    // The context is only needed for the dynamic schemes, which derive colors from the system
    // wallpaper.
    val context = LocalContext.current
    val (baseScheme, shapes) =
        when (choice) {
            ThemeChoice.CLASSIC ->
                (if (dark) ClassicDark else ClassicLight) to MaterialTheme.shapes
            ThemeChoice.AMOLED -> Amoled to MaterialTheme.shapes
            ThemeChoice.NATURE -> NatureColors to NatureShapes
            ThemeChoice.NEON -> NeonColors to NeonShapes
            ThemeChoice.RETRO -> RetroColors to RetroShapes
            ThemeChoice.MATERIAL_YOU ->
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (dark) dynamicDarkColorScheme(context)
                        else dynamicLightColorScheme(context)
                    } else {
                        if (dark) ClassicDark else ClassicLight
                    }
                ) to
                    Shapes(
                        small = RoundedCornerShape(12.dp),
                        medium = RoundedCornerShape(20.dp),
                        large = RoundedCornerShape(28.dp),
                    )
        }
    // colors is the chosen scheme, unchanged. The CLASSIC branch and the fallback branch below
    // read surface, surfaceContainerLow and onPrimary from it.
    val colors = baseScheme
    // shadow and glow are passed by name and never together: NATURE and RETRO set shadow, NEON
    // sets glow, and the rest set neither. This decides the branch taken in designCard and
    // heroSurface. Any other choice, such as DYNAMIC, gets 24dp cards on surfaceContainerLow.
    val spec = when (choice) {
        ThemeChoice.NATURE -> DesignSpec(
            choice,
            false,
            RoundedCornerShape(20.dp),
            Nature.Card,
            BorderStroke(2.dp, Nature.ForestDeep),
            5.dp,
            RoundedCornerShape(16.dp),
            Nature.hero,
            Nature.Cream,
            true,
            shadow = Nature.Moss,
        )
        ThemeChoice.RETRO -> DesignSpec(
            choice,
            false,
            RoundedCornerShape(18.dp),
            Retro.Label,
            BorderStroke(1.5.dp, Retro.Navy),
            5.dp,
            RoundedCornerShape(12.dp),
            Retro.stripes,
            Retro.Navy,
            false,
            shadow = Retro.Shadow,
        )
        // NEON passes true here even when the mode is LIGHT, matching its always-dark scheme.
        ThemeChoice.NEON -> DesignSpec(
            choice,
            true, // immer dunkel
            RoundedCornerShape(20.dp),
            Neon.Glass,
            BorderStroke(1.dp, Neon.rim),
            8.dp,
            RoundedCornerShape(14.dp),
            Neon.hero,
            Color.White,
            false,
            glow = Neon.Glow,
        )
        // The CLASSIC card color follows the resolved scheme's surface, white in light mode and
        // near-black in dark mode. With no border and elevation 0, designCard draws a flat rounded
        // card.
        ThemeChoice.CLASSIC -> DesignSpec(
            choice,
            dark,
            RoundedCornerShape(12.dp),
            colors.surface,
            null,
            0.dp,
            RoundedCornerShape(12.dp),
            null,
            Color.White,
            false,
        )
        // AMOLED separates its black cards from the black background with a thin 1dp border rather
        // than a shadow.
        ThemeChoice.AMOLED -> DesignSpec(
            choice,
            true,
            RoundedCornerShape(14.dp),
            Color.Black,
            BorderStroke(1.dp, Color(0xFF1F1F1F)),
            0.dp,
            RoundedCornerShape(10.dp),
            null,
            Color.White,
            false,
        )
        else -> DesignSpec(
            choice,
            dark,
            RoundedCornerShape(24.dp),
            colors.surfaceContainerLow,
            null,
            0.dp,
            RoundedCornerShape(20.dp),
            null,
            colors.onPrimary,
            false,
        )
    }
    // The spec is provided outside MaterialTheme, so content sees both LocalDesign and the
    // Material values. The shapes read earlier come from the outer theme, not from this one.
    CompositionLocalProvider(LocalDesign provides spec) {
        MaterialTheme(
            colorScheme = colors,
            shapes = shapes,
            content = content,
        )
    }
}

/**
 * Kartenfläche im Stil des Designs: Schatten bzw. Glow (nur bei Erhebung > 0),
 * runde Ecken, Kartenfarbe und optionaler Rand.
 */
fun Modifier.designCard(spec: DesignSpec, color: Color = spec.cardColor): Modifier {
    val shape = spec.cardShape
    val glow = spec.glow
    var base = this
    // Only a positive elevation adds a shadow; the CLASSIC and AMOLED specs use 0dp and get none.
    // For NATURE this is a 5dp shadow in Nature.Moss, with its spot color at 35% alpha.
    if (spec.cardElevation > 0.dp) {
        // Glow takes precedence, so a spec carrying both glow and shadow would only glow.
        base = if (glow != null) {
            base.shadow(
                spec.cardElevation,
                shape,
                ambientColor = glow.copy(alpha = 0.45f),
                spotColor = glow.copy(alpha = 0.6f),
            )
        } else {
            // Falls back to Nature.ForestDeep when a spec with elevation has no shadow color.
            val shadowColor = spec.shadow ?: Nature.ForestDeep
            base.shadow(
                spec.cardElevation,
                shape,
                ambientColor = shadowColor,
                spotColor = shadowColor.copy(alpha = 0.35f),
            )
        }
    }
    // The shadow is applied before the clip, so it is drawn outside the shape instead of being
    // clipped away. The background comes after the clip, so it fills only the rounded shape.
    var result = base.clip(shape).background(color)
    if (glow != null) {
        // The sheen is drawn after the content, so the faint white-to-transparent gradient also
        // overlays the card's children, strongest at the top.
        result = result.drawWithContent {
            drawContent()
            drawRect(
                Brush.verticalGradient(
                    colors = listOf(Color.White.copy(alpha = 0.08f), Color.Transparent)
                )
            )
        }
    }
    val border = spec.cardBorder
    if (border != null) {
        // The border is added last, so it is drawn over the background, the sheen and the content
        // along the same shape.
        result = result.border(border, shape)
    }
    return result
}

/** Hero-Fläche: Designverlauf mit Schatten/Glow, sonst einfarbig in primary. */
@Composable
fun Modifier.heroSurface(shape: RoundedCornerShape): Modifier {
    val spec = LocalDesign.current
    val glow = spec.glow
    val hero = spec.hero
    // There are three outcomes here. A hero with glow gets a 12dp glow and a strong sheen, and a
    // hero without glow gets a 10dp shadow. A spec without a hero gets a flat primary fill and no
    // shadow.
    if (hero != null) {
        if (glow != null) {
            return this
                .shadow(12.dp, shape, ambientColor = glow, spotColor = glow)
                .clip(shape)
                .background(hero)
                .drawWithContent {
                    drawContent()
                    drawRect(
                        Brush.verticalGradient(
                            colors = listOf(Color.White.copy(alpha = 0.22f), Color.Transparent)
                        )
                    )
                }
        }
        // Falls back to Nature.ForestDeep, as designCard does, when no shadow color is set.
        val shadowVal = spec.shadow ?: Nature.ForestDeep
        // Only RETRO gets a 2dp navy frame. Other choices get the empty Modifier, which then()
        // leaves unchanged.
        val frame = if (spec.choice == ThemeChoice.RETRO) Modifier.border(2.dp, Retro.Navy, shape) else Modifier
        return this
            .shadow(10.dp, shape, ambientColor = shadowVal, spotColor = shadowVal.copy(alpha = 0.35f))
            .clip(shape)
            .background(hero)
            .then(frame)
    }
    // Uses the Material primary rather than a spec color, so DYNAMIC heroes follow the resolved
    // scheme.
    return this
        .clip(shape)
        .background(MaterialTheme.colorScheme.primary)
}

/** Fünfblättrige Blüte um (cx, cy) mit Blütenblattgröße r. */
fun DrawScope.naturFlower(cx: Float, cy: Float, r: Float) {
    for (i in 0 until 5) {
        // Petals are spaced every 72 degrees, each centered r away from (cx, cy). For example,
        // petal 1 is centered at cx + 0.309r, cy + 0.951r.
        val angle = i * 2f * PI.toFloat() / 5f
        val px = cos(angle) * r + cx
        val py = sin(angle) * r + cy
        // Each 1.5r by r oval is rotated about its own center by the petal angle, so its long axis
        // points away from the flower center.
        rotate(Math.toDegrees(angle.toDouble()).toFloat(), Offset(px, py)) {
            drawOval(
                Nature.Cream,
                topLeft = Offset(px - 0.75f * r, py - 0.5f * r),
                size = Size(1.5f * r, r),
            )
        }
    }
    // The center disc is drawn last. Petal inner tips reach within 0.25r of the center, inside the
    // 0.55r disc, so the disc hides them.
    drawCircle(Nature.Wheat, radius = r * 0.55f, center = Offset(cx, cy))
}

/** Blatt ab (x, y) mit Länge [length], um [angle] (Bogenmaß) gedreht, mit Rand und Mittelrippe. */
fun DrawScope.naturLeaf(x: Float, y: Float, length: Float, angle: Float, color: Color) {
    // The rotation pivots on the leaf base. Angle 0 points the leaf right along +x, and positive
    // angles turn it clockwise on screen.
    rotate(Math.toDegrees(angle.toDouble()).toFloat(), Offset(x, y)) {
        val path = Path()
        path.moveTo(x, y)
        val midX = 0.5f * length + x
        val bulge = 0.32f * length
        // Two quadratic curves use control points 0.32·length above and below the midpoint. A
        // quadratic reaches half its control offset, so a 100px leaf is 16px wide on each side of
        // the rib at its middle.
        path.quadraticTo(midX, y - bulge, x + length, y)
        path.quadraticTo(midX, bulge + y, x, y)
        path.close()
        drawPath(path, color)
        // The outline reuses the same path, drawn over the fill, with the stroke centered on the
        // edge.
        drawPath(path, Nature.Moss, style = Stroke(width = 1.2.dp.toPx()))
        // The midrib starts 2dp in from the base and stops at 92% of the length, short of the tip.
        drawLine(
            Nature.ForestDeep.copy(alpha = 0.45f),
            start = Offset(2.dp.toPx() + x, y),
            end = Offset(0.92f * length + x, y),
            strokeWidth = 1.2.dp.toPx(),
        )
    }
}

/** Akzentfarbe des „Hu" bzw. der Röhre je nach Design. */
@Composable
fun tubeColor(): Color =
    when (LocalDesign.current.choice) {
        // Outside MilaTiaTheme the LocalDesign default makes this the CLASSIC color. AMOLED and
        // NEON share one accent, and unlisted choices such as DYNAMIC get the else color.
        ThemeChoice.CLASSIC -> Color(0xFFE10600)
        ThemeChoice.AMOLED, ThemeChoice.NEON -> Color(0xFFFF2A47)
        ThemeChoice.NATURE -> Nature.Sun
        ThemeChoice.RETRO -> Retro.RedDeep
        else -> Color(0xFFFF4352)
    }
