/*
 * Holds one saved playback state (position, duration, update time and a finished flag) as an
 * immutable value and converts it to and from kotlinx.serialization formats. Encoding runs through
 * $serializer.serialize, which writes the fields as elements 0 to 3 in descriptor order. Decoding
 * runs through $serializer.deserialize, which records each element it reads as a bit and hands the
 * mask to the five-argument constructor. That constructor rejects input missing any of the first
 * three fields and defaults finished to false. Companion.serializer hands out the single
 * $serializer instance, so every caller shares one descriptor.
 */
package de.milatia.app.data;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import com.android.tools.r8.RecordTag;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Value type whose equality, hash and text form all cover exactly the four fields below.
 */
public final class WatchState {
    public static final Companion Companion = new Companion();
    public final long positionMs;
    public final long durationMs;
    public final long updatedAt;
    public final boolean finished;

    public WatchState(long positionMs, long durationMs, long updatedAt, boolean finished) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.updatedAt = updatedAt;
        this.finished = finished;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        WatchState watchState = other instanceof WatchState ? (WatchState) other : null;
        if (watchState == null) {
            return false;
        }
        return this.positionMs == watchState.positionMs && this.durationMs == watchState.durationMs && this.updatedAt == watchState.updatedAt && this.finished == watchState.finished;
    }

    @Override
    public final int hashCode() {
        // Mixes the same four fields equals compares, so equal states produce equal hashes.
        return Boolean.hashCode(this.finished) + ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(Long.hashCode(this.positionMs) * 31, 31, this.durationMs), 31, this.updatedAt);
    }

    @Override
    public final String toString() {
        StringBuilder concatLongBuilder = RecordTag.m("WatchState(positionMs=", this.positionMs, ", durationMs=");
        concatLongBuilder.append(this.durationMs);
        concatLongBuilder.append(", updatedAt=");
        concatLongBuilder.append(this.updatedAt);
        concatLongBuilder.append(", finished=");
        concatLongBuilder.append(this.finished);
        concatLongBuilder.append(")");
        return concatLongBuilder.toString();
    }

    // Used by the serializer; bits 0-2 of seenFields mark the required fields, bit 3 the optional "finished".
    public WatchState(int seenFields, long positionMs, long durationMs, long updatedAt, boolean finished) {
        // The mask 7 covers the three required bits; for example seenFields 5 (durationMs absent)
        // gives 5 != 7, so the missing-field exception is raised with the descriptor naming the
        // field.
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.updatedAt = updatedAt;
        // An absent finished element yields false, matching serialize, which skips writing false
        // under default settings.
        if ((seenFields & 8) == 0) {
            this.finished = false;
        } else {
            this.finished = finished;
        }
    }

    /**
     * Singleton serializer whose element indices 0 to 3 must stay in the same order across the
     * descriptor, childSerializers, deserialize and serialize.
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The second argument of each addElement marks whether the element is optional; only
            // finished is, which is why its bit 8 is not part of the required mask.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("de.milatia.app.data.WatchState",
                    INSTANCE, 4);
            generatedDescriptor.addElement("positionMs", false);
            generatedDescriptor.addElement("durationMs", false);
            generatedDescriptor.addElement("updatedAt", false);
            generatedDescriptor.addElement("finished", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Index i here must be the serializer for descriptor element i: three longs, then a
            // boolean.
            KSerializer[] serializers = new KSerializer[4];
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            serializers[0] = longSerializer;
            serializers[1] = longSerializer;
            serializers[2] = longSerializer;
            serializers[3] = BooleanSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final WatchState deserialize(Decoder decoder) {
            // Fields start at zero/false so that elements the input omits keep a defined value
            // before the constructor checks the mask.
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            int seenFields = 0;
            boolean finished = false;
            long positionMs = 0L;
            long durationMs = 0L;
            long updatedAt = 0L;
            boolean reading = true;
            // Reads elements in whatever order the decoder yields them until it returns -1 for the
            // end of the structure; input with only the three long fields ends with seenFields 7
            // and finished false.
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        positionMs = composite.decodeLongElement(descriptor, 0);
                        seenFields |= 1;
                        break;
                    case 1:
                        durationMs = composite.decodeLongElement(descriptor, 1);
                        seenFields |= 2;
                        break;
                    case 2:
                        updatedAt = composite.decodeLongElement(descriptor, 2);
                        seenFields |= 4;
                        break;
                    case 3:
                        finished = composite.decodeBooleanElement(descriptor, 3);
                        seenFields |= 8;
                        break;
                    default:
                        // An index outside 0 to 3 aborts decoding rather than being skipped.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(descriptor);
            // The mask, not the zero values, decides whether a field was present, so a real
            // positionMs of 0 still counts as supplied.
            return new WatchState(seenFields, positionMs, durationMs, updatedAt, finished);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, WatchState state) {
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            long positionMs = state.positionMs;
            boolean finished = state.finished;
            composite.encodeLongElement(descriptor, 0, positionMs);
            composite.encodeLongElement(descriptor, 1, state.durationMs);
            composite.encodeLongElement(descriptor, 2, state.updatedAt);
            // finished is written only when it is true or the encoder asks for defaults to be
            // encoded; a false flag under default settings produces just three elements.
            if (composite.shouldEncodeElementDefault(descriptor, 3) || finished) {
                composite.encodeBooleanElement(descriptor, 3, finished);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // WatchState has no type parameters, so the list is empty.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point from the KSerializer interface; it casts and delegates, so a
            // non-WatchState value fails with a ClassCastException.
            serialize(encoder, (WatchState) value);
        }
    }

    public static final class Companion {
        /**
         * Returns the shared singleton rather than creating a serializer per call.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
