/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.channel.tabs;

import java.io.IOException;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** First page of a channel tab: GET /standin/channel/<tab>?url=<tab url> on the stand-in server. */
public class ChannelTabInfo extends ListInfo<InfoItem> {
    private ChannelTabInfo(Json o) {
        super(o, StandIn::item);
    }

    public static ChannelTabInfo getInfo(StreamingService service, ListLinkHandler tab) throws IOException, ExtractionException {
        String name = tab.getContentFilters().isEmpty() ? ChannelTabs.VIDEOS : tab.getContentFilters().get(0);
        return new ChannelTabInfo(StandIn.get("channel/" + name, "url", tab.getUrl()));
    }
}
