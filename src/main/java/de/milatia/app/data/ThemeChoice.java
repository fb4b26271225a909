/*
 * Six theme options from CLASSIC through RETRO, with a serializer created lazily on first use and
 * then reused from the cached delegate.
 */
package de.milatia.app.data;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public enum ThemeChoice {
    CLASSIC,
    AMOLED,
    NATURE,
    MATERIAL_YOU,
    NEON,
    RETRO;

    public static final ThemeChoice$Companion Companion = new ThemeChoice$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Settings$$ExternalSyntheticLambda3((byte) 6));
}
