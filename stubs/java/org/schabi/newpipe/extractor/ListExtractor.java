/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.List;
import java.util.function.Function;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** Loads further pages of a list: a page's URL is the stand-in server's address for it. */
public abstract class ListExtractor<T> {
    private final Function<Json, T> mapper;

    protected ListExtractor(Function<Json, T> mapper) {
        this.mapper = mapper;
    }

    public InfoItemsPage<T> getPage(Page page) throws IOException, ExtractionException {
        if (!Page.isValid(page) || page.getUrl() == null) throw new IllegalArgumentException("Page is not valid");
        Json o = StandIn.fetch(page.getUrl());
        return new InfoItemsPage<>(StandIn.map(o.list("items"), mapper), StandIn.page(o, "nextPage"));
    }

    public static class InfoItemsPage<T> {
        private final List<T> items;
        private final Page nextPage;

        public InfoItemsPage(List<T> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<T> getItems() {
            return items;
        }

        public Page getNextPage() {
            return nextPage;
        }

        public boolean hasNextPage() {
            return Page.isValid(nextPage);
        }
    }
}
