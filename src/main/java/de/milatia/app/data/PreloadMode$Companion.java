/*
 * Hands out PreloadMode's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class PreloadMode$Companion {
    public final KSerializer serializer() {
        return (KSerializer) PreloadMode.$cachedSerializer$delegate.getValue();
    }
}
