/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.channel;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** A channel's header and tabs: GET /standin/channel?url=… on the stand-in server. */
public class ChannelInfo {
    private final String url;
    private final String name;
    private final List<Image> avatars;
    private final List<Image> banners;
    private final long subscriberCount;
    private final String description;
    private final List<ListLinkHandler> tabs;

    private ChannelInfo(Json o) {
        url = o.str("url");
        name = o.str("name");
        avatars = StandIn.images(o, "avatars");
        banners = StandIn.images(o, "banners");
        subscriberCount = o.num("subscriberCount");
        description = o.str("description");
        String id = o.str("id");
        tabs = StandIn.map(o.list("tabs"), t -> new ListLinkHandler(t.str("url"), t.str("url"), id, List.of(t.str("filter")), ""));
    }

    /**
     * The service argument is ignored in this stub, whereas the library's getInfo asks that
     * service for a channel extractor.
     */
    public static ChannelInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        return new ChannelInfo(StandIn.get("channel", "url", url));
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public List<Image> getAvatars() {
        return avatars;
    }

    public List<Image> getBanners() {
        return banners;
    }

    public long getSubscriberCount() {
        return subscriberCount;
    }

    public String getDescription() {
        return description;
    }

    /** Each tab's content filter names it, e.g. ChannelTabs.VIDEOS. */
    public List<ListLinkHandler> getTabs() {
        return tabs;
    }
}
