/*
 * Wraps one object, `delegate`, and each method casts it to the single type that method needs. The
 * class thereby acts as a pool of HTTP connections, a route-retrying exchange finder, a Joiner for
 * map entries, a typed JSON reader, a WebView provider bridge, a pair of text visitors for jsoup,
 * and a protobuf message writer. The constructor chosen fixes the delegate's type, so only the
 * methods that match it work. Any other method fails with a ClassCastException on its first use of
 * `delegate`.
 */
package okhttp3;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.TimedValueQueue;
import androidx.webkit.internal.WebViewProviderFactory;

import coil3.request.Disposable;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter$1$1;
import com.google.common.base.Splitter$Strategy;
import com.google.common.collect.Maps$EntryTransformer;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedOutputStream$OutOfSpaceException;
import com.google.protobuf.Internal;
import com.google.protobuf.Schema;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;
import com.grack.nanojson.JsonTokener;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import kotlin.ResultKt;
import kotlin.uuid.UuidKt;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DeferredCoroutine;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.BufferedChannel$$ExternalSyntheticLambda0;
import kotlinx.coroutines.channels.BufferedChannel$onReceiveCatching$1;
import kotlinx.coroutines.channels.BufferedChannel$onReceiveCatching$2;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;
import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda1;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.connection.ExchangeFinder;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.connection.RealRoutePlanner;
import okhttp3.internal.connection.RoutePlanner$ConnectResult;
import okhttp3.internal.connection.RoutePlanner$Plan;
import okhttp3.internal.ech.EchUntrustedException;

