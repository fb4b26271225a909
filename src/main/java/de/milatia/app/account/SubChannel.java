/*
 * Immutable pairing of a ChannelRef with a boolean hasNew flag, compared, hashed and printed by
 * both fields.
 */
package de.milatia.app.account;

import de.milatia.app.data.ChannelRef;

public final class SubChannel {
    public final ChannelRef channel;
    public final boolean hasNew;

    public SubChannel(ChannelRef channel, boolean hasNew) {
        this.channel = channel;
        this.hasNew = hasNew;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SubChannel) && this.channel.equals(((SubChannel) obj).channel) && this.hasNew == ((SubChannel) obj).hasNew;
        }
        return true;
    }

    public final int hashCode() {
        // The hash is channel.hashCode() * 31 plus Boolean.hashCode(hasNew), and equals checks
        // both, so one channel with different hasNew values makes two distinct entries in sets or
        // maps.
        return Boolean.hashCode(this.hasNew) + (this.channel.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SubChannel(channel=");
        sb.append(this.channel);
        sb.append(", hasNew=");
        sb.append(this.hasNew);
        sb.append(")");
        return sb.toString();
    }
}
