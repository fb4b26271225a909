/*
 * Three modes, SYSTEM, LIGHT and DARK, with a serializer built lazily. PUBLICATION mode may run
 * the initializer concurrently but publishes a single result.
 */
package de.milatia.app.data;

import coil3.disk.UtilsKt$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public enum DarkMode {
    SYSTEM,
    LIGHT,
    DARK;

    public static final DarkMode$Companion Companion = new DarkMode$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new UtilsKt$$ExternalSyntheticLambda0((byte) 20));
}
