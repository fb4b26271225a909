/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** A video in a list (search results, channel videos, related videos). */
public class StreamInfoItem extends InfoItem {
    private final String uploaderName;
    private final String uploaderUrl;
    private final long duration;
    private final long viewCount;
    private final String textualUploadDate;
    private final StreamType streamType;

    /**
     * Unlike the library's constructor, which takes the stream type as an argument, this one reads
     * it from JSON and leaves it null when unknown.
     */
    public StreamInfoItem(Json o) {
        super(o);
        uploaderName = o.str("uploaderName");
        uploaderUrl = o.str("uploaderUrl");
        duration = o.num("duration");
        viewCount = o.num("viewCount");
        textualUploadDate = o.str("textualUploadDate");
        streamType = StandIn.enumOf(StreamType.class, o.str("streamType"));
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public long getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public StreamType getStreamType() {
        return streamType;
    }
}
