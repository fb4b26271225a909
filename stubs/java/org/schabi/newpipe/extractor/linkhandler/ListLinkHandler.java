/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

/**
 * Stands alone here, unlike the library, where ListLinkHandler extends LinkHandler, which holds
 * the URL and id.
 */
public class ListLinkHandler {
    private final String originalUrl;
    private final String url;
    private final String id;
    private final List<String> contentFilters;
    private final String sortFilter;

    public ListLinkHandler(String originalUrl, String url, String id, List<String> contentFilters, String sortFilter) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
        this.contentFilters = List.copyOf(contentFilters);
        this.sortFilter = sortFilter;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public List<String> getContentFilters() {
        return contentFilters;
    }

    public String getSortFilter() {
        return sortFilter;
    }
}
