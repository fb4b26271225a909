/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

/** Does the extractor's HTTP; the app's NetDownloader extends it. */
public abstract class Downloader {
    public abstract Response execute(Request request) throws IOException;
}
