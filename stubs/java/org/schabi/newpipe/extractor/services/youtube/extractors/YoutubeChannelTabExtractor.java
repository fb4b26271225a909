/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.standin.StandIn;

/** Further pages of a channel tab; the page URLs carry the tab. */
public class YoutubeChannelTabExtractor extends ListExtractor<InfoItem> {
    public YoutubeChannelTabExtractor(StreamingService service, ListLinkHandler tab) {
        super(StandIn::item);
    }
}
