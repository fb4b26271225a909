/*
 * Hands out ThemeChoice's serializer by reading its lazily held cached delegate.
 */
package de.milatia.app.data;

import kotlinx.serialization.KSerializer;

public final class ThemeChoice$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ThemeChoice.$cachedSerializer$delegate.getValue();
    }
}
