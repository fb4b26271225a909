/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.search;

import java.io.IOException;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** First search page: GET /standin/search?q=…&filter=… on the stand-in server. */
public class SearchInfo extends ListInfo<InfoItem> {
    private final String searchSuggestion;

    private SearchInfo(Json o) {
        super(o, StandIn::item);
        searchSuggestion = o.str("suggestion");
    }

    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler handler) throws IOException, ExtractionException {
        return new SearchInfo(StandIn.get("search", "q", handler.getSearchString(),
            "filter", String.join(",", handler.getContentFilters())));
    }

    /** "Did you mean" for a query without hits; null otherwise. */
    public String getSearchSuggestion() {
        return searchSuggestion;
    }
}
