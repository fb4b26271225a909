/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor;

/** A continuation: the stand-in server's URL of the next page and its token. */
public class Page {
    private final String url;
    private final String id;

    public Page(String url, String id) {
        this.url = url;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public static boolean isValid(Page page) {
        return page != null && (page.url != null && !page.url.isEmpty() || page.id != null && !page.id.isEmpty());
    }
}
