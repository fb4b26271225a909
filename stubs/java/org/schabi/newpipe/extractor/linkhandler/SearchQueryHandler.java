/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.linkhandler;

/** A search: the id of the list handler is the query. */
public class SearchQueryHandler extends ListLinkHandler {
    public SearchQueryHandler(ListLinkHandler h) {
        super(h.getOriginalUrl(), h.getUrl(), h.getId(), h.getContentFilters(), h.getSortFilter());
    }

    public String getSearchString() {
        return getId();
    }
}
