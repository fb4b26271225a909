/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.comments;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** First page of a video's comments: GET /standin/comments?id=… on the stand-in server. */
public class CommentsInfo extends ListInfo<CommentsInfoItem> {
    private final boolean commentsDisabled;
    private final int commentsCount;

    private CommentsInfo(Json o) {
        super(o, CommentsInfoItem::new);
        commentsDisabled = o.bool("commentsDisabled");
        commentsCount = (int) o.num("commentsCount");
    }

    public static CommentsInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        return new CommentsInfo(StandIn.get("comments", "id", service.getStreamLHFactory().getId(url)));
    }

    public boolean isCommentsDisabled() {
        return commentsDisabled;
    }

    public int getCommentsCount() {
        return commentsCount;
    }
}
