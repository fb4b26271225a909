/* Stand-in for the NewPipe Extractor library (own code): reads the stand-in server's answers (parsed by nanojson). */
package org.schabi.newpipe.extractor.standin;

import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A JSON value; reading a missing key gives a null value, so lookups chain without checks. */
public final class Json {
    private final Object value;

    private Json(Object value) {
        this.value = value;
    }

    public static Json parse(String text) {
        try {
            return new Json(JsonParser.any().from(text));
        } catch (JsonParserException e) {
            throw new IllegalArgumentException("JSON: " + e.getMessage(), e);
        }
    }

    public Json get(String key) {
        return new Json(value instanceof Map<?, ?> m ? m.get(key) : null);
    }

    public boolean isNull() {
        return value == null;
    }

    /** The value as text (a string, or a number or boolean written out); null for null. */
    public String text() {
        return value == null ? null : value instanceof Double d && d == Math.rint(d) ? Long.toString(d.longValue()) : value.toString();
    }

    public String str(String key) {
        return get(key).text();
    }

    /** A number, or -1 when the key is missing or not a number. */
    public long num(String key) {
        return get(key).value instanceof Number n ? n.longValue() : -1;
    }

    public boolean bool(String key) {
        return Boolean.TRUE.equals(get(key).value);
    }

    public List<Json> list(String key) {
        List<Json> out = new ArrayList<>();
        if (get(key).value instanceof List<?> l) for (Object o : l) out.add(new Json(o));
        return out;
    }
}