import okio.PriorityQueue;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.jsoup.helper.Regex$Matcher;
import org.jsoup.internal.SoftPool;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Element$$ExternalSyntheticLambda5;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public final class ConnectionPool
        implements WebViewProviderFactory, Disposable, Splitter$Strategy, Maps$EntryTransformer,
                   ExchangeFinder, Regex$Matcher, NodeVisitor {
    /**
     * Set once by a constructor and never reassigned. Each method reads it through its own cast,
     * so its runtime type decides which methods can be called.
     */
    public final Object delegate;

    /**
     * Builds a fresh delegate chosen by the byte. Case 3 makes an async main-thread Handler, 13 an
     * empty concurrent map, 15 an insertion-ordered set, and 19 a three-slot queue array for push.
     * Any other value makes a RealConnectionPool on the shared TaskRunner.
     */
    public ConnectionPool(byte b) {
        switch (b) {
            case 3:
                this.delegate = Handler.createAsync(Looper.getMainLooper());
                return;
            case 13:
                this.delegate = new ConcurrentHashMap<>(16);
                return;
            case 15:
                this.delegate = new LinkedHashSet<>();
                return;
            case 19:
                // The slots start null and are filled only by push.
                this.delegate = new PriorityQueue[3];
                return;
            default:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                timeUnit.getClass();
                TaskRunner taskRunner = TaskRunner.INSTANCE;
                taskRunner.getClass();
                this.delegate = new RealConnectionPool(taskRunner);
                return;
        }
    }

    /**
     * Wraps an existing object as is, for the roles whose methods just cast and forward, such as
     * the Joiner, Matcher, Function or DeferredCoroutine.
     */
    public ConnectionPool(Object obj) {
        this.delegate = obj;
    }

    public ConnectionPool(TimedValueQueue timedValueQueue) {
        byte[] emptyByteArray = Internal.EMPTY_BYTE_ARRAY;
        this.delegate = timedValueQueue;
        // The queue gets a back-reference to this wrapper, which writeMessage later passes to
        // schema.writeTo as the writer.
        timedValueQueue.timestamps = this;
    }

    public ConnectionPool(
            BufferedChannel bufferedChannel, BufferedChannel$$ExternalSyntheticLambda0 function2) {
        BufferedChannel$onReceiveCatching$1 onReceiveCatching1 = BufferedChannel$onReceiveCatching$1.INSTANCE;
        BufferedChannel$onReceiveCatching$2 onReceiveCatching2 = BufferedChannel$onReceiveCatching$2.INSTANCE;
        this.delegate = bufferedChannel;
    }

    public ConnectionPool(Field field) {
        this.delegate = field;
        // Done once here, so later reflective access through the stored Field skips Java access
        // checks.
        field.setAccessible(true);
    }

    public ConnectionPool(_UtilJvmKt$$ExternalSyntheticLambda1 threadFactory) {
        SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // With zero core threads and a SynchronousQueue, each task is handed straight to an idle
        // thread or to a new one, with no upper limit. Threads idle for 60 seconds exit, so an
        // unused executor holds no threads.
        this.delegate =
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue,
                        threadFactory);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged, even a checked
        // one. The declared return type lets callers write `throw rethrow$(...)` to satisfy flow
        // analysis.
        throw (T) th;
    }

    /**
     * Writes the entries as key=value pairs, with the Joiner's separator between them and never
     * after the last. For example, entries a→1 and b→2 with separator ", " give "a=1, b=2". An
     * empty iterator appends nothing.
     */
    public final void appendTo(StringBuilder sb, Iterator it) throws IOException {
        Joiner joiner = (Joiner) this.delegate;
        if (!it.hasNext()) {
            return;
        }
        Map.Entry entry = (Map.Entry) it.next();
        ((Appendable) sb).append(Joiner.toString(entry.getKey()));
        ((Appendable) sb).append((CharSequence) "=");
        ((Appendable) sb).append(Joiner.toString(entry.getValue()));
        while (it.hasNext()) {
            ((Appendable) sb).append((CharSequence) joiner.separator);
            Map.Entry entry2 = (Map.Entry) it.next();
            ((Appendable) sb).append(Joiner.toString(entry2.getKey()));
            ((Appendable) sb).append((CharSequence) "=");
            ((Appendable) sb).append(Joiner.toString(entry2.getValue()));
        }
    }

    /**
     * Repeats planning and connecting until a connection succeeds, the call is canceled, or the
     * routes run out. Exceptions other than IOException, including the one rethrown from a connect
     * result, leave at once through rethrow$.
     */
    @Override // okhttp3.internal.connection.ExchangeFinder
    public final RealConnection find_2() {
        try {
            IOException iOException = null;
            while (true) {
                // Checked at the start of every attempt, so a cancel that lands between retries
                // stops the loop.
                if (((RealRoutePlanner) this.delegate).call.canceled) {
                    _UtilJvmKt$$ExternalSyntheticLambda0.m$2("Canceled");
                    return null;
                }
                try {
                    RoutePlanner$Plan plan = ((RealRoutePlanner) this.delegate).plan();
                    if (!plan.isReady()) {
                        RoutePlanner$ConnectResult connectTcp = plan.connectTcp();
                        // The TLS step runs only when the TCP step returned neither a follow-up
                        // plan nor an error. Otherwise the TCP result is used as is.
                        RoutePlanner$ConnectResult connectTlsEtc =
                                (connectTcp.nextPlan != null || connectTcp.throwable != null)
                                        ? connectTcp
                                        : plan.connectTlsEtc();
                        ConnectPlan connectPlan = connectTlsEtc.nextPlan;
                        Throwable th = connectTlsEtc.throwable;
                        if (th != null) {
                            throw th;
                        }
                        if (connectPlan != null) {
                            ((RealRoutePlanner) this.delegate).deferredPlans.addFirst(connectPlan);
                            continue;
                        }
                    }
                    return plan.handleSuccess();
                } catch (IOException e) {
                    // The first failure becomes the thrown exception, and later ones are attached
                    // to it as suppressed. The caller then sees every route's error.
                    if (iOException == null) {
                        iOException = e;
                    } else {
                        ResultKt.addSuppressed(iOException, e);
                    }
                    // This failure ends the search at once, even when more routes remain.
                    if (e instanceof EchUntrustedException) {
                        throw iOException;
                    }
                    // When the planner reports no further routes, the accumulated failures are
                    // thrown.
                    if (!((RealRoutePlanner) this.delegate).hasNext(null)) {
                        throw iOException;
                    }
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Parses exactly one JSON value and then requires the end of input. For example, "1 2" fails
     * with "Expected end of input" because the second advance returns a nonzero token.
     */
    public final Object from(String str) throws JsonParserException {
        StringReader stringReader = new StringReader(str);
        JsonTokener jsonTokener = new JsonTokener(stringReader);
        JsonParser jsonParser = new JsonParser();
        jsonParser.tokener = jsonTokener;
        Class<Object> cls = (Class) this.delegate;
        jsonParser.advanceToken(false, false);
        Object currentValue = jsonParser.currentValue();
        if (jsonParser.advanceToken(false, false) != 0) {
            throw jsonTokener.createParseException(null,
                    "Expected end of input, got " + ((int) jsonParser.token), true);
        }
        // Object.class accepts any parsed value, including null. Every other class rejects null
        // and any value whose runtime class is not assignable to it.
        if (cls == Object.class || (currentValue != null
                && cls.isAssignableFrom(currentValue.getClass()))) {
            return cls.cast(currentValue);
        }
        throw jsonTokener.createParseException(null,
                "JSON did not contain the correct type, expected " + cls.getSimpleName() + ".", true);
    }

    @Override // coil3.request.Disposable
    public final Deferred getJob() {
        return (DeferredCoroutine) this.delegate;
    }

    @Override // okhttp3.internal.connection.ExchangeFinder
    public final RealRoutePlanner getRoutePlanner() {
        return (RealRoutePlanner) this.delegate;
    }

    @Override // androidx.webkit.internal.WebViewProviderFactory
    public final StaticsBoundaryInterface getStatics() {
        // The raw boundary object is adapted to StaticsBoundaryInterface through
        // castToSuppLibClass before it is returned.
        return (StaticsBoundaryInterface) UuidKt.castToSuppLibClass(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override // androidx.webkit.internal.WebViewProviderFactory
    public final String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate)
                .getSupportedFeatures();
    }

    @Override // androidx.webkit.internal.WebViewProviderFactory
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // Adapted the same way as getStatics, here to the converter interface.
        return (WebkitToCompatConverterBoundaryInterface) UuidKt.castToSuppLibClass(
                WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getWebkitToCompatConverter());
    }

    /**
     * Called as each node is entered. Text nodes append their normalised text. Elements can add
     * one separating space, but only once the output is non-empty.
     */
    @Override // org.jsoup.select.NodeVisitor
    public final void head(Node node) {
        StringBuilder sb = (StringBuilder) this.delegate;
        if (node instanceof TextNode) {
            Element.appendNormalisedText(sb, (TextNode) node);
            return;
        }
        if (node instanceof Element) {
            Element element = (Element) node;
            if (sb.length() > 0) {
                // Block elements and br always qualify for a space. Other elements qualify only
                // when the tag passes is(1024), they have children, and the filter over their
                // subtree sets the flag.
                if (!element.isBlock() && !element.nameIs("br")) {
                    if (!element.tag.is(1024) || element.childNodes.size() <= 0) {
                        return;
                    }
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    NodeTraversor.filter(
                            new Element$$ExternalSyntheticLambda5(atomicBoolean), element);
                    if (!atomicBoolean.get()) {
                        return;
                    }
                }
                // Skipping the space when the output already ends in whitespace keeps runs of
                // elements from producing doubled spaces.
                if (TextNode.lastCharIsWhitespace(sb)) {
                    return;
                }
                sb.append(' ');
            }
        }
    }

    @Override // com.google.common.base.Splitter$Strategy
    public final Iterator iterator(SoftPool softPool, CharSequence charSequence) {
        return new Splitter$1$1(this, softPool, charSequence, (byte) 0);
    }

    /**
     * Shifts the three slots down by one, with the new queue in slot 0. For example, [A, B, C]
     * after push(D) becomes [D, A, B], and C is dropped.
     */
    public final void push(PriorityQueue priorityQueue) {
        for (int i = 0; i < 3; i++) {
            PriorityQueue[] priorityQueueArr = (PriorityQueue[]) this.delegate;
            PriorityQueue priorityQueue2 = priorityQueueArr[i];
            priorityQueueArr[i] = priorityQueue;
            priorityQueue = priorityQueue2;
        }
    }

    /**
     * Called after an element's children are visited, to add a space between it and what follows.
     */
    @Override // org.jsoup.select.NodeVisitor
    public final void tail(Node node) {
        StringBuilder sb = (StringBuilder) this.delegate;
        if (node instanceof Element) {
            Element element = (Element) node;
            Tag tag = element.tag;
            Node nextSibling = node.nextSibling();
            // When the tag fails is(1024) and lacks option bit 4, a space is added only if some
            // direct child is a block element. Otherwise the method returns after the scan.
            if (!tag.is(1024) && (tag.options & 4) == 0) {
                int i = 0;
                while (true) {
                    if (i >= element.childNodes.size()) {
                        return;
                    }
                    Node childNode = element.childNode(i);
                    if ((childNode instanceof Element) &&
                            ((Element) childNode).isBlock()) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            // A space is needed only before a following text node, or before an element without
            // option bit 4. A null or other sibling adds nothing.
            if (!(nextSibling instanceof TextNode)) {
                if (!(nextSibling instanceof Element)) {
                    return;
                }
                if ((((Element) nextSibling).tag.options & 4) != 0) {
                    return;
                }
            }
            if (TextNode.lastCharIsWhitespace(sb)) {
                return;
            }
            sb.append(' ');
        }
    }

    @Override // com.google.common.collect.Maps$EntryTransformer
    public final Object transformEntry(Object obj, Object obj2) {
        return ((Function) this.delegate).apply(obj2);
    }

    @Override // org.jsoup.helper.Regex$Matcher
    public final boolean find() {
        return ((Matcher) this.delegate).find();
    }

    /**
     * Writes an embedded message as a length-delimited protobuf field, with wire type 2. It writes
     * the tag, then the size, then the body.
     */
    public final void writeMessage(int i, Object obj, Schema schema) throws CodedOutputStream$OutOfSpaceException {
        AbstractMessageLite abstractMessageLite = (AbstractMessageLite) obj;
        TimedValueQueue timedValueQueue = (TimedValueQueue) this.delegate;
        timedValueQueue.writeTag(i, 2);
        // The size is computed before any body bytes are written, and it must equal what
        // schema.writeTo emits. A mismatch would corrupt the length prefix for readers.
        timedValueQueue.writeUInt32NoTag(abstractMessageLite.getSerializedSize(schema));
        schema.writeTo(abstractMessageLite, this);
    }
}
