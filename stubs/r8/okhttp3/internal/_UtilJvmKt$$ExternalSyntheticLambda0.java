/*
 * Stand-in for an R8-only synthetic class (no library has it): the outlined "throw" helpers the
 * shrunk app calls. Each throws; the checked IOException is thrown without being declared, as
 * the Kotlin code it came from did.
 */
package okhttp3.internal;

import java.io.IOException;

public final class _UtilJvmKt$$ExternalSyntheticLambda0 {
    private _UtilJvmKt$$ExternalSyntheticLambda0() {
    }

    /** IOException with the message followed by the value. */
    public static void m$2(Object value, String message) {
        throw sneaky(new IOException(message + value));
    }

    public static void m$2(String message) {
        throw sneaky(new IOException(message));
    }

    /** A value of a kind the caller does not handle. */
    public static void m$2() {
        throw new IllegalArgumentException("Nicht unterstützter Typ");
    }

    public static void m(String message) {
        throw new IllegalArgumentException(message);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
