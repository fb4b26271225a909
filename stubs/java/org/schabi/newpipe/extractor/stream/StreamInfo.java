/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** Everything about one video: GET /standin/stream?id=… on the stand-in server. */
public class StreamInfo {
    private final String id;
    private final String name;
    private final String uploaderName;
    private final String uploaderUrl;
    private final List<Image> uploaderAvatars;
    private final long uploaderSubscriberCount;
    private final List<Image> thumbnails;
    private final long duration;
    private final long viewCount;
    private final long likeCount;
    private final String textualUploadDate;
    private final StreamType streamType;
    private final Description description;
    private final String hlsUrl;
    private final List<InfoItem> relatedItems;
    private final List<VideoStream> videoStreams;
    private final List<VideoStream> videoOnlyStreams;
    private final List<AudioStream> audioStreams;

    private StreamInfo(Json o) {
        id = o.str("id");
        name = o.str("name");
        uploaderName = o.str("uploaderName");
        uploaderUrl = o.str("uploaderUrl");
        uploaderAvatars = StandIn.images(o, "uploaderAvatars");
        uploaderSubscriberCount = o.num("uploaderSubscriberCount");
        thumbnails = StandIn.images(o, "thumbnails");
        duration = o.num("duration");
        viewCount = o.num("viewCount");
        likeCount = o.num("likeCount");
        textualUploadDate = o.str("textualUploadDate");
        StreamType type = StandIn.enumOf(StreamType.class, o.str("streamType"));
        streamType = type != null ? type : StreamType.VIDEO_STREAM;
        description = new Description(o.str("description") != null ? o.str("description") : "");
        hlsUrl = o.str("hlsUrl");
        relatedItems = StandIn.map(o.list("relatedItems"), StandIn::item);
        videoStreams = StandIn.map(o.list("videoStreams"), VideoStream::new);
        videoOnlyStreams = StandIn.map(o.list("videoOnlyStreams"), VideoStream::new);
        audioStreams = StandIn.map(o.list("audioStreams"), AudioStream::new);
    }

    /**
     * Unlike the library, which runs the service's stream extractor on the video page, this stub
     * uses the service only to take the video id from the URL; a URL with no id throws
     * ExtractionException before any request goes out.
     */
    public static StreamInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        return new StreamInfo(StandIn.get("stream", "id", service.getStreamLHFactory().getId(url)));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public List<Image> getUploaderAvatars() {
        return uploaderAvatars;
    }

    public long getUploaderSubscriberCount() {
        return uploaderSubscriberCount;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    /** In seconds; 0 for a live stream. */
    public long getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public Description getDescription() {
        return description;
    }

    /** The HLS manifest of a live stream; null otherwise. */
    public String getHlsUrl() {
        return hlsUrl;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
