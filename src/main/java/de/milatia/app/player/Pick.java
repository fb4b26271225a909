/*
 * Immutable value that pairs a resolved stream URL with its format details. Equality, hash and
 * text form each cover all eight fields, so two picks are equal only when every field matches.
 */
package de.milatia.app.player;

import androidx.annotation.NonNull;

/**
 * A resolved stream together with its format details.
 */
public final class Pick {
    @NonNull public final String url, key, label, mime, extension;
    public final int itag, bitrate;
    public final long size;

    /**
     * Argument order is url, key, itag, size, bitrate, label, mime, extension, which differs from
     * the order the fields are declared in.
     */
    public Pick(
        @NonNull final String url,
        @NonNull final String key,
        final int itag,
        final long size,
        final int bitrate,
        @NonNull final String label,
        @NonNull final String mime,
        @NonNull final String extension
    ) {
        this.url = url;
        this.key = key;
        this.itag = itag;
        this.size = size;
        this.bitrate = bitrate;
        this.label = label;
        this.mime = mime;
        this.extension = extension;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without any field access.
        if (!(o instanceof Pick)) return false;
        final Pick other = (Pick) o;
        return url.equals(other.url)
            && key.equals(other.key)
            && itag == other.itag
            && size == other.size
            && bitrate == other.bitrate
            && label.equals(other.label)
            && mime.equals(other.mime)
            && extension.equals(other.extension);
    }

    @Override
    public int hashCode() {
        // Fields are folded in constructor order with multiplier 31, so changing only bitrate
        // changes the hash, matching equals.
        int result = url.hashCode();
        result = result * 31 + key.hashCode();
        result = result * 31 + Integer.hashCode(itag);
        result = result * 31 + Long.hashCode(size);
        result = result * 31 + Integer.hashCode(bitrate);
        result = result * 31 + label.hashCode();
        result = result * 31 + mime.hashCode();
        result = result * 31 + extension.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Pick(url=" + url + ", key=" + key + ", itag=" + itag + ", size=" + size
            + ", bitrate=" + bitrate + ", label=" + label + ", mime=" + mime
            + ", extension=" + extension + ")";
    }
}
