/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor;

import java.util.List;
import java.util.function.Function;

import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** First page of a list (search, channel tab, comments) as the stand-in server answered it. */
public abstract class ListInfo<T> {
    private final List<T> relatedItems;
    private final Page nextPage;

    protected ListInfo(Json o, Function<Json, T> mapper) {
        relatedItems = StandIn.map(o.list("items"), mapper);
        nextPage = StandIn.page(o, "nextPage");
    }

    public List<T> getRelatedItems() {
        return relatedItems;
    }

    public boolean hasNextPage() {
        return Page.isValid(nextPage);
    }

    public Page getNextPage() {
        return nextPage;
    }
}
