/*
 * Holds QUALITY_STEPS, a fixed ascending list of eight integers from 144 through 2160.
 */
package de.milatia.app.data;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ModelsKt {
    public static final List QUALITY_STEPS = CollectionsKt.listOf(new Integer[]{144, 240, 360, 480, 720, 1080, 1440, 2160});
}
