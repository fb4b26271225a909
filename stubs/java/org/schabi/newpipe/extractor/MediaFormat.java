/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    MPEG_4("video/mp4", "mp4"),
    WEBM("video/webm", "webm"),
    M4A("audio/mp4", "m4a"),
    WEBMA("audio/webm", "webm"),
    WEBMA_OPUS("audio/webm", "webm"),
    OPUS("audio/ogg", "opus");

    private final String mimeType;
    private final String suffix;

    MediaFormat(String mimeType, String suffix) {
        this.mimeType = mimeType;
        this.suffix = suffix;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSuffix() {
        return suffix;
    }
}
