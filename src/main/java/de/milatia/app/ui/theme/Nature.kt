/*
 * Builds a fixed palette of packed Compose colors and a three-color hero gradient once, when the
 * class is initialized. Each color is stored as a long and reused by reference through these
 * fields. The gradient is created last because it reads fields that the same static block assigns
 * earlier.
 */
package de.milatia.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object Nature {
    val ForestLight = Color(4287150631L)
    val Forest = Color(4284520981L)
    val ForestDeep = Color(4279120641L)
    val Leaf = Color(4288728655L)
    val Moss = Color(4281952780L)
    val Lime = Color(4291223383L)
    val Sage = Color(4292471972L)
    val Cloud = Color(4294965998L)
    val Mist = Color(4294898910L)
    val Wheat = Color(4294752277L)
    val Sun = Color(4294288143L)
    val Terracotta = Color(4291256848L)
    val Bark = Color(4286658313L)
    val LakeDeep = Color(4286658313L)
    val Cream = Color(4294898910L)
    val Paper = Color(4294832338L)
    val Card = Color(4294899428L)
    val Track = Color(4293323721L)
    val Ink = Color(4279120641L)
    val InkSoft = Color(4283063850L)
    val InkMuted = Color(4284904767L)
    val Error = Color(4289937710L)
    val BgTop = Color(4294763942L)
    val BgMid = Color(4294832338L)
    val BgBottom = Color(4294832338L)

    // The gradient passes no stop list, so ForestLight, Forest and Moss are placed in that
    // order without explicit positions.
    val hero = Brush.linearGradient(listOf(ForestLight, Forest, Moss))
}
