/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.standin.Json;

/** A channel in a list (search results); its thumbnails are the avatars. */
public class ChannelInfoItem extends InfoItem {
    private final long subscriberCount;

    public ChannelInfoItem(Json o) {
        super(o);
        subscriberCount = o.num("subscriberCount");
    }

    public long getSubscriberCount() {
        return subscriberCount;
    }
}
