/*
 * Carries an HTTP status code inside an IOException so callers can read the number back through
 * getCode.
 */
package de.milatia.app.fetch;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    /**
     * The status code given to the constructor, which is also used to build the exception message.
     */
    private final int code;

    public HttpStatusException(int code) {
        super(ObjectListKt$$ExternalSyntheticOutline0.m(code, "HTTP "));
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
