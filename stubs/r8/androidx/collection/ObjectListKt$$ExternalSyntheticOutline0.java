/*
 * Stand-in for an R8-only synthetic class (no library has it): the shared string-building and
 * hash-combining outlines that the shrunk app's value classes call, and the end of a layout node that
 * the compiled composable bodies share. Written from those callers.
 */
package androidx.collection;

public final class ObjectListKt$$ExternalSyntheticOutline0 {
    private ObjectListKt$$ExternalSyntheticOutline0() {
    }

    /** One step of a data class hash: (hash so far + hash of the next field) * factor. */
    public static int m(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    public static int m(int hash, int factor, int value) {
        return (hash + value) * factor;
    }

    public static int m(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }

    public static int m(int hash, int factor, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static String m(int value, String prefix) {
        return prefix + value;
    }

    public static String m(String a, Object b, String c) {
        return a + b + c;
    }

    public static String m(String a, Object b, String c, Object d, String e) {
        return a + b + c + d + e;
    }

    /** The end of a compiled layout node: its content with the given flags, then endNode (end(true)). */
    public static void m(int changed, androidx.compose.runtime.Composer composer,
                         kotlin.jvm.functions.Function2<? super androidx.compose.runtime.Composer, ? super Integer, ?> content, boolean endNode) {
        content.invoke(composer, changed);
        if (endNode) composer.endNode();
    }

    /**
     * A layout node's key hash written through its setter, then the node reconciled, as the other
     * nodes of the compiled bodies do it step by step (ThemeLambda1 id 18, the text column).
     */
    public static void m(int keyHash, androidx.compose.runtime.Composer composer,
                         kotlin.jvm.functions.Function2<? super androidx.compose.ui.node.ComposeUiNode, ? super Integer, kotlin.Unit> setKeyHash,
                         androidx.compose.runtime.Composer sameComposer) {
        de.milatia.app.ui.compat.UpdaterCompat.INSTANCE.set_impl(composer, keyHash, setKeyHash);
        de.milatia.app.ui.compat.UpdaterCompat.INSTANCE.reconcile_impl(composer);
    }

    public static String m(StringBuilder sb, Object value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** String concatenation of two parts (MainActivityLambda7: the subscriber line). */
    public static String m(String a, String b) {
        return a + b;
    }

    /** The same under the second outline name (MainActivityLambda7: the comments title). */
    public static String m$1(String a, String b) {
        return a + b;
    }
}
