/* Stand-in for the NewPipe Extractor library (own code): how the stand-in's classes ask the stand-in server. */
package org.schabi.newpipe.extractor.standin;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Every data call is a GET of https://www.youtube.com/standin/<endpoint>?<params> through the
 * Downloader given to NewPipe.init (the app routes that host to the stand-in server); the answer
 * is JSON. No scraping happens here.
 */
public final class StandIn {
    public static final String BASE = "https://www.youtube.com/standin/";

    private StandIn() {
    }

    /** GET BASE + endpoint with the given name/value pairs as query parameters. */
    public static Json get(String endpoint, String... params) throws IOException, ExtractionException {
        StringBuilder url = new StringBuilder(BASE).append(endpoint);
        for (int i = 0; i < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], StandardCharsets.UTF_8));
        }
        return fetch(url.toString());
    }

    public static Json fetch(String url) throws IOException, ExtractionException {
        Downloader d = NewPipe.getDownloader();
        if (d == null) throw new ExtractionException("NewPipe.init was not called");
        Response r = d.execute(new Request("GET", url, Map.of(), null));
        if (r.responseCode() != 200) {
            throw new ExtractionException("HTTP " + r.responseCode() + " for " + url + ": " + r.responseBody());
        }
        try {
            return Json.parse(r.responseBody());
        } catch (RuntimeException e) {
            throw new ExtractionException("Unreadable answer for " + url, e);
        }
    }

    public static <T> List<T> map(List<Json> list, Function<Json, T> f) {
        List<T> out = new ArrayList<>(list.size());
        for (Json o : list) out.add(f.apply(o));
        return out;
    }

    /** Images are {"url", "height"}. */
    public static List<Image> images(Json o, String key) {
        return map(o.list(key), i -> new Image(i.str("url"), (int) i.num("height")));
    }

    /** A page is {"url", "id"} or null. */
    public static Page page(Json o, String key) {
        Json p = o.get(key);
        return p.isNull() ? null : new Page(p.str("url"), p.str("id"));
    }

    /** A list item is a channel when its "type" says so, else a video. */
    public static InfoItem item(Json o) {
        return "channel".equals(o.str("type")) ? new ChannelInfoItem(o) : new StreamInfoItem(o);
    }

    public static <E extends Enum<E>> E enumOf(Class<E> type, String name) {
        if (name == null) return null;
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
