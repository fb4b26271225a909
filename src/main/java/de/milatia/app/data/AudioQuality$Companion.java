/*
 * Hands out AudioQuality's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class AudioQuality$Companion {
    public final KSerializer serializer() {
        return (KSerializer) AudioQuality.$cachedSerializer$delegate.getValue();
    }
}
