/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelTabExtractor;

/** A channel tab that brings its own extractor. */
public class ReadyChannelTabListLinkHandler extends ListLinkHandler {
    public ReadyChannelTabListLinkHandler(String url, String channelId, String channelTab) {
        super(url, url, channelId, List.of(channelTab), "");
    }

    public YoutubeChannelTabExtractor getChannelTabExtractor(StreamingService service) {
        return new YoutubeChannelTabExtractor(service, this);
    }
}
