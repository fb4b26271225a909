/*
 * Gathers unrelated static helpers: a system-property lookup for a query mode, token type names,
 * string and log builders, map and list shortcuts, size arithmetic and resource disposal. The
 * helpers keep no state and work only on their arguments, so any of them can be called in any
 * order. The three disposal methods share one order of checks, AutoCloseable first, then
 * ExecutorService, then TypedArray, and each rethrows any throwable unchanged through rethrow$.
 */
package com.android.tools.r8;

import android.content.res.TypedArray;
import android.net.Uri;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.input.key.Key_androidKt;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.media3.common.Format;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.TimedValueQueue;
import androidx.media3.extractor.TrackOutput;
import androidx.recyclerview.widget.RecyclerView$Adapter$StateRestorationPolicy$EnumUnboxingSharedUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import androidx.media3.common.util.Assertions;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

import org.jsoup.SerializationException;

public abstract class RecordTag {

    /** Returns the query mode named by the {@code jsoup.queryMode} system property. */
    public static int _current() {
        // Defaults to legacy when the property is unset; the match below ignores case, so LEGACY,
        // web or Check all select a mode.
        String property = System.getProperty("jsoup.queryMode", "legacy");
        int[] modes = new int[3];
        // Copies the first three values of the shared table; each must be 1, 2 or 3, or the loop
        // reaches throw null, which raises a NullPointerException.
        System.arraycopy(RecyclerView$Adapter$StateRestorationPolicy$EnumUnboxingSharedUtility.$VALUES, 0, modes, 0, 3);
        for (int i : modes) {
            String str;
            if (i == 1) {
                str = "Legacy";
            } else if (i == 2) {
                str = "Web";
            } else if (i == 3) {
                str = "Check";
            } else {
                throw null;
            }
            if (str.equalsIgnoreCase(property)) {
                return i;
            }
        }
        // Reached only when no mode name matched, for example jsoup.queryMode=strict; the 0
        // returned after it is none of the three mode values.
        _UtilJvmKt$$ExternalSyntheticLambda0.m(ObjectListKt$$ExternalSyntheticOutline0.m("Invalid jsoup.queryMode: ", property, "; expected legacy, web, or check"));
        return 0;
    }

    /** Name of a token type ordinal. */
    public static String stringValueOf(int type) {
        // Type numbers start at 1; 0 and anything above 7 yield the text "null" rather than
        // throwing.
        switch (type) {
            case 1:
                return "Doctype";
            case 2:
                return "StartTag";
            case 3:
                return "EndTag";
            case 4:
                return "Comment";
            case 5:
                return "Character";
            case 6:
                return "XmlDecl";
            case 7:
                return "EOF";
            default:
                return "null";
        }
    }

    public static Object m(int offset, ArrayList list) {
        // Counts from the end: offset 1 is the last element, offset 2 the one before; an offset of
        // 0 or above the size throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static Object m(HashMap map, Uri requiredKey, Uri key) {
        // The state check is on requiredKey, while the value returned is the one stored under key,
        // or null if key is absent.
        Assertions.checkState(map.containsKey(requiredKey));
        return map.get(key);
    }

