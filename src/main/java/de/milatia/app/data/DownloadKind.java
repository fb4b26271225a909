/*
 * Two kinds, VIDEO and AUDIO, with a serializer built lazily on first request and kept in a shared
 * cached delegate.
 */
package de.milatia.app.data;

import coil3.disk.UtilsKt$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public enum DownloadKind {
    VIDEO,
    AUDIO;

    public static final DownloadKind$Companion Companion = new DownloadKind$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new UtilsKt$$ExternalSyntheticLambda0((byte) 23));
}
