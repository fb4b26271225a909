/*
 * Hands out DownloadKind's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class DownloadKind$Companion {
    public final KSerializer serializer() {
        return (KSerializer) DownloadKind.$cachedSerializer$delegate.getValue();
    }
}
