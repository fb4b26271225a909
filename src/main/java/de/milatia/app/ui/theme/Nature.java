/*
 * Builds a fixed palette of packed Compose colors and a three-color hero gradient once, when the
 * class is initialized. Each color is stored as a long and reused by reference through these
 * fields. The gradient is created last because it reads fields that the same static block assigns
 * earlier.
 */
package de.milatia.app.ui.theme;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.LinearGradient;

import java.util.List;

import okio._SegmentedByteString;

public abstract class Nature {
    public static final long ForestLight;
    public static final long Forest;
    public static final long ForestDeep;
    public static final long Leaf;
    public static final long Moss;
    public static final long Lime;
    public static final long Sage;
    public static final long Cloud;
    public static final long Mist;
    public static final long Wheat;
    public static final long Sun;
    public static final long Terracotta;
    public static final long Bark;
    public static final long LakeDeep;
    public static final long Cream;
    public static final long Paper;
    public static final long Card;
    public static final long Track;
    public static final long Ink;
    public static final long InkSoft;
    public static final long InkMuted;
    public static final long Error;
    public static final long BgTop;
    public static final long BgMid;
    public static final long BgBottom;
    public static final LinearGradient hero;

    static {
        // The array is filled only at the end, after ForestLight, Forest and Moss have been
        // assigned, because a final field read before its assignment would still be zero.
        Color[] heroColors = new Color[3];
        Forest = ColorKt.Color(4284520981L);
        ForestLight = ColorKt.Color(4287150631L);
        ForestDeep = ColorKt.Color(4279120641L);
        Leaf = ColorKt.Color(4288728655L);
        Lime = ColorKt.Color(4291223383L);
        Moss = ColorKt.Color(4281952780L);
        Sage = ColorKt.Color(4292471972L);
        ColorKt.Color(4293456580L);
        // Mist and Cream receive equal values, as do ForestDeep and Ink, Bark and LakeDeep, and
        // Paper, BgMid and BgBottom. These are separate constants, so editing one value leaves its
        // twin unchanged.
        Mist = ColorKt.Color(4294898910L);
        Wheat = ColorKt.Color(4294752277L);
        Sun = ColorKt.Color(4294288143L);
        Terracotta = ColorKt.Color(4291256848L);
        Bark = ColorKt.Color(4286658313L);
        ColorKt.Color(4294288143L);
        LakeDeep = ColorKt.Color(4286658313L);
        Cream = ColorKt.Color(4294898910L);
        Card = ColorKt.Color(4294899428L);
        Paper = ColorKt.Color(4294832338L);
        Track = ColorKt.Color(4293323721L);
        ColorKt.Color(4279120641L);
        Ink = ColorKt.Color(4279120641L);
        InkSoft = ColorKt.Color(4283063850L);
        InkMuted = ColorKt.Color(4284904767L);
        ColorKt.Color(4293456580L);
        Error = ColorKt.Color(4289937710L);
        BgTop = ColorKt.Color(4294763942L);
        BgMid = ColorKt.Color(4294832338L);
        BgBottom = ColorKt.Color(4294832338L);
        Cloud = ColorKt.Color(4294965998L);
        heroColors[0] = new Color(ForestLight);
        heroColors[1] = new Color(Forest);
        heroColors[2] = new Color(Moss);
        List heroColorList = _SegmentedByteString.listOf(heroColors);
        // The gradient passes no stop list, so ForestLight, Forest and Moss are placed in that
        // order without explicit positions.
        hero = new LinearGradient(heroColorList, null, 0L, 2139095040L);
    }
}
