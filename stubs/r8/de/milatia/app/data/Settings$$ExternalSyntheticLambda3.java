/*
 * Stand-in for an R8-only synthetic class: the lazy serializer factory that ThemeChoice and
 * ThumbQuality hand to their $cachedSerializer$delegate (id 6: ThemeChoice, id 7: ThumbQuality).
 */
package de.milatia.app.data;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumSerializer;

public final class Settings$$ExternalSyntheticLambda3 implements Function0 {
    public final byte $r8$classId;

    public Settings$$ExternalSyntheticLambda3(byte b) {
        this.$r8$classId = b;
    }

    @Override
    public final Object invoke() {
        if (this.$r8$classId == 6) {
            return new EnumSerializer("de.milatia.app.data.ThemeChoice", ThemeChoice.values());
        }
        return new EnumSerializer("de.milatia.app.data.ThumbQuality", ThumbQuality.values());
    }
}
