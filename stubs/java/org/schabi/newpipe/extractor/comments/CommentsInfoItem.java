/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.comments;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;
import org.schabi.newpipe.extractor.stream.Description;

public class CommentsInfoItem extends InfoItem {
    private final String commentId;
    private final Description commentText;
    private final String uploaderName;
    private final List<Image> uploaderAvatars;
    private final String textualUploadDate;
    private final int likeCount;
    private final int replyCount;
    private final boolean pinned;
    private final boolean heartedByUploader;
    private final Page replies;

    CommentsInfoItem(Json o) {
        super(o);
        commentId = o.str("commentId");
        commentText = new Description(o.str("commentText"));
        uploaderName = o.str("uploaderName");
        uploaderAvatars = StandIn.images(o, "uploaderAvatars");
        textualUploadDate = o.str("textualUploadDate");
        likeCount = (int) o.num("likeCount");
        replyCount = (int) o.num("replyCount");
        pinned = o.bool("pinned");
        heartedByUploader = o.bool("heartedByUploader");
        replies = StandIn.page(o, "replies");
    }

    public String getCommentId() {
        return commentId;
    }

    public Description getCommentText() {
        return commentText;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public List<Image> getUploaderAvatars() {
        return uploaderAvatars;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isHeartedByUploader() {
        return heartedByUploader;
    }

    /** First page of the reply thread (for CommentsExtractor.getPage); null without replies. */
    public Page getReplies() {
        return replies;
    }
}
