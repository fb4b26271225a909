/*
 * Preferred audio quality, lowest to highest bitrate (StreamSelector.pickAudio goes by ordinal).
 */
package de.milatia.app.data;

import coil3.disk.UtilsKt$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum AudioQuality {
    LOW,
    NORMAL,
    HIGH;

    public static final AudioQuality$Companion Companion = new AudioQuality$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new UtilsKt$$ExternalSyntheticLambda0((byte) 18));
}
