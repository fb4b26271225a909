/*
 * Immutable record of a ChannelRef with two strings, handle and stats, whose equality, hashing and
 * text form cover all three fields.
 */
package de.milatia.app.account;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import de.milatia.app.data.ChannelRef;

public final class TopChannel {
    public final ChannelRef channel;
    public final String handle;
    public final String stats;

    public TopChannel(ChannelRef channel, String handle, String stats) {
        this.channel = channel;
        this.handle = handle;
        this.stats = stats;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // All three fields must match. Each field is dereferenced, so a null channel, handle
            // or stats throws NullPointerException instead of yielding false.
            return (obj instanceof TopChannel) && this.channel.equals(((TopChannel) obj).channel) && this.handle.equals(((TopChannel) obj).handle) && this.stats.equals(((TopChannel) obj).stats);
        }
        return true;
    }

    public final int hashCode() {
        return this.stats.hashCode() + ObjectListKt$$ExternalSyntheticOutline0.m(this.channel.hashCode() * 31, 31, this.handle);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TopChannel(channel=");
        sb.append(this.channel);
        sb.append(", handle=");
        sb.append(this.handle);
        sb.append(", stats=");
        return ObjectListKt$$ExternalSyntheticOutline0.m(sb, this.stats, ")");
    }
}
