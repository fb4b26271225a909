/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.services.youtube;

public class ItagItem {
    private final long contentLength;
    private final long lastModified;

    public ItagItem(long contentLength, long lastModified) {
        this.contentLength = contentLength;
        this.lastModified = lastModified;
    }

    /** In bytes; -1 when unknown. */
    public long getContentLength() {
        return contentLength;
    }

    /** The stream's lmt; -1 when unknown. */
    public long getLastModified() {
        return lastModified;
    }
}
