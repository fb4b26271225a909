/*
 * Holds a second fixed palette and a striped vertical gradient, both computed once at class
 * initialization. The stripe colors are assigned before the gradient that reads them.
 */
package de.milatia.app.ui.theme;

import androidx.collection.internal.Lock;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.LinearGradient;

import kotlin.Pair;

public abstract class Retro {
    /**
     * Field initializers run before the static block in source order, so Cream, Label and Paper
     * are ready first.
     */
    public static final long Cream = ColorKt.Color(4294829500L);
    public static final long Label = ColorKt.Color(4294964188L);
    public static final long Paper = ColorKt.Color(4294765772L);
    public static final long Shadow;
    public static final long Navy;
    public static final long NavySoft;
    public static final long Red;
    public static final long RedDeep;
    public static final long Orange;
    public static final long Amber;
    public static final long Yellow;
    public static final LinearGradient stripes;

    static {
        ColorKt.Color(4292782436L);
        Shadow = ColorKt.Color(4287253276L);
        Navy = ColorKt.Color(4279443501L);
        NavySoft = ColorKt.Color(4282667102L);
        Red = ColorKt.Color(4291570728L);
        RedDeep = ColorKt.Color(4288749072L);
        Orange = ColorKt.Color(4294341147L);
        Amber = ColorKt.Color(4294484505L);
        Yellow = ColorKt.Color(4294818855L);
        // Stops 0.34 and 0.67 each appear twice with different colors, which makes hard edges
        // instead of blends: yellow from 0 to 0.34, orange from 0.34 to 0.67, and red from 0.67 to
        // 1.
        Float start = Float.valueOf(0.0f);
        Pair pair = new Pair(start, new Color(Yellow));
        Pair pair2 = new Pair(Float.valueOf(0.34f), new Color(Yellow));
        Pair pair3 = new Pair(Float.valueOf(0.34f), new Color(Orange));
        Float secondStop = Float.valueOf(0.67f);
        stripes = Lock.verticalGradient_8A_3gB4$default_2(new Pair[]{pair, pair2, pair3, new Pair(secondStop, new Color(Orange)), new Pair(secondStop, new Color(Red)), new Pair(Float.valueOf(1.0f), new Color(Red))});
    }
}
