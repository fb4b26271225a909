/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.comments.CommentsExtractor;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.search.SearchExtractor;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeSearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;

/**
 * Concrete here and tied to YouTube factories, unlike the library, where StreamingService is
 * abstract and each service subclass supplies its own.
 */
public class StreamingService {
    private final YoutubeStreamLinkHandlerFactory streamLHFactory = new YoutubeStreamLinkHandlerFactory();
    private final YoutubeSearchQueryHandlerFactory searchQHFactory = new YoutubeSearchQueryHandlerFactory();

    public YoutubeStreamLinkHandlerFactory getStreamLHFactory() {
        return streamLHFactory;
    }

    public YoutubeSearchQueryHandlerFactory getSearchQHFactory() {
        return searchQHFactory;
    }

    public SearchExtractor getSearchExtractor(SearchQueryHandler handler) {
        return new SearchExtractor(this, handler);
    }

    public CommentsExtractor getCommentsExtractor(ListLinkHandler handler) {
        return new CommentsExtractor(this, handler);
    }
}
