/*
 * IOException subtype built from either a message or a cause, so handlers that catch IOException
 * also receive it.
 */
package de.milatia.app.account;

import java.io.IOException;

public final class NotSignedInException extends IOException {
    public NotSignedInException(String message) {
        super(message);
    }

    public NotSignedInException(Throwable cause) {
        super(cause);
    }
}
