/*
 * Hands out CodecPref's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class CodecPref$Companion {
    public final KSerializer serializer() {
        return (KSerializer) CodecPref.$cachedSerializer$delegate.getValue();
    }
}
