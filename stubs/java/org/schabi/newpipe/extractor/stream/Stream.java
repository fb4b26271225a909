/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;
import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

/** One media stream of a video: its URL (content), container, delivery and itag data. */
public abstract class Stream {
    private final String content;
    private final MediaFormat format;
    private final DeliveryMethod deliveryMethod;
    private final ItagItem itagItem;
    private final int itag;
    private final int bitrate;
    private final String codec;

    Stream(Json o) {
        content = o.str("url");
        format = StandIn.enumOf(MediaFormat.class, o.str("format"));
        DeliveryMethod d = StandIn.enumOf(DeliveryMethod.class, o.str("deliveryMethod"));
        deliveryMethod = d != null ? d : DeliveryMethod.PROGRESSIVE_HTTP;
        itag = (int) o.num("itag");
        bitrate = (int) o.num("bitrate");
        codec = o.str("codec");
        itagItem = new ItagItem(o.num("contentLength"), o.num("lastModified"));
    }

    /** The content is always a URL here. */
    public boolean isUrl() {
        return true;
    }

    public String getContent() {
        return content;
    }

    public MediaFormat getFormat() {
        return format;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public ItagItem getItagItem() {
        return itagItem;
    }

    public int getItag() {
        return itag;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }
}
