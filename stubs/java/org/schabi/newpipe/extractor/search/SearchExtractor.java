/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.standin.StandIn;

/** Further search pages; the page URLs already carry the query. */
public class SearchExtractor extends ListExtractor<InfoItem> {
    public SearchExtractor(StreamingService service, SearchQueryHandler handler) {
        super(StandIn::item);
    }
}
