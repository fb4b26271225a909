/*
 * Hands out DownloadStatus's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class DownloadStatus$Companion {
    public final KSerializer serializer() {
        return (KSerializer) DownloadStatus.$cachedSerializer$delegate.getValue();
    }
}
