/*
 * Hands out DarkMode's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class DarkMode$Companion {
    public final KSerializer serializer() {
        return (KSerializer) DarkMode.$cachedSerializer$delegate.getValue();
    }
}
