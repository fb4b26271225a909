/*
 * Hands out ThumbQuality's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class ThumbQuality$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ThumbQuality.$cachedSerializer$delegate.getValue();
    }
}
