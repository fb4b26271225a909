/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.io.IOException;
import java.util.List;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

public class YoutubeSuggestionExtractor {
    public YoutubeSuggestionExtractor(StreamingService service) {
    }

    /** GET /standin/suggestions?q=… on the stand-in server. */
    public List<String> suggestionList(String query) throws IOException, ExtractionException {
        return StandIn.map(StandIn.get("suggestions", "q", query).list("suggestions"), Json::text);
    }
}
