/*
 * Immutable playlist description: an id and title, a containsVideo flag, and thumbnail, count and
 * subtitle strings, all compared, hashed and printed together. Its single constructor takes a
 * bitmask as the last argument that names which parameters to replace with defaults. Callers may
 * therefore pass placeholder values in any flagged slot.
 */
package de.milatia.app.account;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class YtPlaylist {
    public final String count;
    public final boolean containsVideo;
    public final String id;
    public final String subtitle;
    public final String thumbnail;
    public final String title;

    /**
     * In defaults, bit 4 forces containsVideo to false, and bits 8, 16 and 32 replace thumbnail,
     * count and subtitle with the empty string. id and title have no bit and are always taken as
     * given. Example: defaults = 40 (8 + 32) keeps the passed containsVideo and count but empties
     * thumbnail and subtitle.
     */
    public YtPlaylist(String id, String title, boolean containsVideo, String thumbnail, String count, String subtitle, int defaults) {
        containsVideo = (defaults & 4) != 0 ? false : containsVideo;
        thumbnail = (defaults & 8) != 0 ? "" : thumbnail;
        count = (defaults & 16) != 0 ? "" : count;
        subtitle = (defaults & 32) != 0 ? "" : subtitle;
        this.id = id;
        this.title = title;
        this.containsVideo = containsVideo;
        this.thumbnail = thumbnail;
        this.count = count;
        this.subtitle = subtitle;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // All six fields must match. The string fields are dereferenced, so a null id, title,
            // thumbnail, count or subtitle throws NullPointerException.
            return (obj instanceof YtPlaylist) && this.id.equals(((YtPlaylist) obj).id) && this.title.equals(((YtPlaylist) obj).title) && this.containsVideo == ((YtPlaylist) obj).containsVideo && this.thumbnail.equals(((YtPlaylist) obj).thumbnail) && this.count.equals(((YtPlaylist) obj).count) && this.subtitle.equals(((YtPlaylist) obj).subtitle);
        }
        return true;
    }

    public final int hashCode() {
        return this.subtitle.hashCode() + ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(ObjectListKt$$ExternalSyntheticOutline0.m(this.id.hashCode() * 31, 31, this.title), 31, this.containsVideo), 31, this.thumbnail), 31, this.count);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("YtPlaylist(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", containsVideo=");
        sb.append(this.containsVideo);
        sb.append(", thumbnail=");
        sb.append(this.thumbnail);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(", subtitle=");
        return ObjectListKt$$ExternalSyntheticOutline0.m(sb, this.subtitle, ")");
    }
}
