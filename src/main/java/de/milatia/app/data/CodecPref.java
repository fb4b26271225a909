/*
 * Video codec preference: COMPATIBLE favours AVC, SAVER AV1 and then VP9 (StreamSelector goes by ordinal).
 */
package de.milatia.app.data;

import coil3.disk.UtilsKt$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum CodecPref {
    COMPATIBLE,
    SAVER;

    public static final CodecPref$Companion Companion = new CodecPref$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new UtilsKt$$ExternalSyntheticLambda0((byte) 19));
}
