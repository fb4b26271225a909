/*
 * Holds shared values for HTTP requests and reads a stream's content length from its URL.
 */
package de.milatia.app.fetch;

import java.util.concurrent.atomic.AtomicLong;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class YtHttp {

    public static final byte[] POST_BODY = {120, 0};

    public static final AtomicLong requestNumber = new AtomicLong(0);

    // Reads the content length from the "clen" query parameter, or -1 if absent.
    public static long clenFromUrl(String url) {
        // For example, "...&clen=12345&..." yields 12345, while no match or digits too long for a
        // long yield -1.
        MatchResult match = new Regex("[?&]clen=(\\d+)").find(url, 0);
        String digits = match != null ? match.getGroupValues().get(1) : null;
        if (digits != null) {
            Long clen = StringsKt.toLongOrNull(digits);
            if (clen != null) {
                return clen.longValue();
            }
        }
        return -1L;
    }
}
