/*
 * Six states, QUEUED, RUNNING, MUXING, DONE, FAILED and CANCELLED, declared in that order, with a
 * serializer built lazily on first request.
 */
package de.milatia.app.data;

import coil3.disk.UtilsKt$$ExternalSyntheticLambda0;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public enum DownloadStatus {
    QUEUED,
    RUNNING,
    MUXING,
    DONE,
    FAILED,
    CANCELLED;

    public static final DownloadStatus$Companion Companion = new DownloadStatus$Companion();
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new UtilsKt$$ExternalSyntheticLambda0((byte) 24));
}
