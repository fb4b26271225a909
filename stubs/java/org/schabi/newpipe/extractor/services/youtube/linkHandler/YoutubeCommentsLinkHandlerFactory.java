/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

public final class YoutubeCommentsLinkHandlerFactory {
    private static final YoutubeCommentsLinkHandlerFactory INSTANCE = new YoutubeCommentsLinkHandlerFactory();

    private YoutubeCommentsLinkHandlerFactory() {
    }

    public static YoutubeCommentsLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    /** The comments of a video URL; the id is the video id. */
    public ListLinkHandler fromUrl(String url) throws ExtractionException {
        String id = new YoutubeStreamLinkHandlerFactory().getId(url);
        return new ListLinkHandler(url, url, id, List.of(), "");
    }
}