    public static int m(int value, int size1, int size2, int size3) {
        // Adds three sizes computed by the caller to the size computed for value.
        return com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value) + size1 + size2 + size3;
    }

    public static int m_2(int value, int numerator, int denominator, int offset, int minimum) {
        // Integer division truncates before the offset is added: value 10, numerator 3,
        // denominator 4, offset 1 gives 30 / 4 = 7, plus 1 = 8, then minimum replaces it if
        // larger; a zero denominator throws ArithmeticException.
        return Math.max(value * numerator / denominator + offset, minimum);
    }

    public static void m(int key1, int key2, int key3, int key4, int key5) {
        Key_androidKt.Key(key1);
        Key_androidKt.Key(key2);
        Key_androidKt.Key(key3);
        Key_androidKt.Key(key4);
        Key_androidKt.Key(key5);
    }

    public static String m(String str, int first, String separator, int second) {
        // Produces str, first, separator and second in that order, for example ("size ", 3, "x",
        // 4) gives "size 3x4".
        return new StringBuilder(str).append(first).append(separator).append(second).toString();
    }

    public static StringBuilder m(String str, long value, String suffix) {
        // Returns the builder unfinished so the caller can append more before calling toString.
        return new StringBuilder(str).append(value).append(suffix);
    }

    public static String m(Object obj, String str) {
        // The prefix comes first: the object's text is appended after str.
        return new StringBuilder(str).append(obj).toString();
    }

    public static String m(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static List m(Object required, ArrayList target, Object element, ArrayList source) {
        Objects.requireNonNull(required);
        // Adds element to target, then returns a read-only view of source; if target and source
        // are the same list, the view already shows the new element.
        target.add(element);
        return Collections.unmodifiableList(source);
    }

    public static SerializationException m(String message) {
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(message);
        // The exception is returned, not thrown, so the caller decides where to throw it.
        return new SerializationException();
    }

    public static String m(int value, String str) {
        // String concatenation puts the number first: (5, "px") gives "5px".
        return value + str;
    }

    public static String m(long value, String str) {
        // Unlike the int overload, the number follows str: (5, "px") gives "px5".
        return new StringBuilder(str).append(value).toString();
    }

    /* Compose's own text of a colour: Color.toString is not callable from Java under that name.
    public static void m(long color, StringBuilder sb, String suffix) {
        // Appends to the caller's builder, so nothing is returned; the color's text comes before
        // the suffix.
        sb.append((Object) Color.toString_impl(color));
        sb.append(suffix);
    }
    */

    public static void m(Format.Builder builder, TrackOutput output) {
        // Builds a Format from the builder's current state and passes it to the track output.
        output.format(builder.build());
    }

    /** Closes, shuts down (waiting for termination) or recycles the given resource. */
    public static void m(AutoCloseable autoCloseable) {
        // Checks run in a fixed order, so a value matching several types is handled only by the
        // first matching branch.
        try {
            if (autoCloseable instanceof AutoCloseable) {
                autoCloseable.close();
                return;
            }
            if (autoCloseable instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) autoCloseable;
                // The common pool is skipped because it is shared by the whole process.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isTerminated = executorService.isTerminated();
                    if (!isTerminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        // Waits in one-day slices until termination; the first interrupt triggers
                        // shutdownNow and is remembered, later interrupts just resume the wait.
                        while (!isTerminated) {
                            try {
                                isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            // Restores the interrupt status consumed during the wait so callers
                            // can still see it.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
            if (autoCloseable instanceof TypedArray) {
                ((TypedArray) autoCloseable).recycle();
                return;
            }
            _UtilJvmKt$$ExternalSyntheticLambda0.m$2();
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves this method as the same object through
            // rethrow$.
            throw rethrow$(thrown);
        }
    }

    public static void m(int firstValue, HashMap hashMap, String firstKey, int secondValue, String secondKey) {
        // Values are boxed to Integer under string keys; if firstKey equals secondKey, only
        // secondValue remains.
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, secondValue);
    }

    public static void m$1(int firstKey, HashMap hashMap, String firstValue, int secondKey, String secondValue) {
        // Here the ints are the keys and the strings the values, the reverse of the overload
        // above.
        hashMap.put(firstKey, firstValue);
        hashMap.put(secondKey, secondValue);
    }

    public static void m(String message, String tag, int value) {
        // Logs at warning level under tag, with the int appended to message.
        Log.w(tag, new StringBuilder(message).append(value).toString());
    }

    public static void m(String message, String detail, String tag) {
        // Same as the int overload, but with a string detail appended to message.
        Log.w(tag, new StringBuilder(message).append(detail).toString());
    }

    /** Closes, shuts down (waiting for termination) or recycles the given resource. */
    public static void m$1(AutoCloseable autoCloseable) {
        // Same steps as m(AutoCloseable); any change should be made to all three disposal methods
        // together.
        try {
            if (autoCloseable instanceof AutoCloseable) {
                autoCloseable.close();
                return;
            }
            if (autoCloseable instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) autoCloseable;
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isTerminated = executorService.isTerminated();
                    if (!isTerminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!isTerminated) {
                            try {
                                isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
            if (autoCloseable instanceof TypedArray) {
                ((TypedArray) autoCloseable).recycle();
                return;
            }
            _UtilJvmKt$$ExternalSyntheticLambda0.m$2();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /** Closes, shuts down (waiting for termination) or recycles the given resource. */
    public static void m(Object obj) {
        // Accepts any object; one that is none of the three handled types reaches the final call.
        try {
            if (obj instanceof AutoCloseable) {
                ((AutoCloseable) obj).close();
                return;
            }
            if (obj instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) obj;
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isTerminated = executorService.isTerminated();
                    if (!isTerminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!isTerminated) {
                            try {
                                isTerminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
            if (obj instanceof TypedArray) {
                ((TypedArray) obj).recycle();
                return;
            }
            _UtilJvmKt$$ExternalSyntheticLambda0.m$2();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public RecordTag() {
    }

    public RecordTag(int i) {
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type lets callers write throw rethrow$(t) so that the statement ends the method.
        throw (T) thrown;
    }
}
