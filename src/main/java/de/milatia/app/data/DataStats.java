/*
 * Byte counters for mobile and Wi-Fi traffic plus a starting timestamp, persisted through
 * kotlinx.serialization. All three serialized elements are optional. Decoding gathers the present
 * values with a presence bitmask, and the mask-taking constructor substitutes zero for absent
 * counters and the current time for an absent start. The three-argument constructor stores values
 * as given. The no-argument constructor begins a zeroed record at the current time.
 * Companion.serializer returns the single serializer instance.
 */
package de.milatia.app.data;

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
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class DataStats {
    public static final Companion Companion = new Companion();
    public final long mobileBytes;
    /**
     * Start timestamp in milliseconds since the epoch; the defaulting constructors take it from
     * System.currentTimeMillis.
     */
    public final long since;
    public final long wifiBytes;

    @kotlin.Deprecated(message = "")
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;
        public static final int $stable = 0;

        static {
            $serializer dataStatsSerializer = new $serializer();
            INSTANCE = dataStatsSerializer;
            // Every element is added as optional, so an empty object decodes into a zeroed record
            // stamped with the current time. Element order fixes the indexes 0, 1 and 2.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("de.milatia.app.data.DataStats", dataStatsSerializer, 3);
            pluginGeneratedSerialDescriptor.addElement("mobileBytes", true);
            pluginGeneratedSerialDescriptor.addElement("wifiBytes", true);
            pluginGeneratedSerialDescriptor.addElement("since", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (DataStats) obj);
        }

        @Override
        public KSerializer[] childSerializers() {
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            // One LongSerializer per element, matching descriptor order.
            return new KSerializer[]{longSerializer, longSerializer, longSerializer};
        }

        @Override
        public DataStats deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            long mobileBytes = 0;
            boolean reading = true;
            long wifiBytes = 0;
            long since = 0;
            // seen collects presence bits: 1 for mobileBytes, 2 for wifiBytes, 4 for since.
            int seen = 0;
            while (reading) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    mobileBytes = beginStructure.decodeLongElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    wifiBytes = beginStructure.decodeLongElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex != 2) {
                    // Indexes outside 0..2 are rejected rather than skipped.
                    throw new UnknownFieldException(decodeElementIndex);
                } else {
                    since = beginStructure.decodeLongElement(serialDescriptor, 2);
                    seen |= 4;
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // Example: input with only wifiBytes = 500 gives seen = 2. The constructor keeps 500,
            // sets mobileBytes to 0 and sets since to the current time.
            return new DataStats(seen, mobileBytes, wifiBytes, since);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        public void serialize(Encoder encoder, DataStats dataStats) {
            long since = dataStats.since;
            long wifiBytes = dataStats.wifiBytes;
            long mobileBytes = dataStats.mobileBytes;
            SerialDescriptor serialDescriptor = descriptor;
            // Elements are written in index order 0, 1, 2. Each check below also asks
            // shouldEncodeElementDefault, and a true answer forces the write even for a zero
            // counter.
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // each field is only written when it differs from its default
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || mobileBytes != 0) {
                beginStructure.encodeLongElement(serialDescriptor, 0, mobileBytes);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || wifiBytes != 0) {
                beginStructure.encodeLongElement(serialDescriptor, 1, wifiBytes);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || since != System.currentTimeMillis()) {
                beginStructure.encodeLongElement(serialDescriptor, 2, since);
            }
            beginStructure.endStructure(serialDescriptor);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Unlike Votes, no bit is required here, so this constructor never throws a missing-field
     * error. Each clear bit selects a default: zero for the two counters and the current time for
     * since.
     */
    public DataStats(int seen, long mobileBytes, long wifiBytes, long since) {
        if ((seen & 1) == 0) {
            this.mobileBytes = 0L;
        } else {
            this.mobileBytes = mobileBytes;
        }
        if ((seen & 2) == 0) {
            this.wifiBytes = 0L;
        } else {
            this.wifiBytes = wifiBytes;
        }
        if ((seen & 4) == 0) {
            this.since = System.currentTimeMillis();
        } else {
            this.since = since;
        }
    }

    /**
     * Stores all three values unchecked; negative counters are kept as passed.
     */
    public DataStats(long mobileBytes, long wifiBytes, long since) {
        this.mobileBytes = mobileBytes;
        this.wifiBytes = wifiBytes;
        this.since = since;
    }

    public DataStats() {
        // A new record starts at zero bytes on both networks, stamped with the time of
        // construction.
        this(0L, 0L, System.currentTimeMillis());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataStats)) {
            return false;
        }
        DataStats dataStats = (DataStats) obj;
        // since takes part in equality, so equal counters with different start times are distinct.
        return this.mobileBytes == dataStats.mobileBytes && this.wifiBytes == dataStats.wifiBytes && this.since == dataStats.since;
    }

    public final int hashCode() {
        return Long.hashCode(this.since) + ObjectListKt$$ExternalSyntheticOutline0.m(Long.hashCode(this.mobileBytes) * 31, 31, this.wifiBytes);
    }

    public final String toString() {
        StringBuilder sb = RecordTag.m("DataStats(mobileBytes=", this.mobileBytes, ", wifiBytes=");
        sb.append(this.wifiBytes);
        sb.append(", since=");
        sb.append(this.since);
        sb.append(")");
        return sb.toString();
    }
}
