/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public class YoutubeStreamLinkHandlerFactory {
    private static final Pattern ID = Pattern.compile(
        "(?:[?&]v=|youtu\\.be/|/shorts/|/live/|/embed/)([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])");

    /** The 11-character video id of a watch, shorts, live, embed or youtu.be URL. */
    public String getId(String url) throws ExtractionException {
        Matcher m = ID.matcher(url);
        if (!m.find()) throw new ExtractionException("Not a video URL: " + url);
        return m.group(1);
    }
}
