/*
 * How far ahead a stream is fetched: the whole video, or two minutes (aheadSeconds) ahead of the
 * play position. label is the text of the settings choice.
 */
package de.milatia.app.data;

import coil3.disk.UtilsKt$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum PreloadMode {
    FULL(0, "Ganzes Video"),
    TWO_MIN(120, "2 Minuten");

    public static final PreloadMode$Companion Companion = new PreloadMode$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new UtilsKt$$ExternalSyntheticLambda0((byte) 26));

    private final long aheadSeconds;
    private final String label;

    PreloadMode(long aheadSeconds, String label) {
        this.aheadSeconds = aheadSeconds;
        this.label = label;
    }

    public final long getAheadSeconds() {
        return this.aheadSeconds;
    }

    public final String getLabel() {
        return this.label;
    }
}
