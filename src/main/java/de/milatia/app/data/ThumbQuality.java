/*
 * Thumbnail size: HIGH loads the largest image, LOW the smallest.
 */
package de.milatia.app.data;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public enum ThumbQuality {
    HIGH,
    LOW;

    public static final ThumbQuality$Companion Companion = new ThumbQuality$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Settings$$ExternalSyntheticLambda3((byte) 7));
}
