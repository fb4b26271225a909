/*
 * Holds like and dislike counts with the time they were recorded, in milliseconds from
 * System.currentTimeMillis, and reads and writes them through kotlinx.serialization. The nested
 * serializer describes three long elements, with likes and dislikes required and fetchedAt
 * optional. Decoding collects the elements into locals plus a bitmask of which ones appeared, then
 * passes both to the mask-taking constructor, which enforces the required fields and fills in the
 * default. The two-argument constructor is for direct creation and always stamps the current time.
 * Companion.serializer returns the single serializer instance.
 */
package de.milatia.app.account;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import com.android.tools.r8.RecordTag;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class Votes {
    public static final Companion Companion = new Companion();
    public final long dislikes;
    /**
     * Milliseconds since the epoch; both constructors fall back to System.currentTimeMillis when
     * no value is supplied.
     */
    public final long fetchedAt;
    public final long likes;

    @kotlin.Deprecated(message = "")
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;
        public static final int $stable = 0;

        static {
            $serializer votesSerializer = new $serializer();
            INSTANCE = votesSerializer;
            // The order of addElement calls fixes the indexes 0, 1 and 2 used by deserialize and
            // serialize. The second argument marks an element optional, so only fetchedAt may be
            // absent from input.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("de.milatia.app.account.Votes", votesSerializer, 3);
            pluginGeneratedSerialDescriptor.addElement("likes", false);
            pluginGeneratedSerialDescriptor.addElement("dislikes", false);
            pluginGeneratedSerialDescriptor.addElement("fetchedAt", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Votes) obj);
        }

        @Override
        public KSerializer[] childSerializers() {
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            // One LongSerializer per element, in the same index order as the descriptor.
            return new KSerializer[]{longSerializer, longSerializer, longSerializer};
        }

        @Override
        public Votes deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // The locals start at zero as placeholders. seen records which elements arrived: bit 1
            // for likes, 2 for dislikes, 4 for fetchedAt.
            long likes = 0;
            boolean reading = true;
            long dislikes = 0;
            long fetchedAt = 0;
            int seen = 0;
            while (reading) {
                // Elements arrive in input order, not index order; the loop ends when the decoder
                // returns -1.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    likes = beginStructure.decodeLongElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    dislikes = beginStructure.decodeLongElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex != 2) {
                    // Any index outside 0..2 is rejected, not skipped.
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    fetchedAt = beginStructure.decodeLongElement(serialDescriptor, 2);
                    seen |= 4;
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // Example: input holding only likes and dislikes gives seen = 3. The constructor
            // accepts it and replaces the zero placeholder for fetchedAt with the current time.
            return new Votes(seen, likes, dislikes, fetchedAt);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public void serialize(Encoder encoder, Votes votes) {
            SerialDescriptor serialDescriptor = descriptor;
            // likes and dislikes are always written. For fetchedAt, shouldEncodeElementDefault
            // returning true forces the write regardless of the comparison.
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            long fetchedAt = votes.fetchedAt;
            beginStructure.encodeLongElement(serialDescriptor, 0, votes.likes);
            beginStructure.encodeLongElement(serialDescriptor, 1, votes.dislikes);
            // fetchedAt is only written when it differs from its default
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || fetchedAt != System.currentTimeMillis()) {
                beginStructure.encodeLongElement(serialDescriptor, 2, fetchedAt);
            }
            beginStructure.endStructure(serialDescriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public Votes(int seen, long likes, long dislikes, long fetchedAt) {
        // Bits 1 and 2 must both be set. Example: seen = 5 (likes and fetchedAt only) gives 5 & 3
        // = 1, so the missing-field exception is raised for the absent dislikes.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.likes = likes;
        this.dislikes = dislikes;
        // An absent fetchedAt becomes the current time, not zero, so a decoded record without it
        // looks freshly fetched.
        if ((seen & 4) == 0) {
            this.fetchedAt = System.currentTimeMillis();
        } else {
            this.fetchedAt = fetchedAt;
        }
    }

    /**
     * For direct use; fetchedAt is always the moment of construction.
     */
    public Votes(long likes, long dislikes) {
        this.likes = likes;
        this.dislikes = dislikes;
        this.fetchedAt = System.currentTimeMillis();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Votes)) {
            return false;
        }
        Votes votes = (Votes) obj;
        // fetchedAt takes part in equality, so identical counts recorded at different times are
        // distinct values.
        return this.likes == votes.likes && this.dislikes == votes.dislikes && this.fetchedAt == votes.fetchedAt;
    }

    public final int hashCode() {
        return Long.hashCode(this.fetchedAt) + ObjectListKt$$ExternalSyntheticOutline0.m(Long.hashCode(this.likes) * 31, 31, this.dislikes);
    }

    public final String toString() {
        StringBuilder sb = RecordTag.m("Votes(likes=", this.likes, ", dislikes=");
        sb.append(this.dislikes);
        sb.append(", fetchedAt=");
        sb.append(this.fetchedAt);
        sb.append(")");
        return sb.toString();
    }
}
