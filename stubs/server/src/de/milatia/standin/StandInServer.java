/*
 * Stand-in server (own code): stands in for the servers the app talks to (YouTube web data for the
 * NewPipe Extractor stand-in, media, images), on 127.0.0.1 only, with answers computed from the
 * made-up catalogue in catalogue.json. Requests arrive with their original host replaced, so routing
 * is by path alone. Run: java -cp <classes> de.milatia.standin.StandInServer [port] (0 = any free port).
 */
package de.milatia.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StandInServer {
    /** A request as a route sees it. */
    public record Call(String method, String path, Map<String, String> params, Headers headers, byte[] body) {
        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            return params.getOrDefault(name, fallback);
        }

        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Status(400, "missing parameter " + name);
            return v;
        }

        public long num(String name, long fallback) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? fallback : Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new Status(400, "not a number: " + name + "=" + v);
            }
        }

        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    /** An answer: status, content type, body and extra headers. */
    public record Answer(int status, String type, byte[] body, Map<String, String> headers) {
        public static Answer json(Object o) {
            return new Answer(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8), Map.of());
        }
    }

    /** Thrown by a route to answer with an HTTP error. */
    @SuppressWarnings("serial")
    public static final class Status extends RuntimeException {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Route {
        Answer answer(Call call) throws IOException;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile boolean log;

    private StandInServer(int port, Catalogue cat) throws IOException {
        Media media = new Media(cat);
        // Routes by path; a path ending in "/*" takes everything below it. Add further stand-ins here.
        route("/standin/stream", c -> Answer.json(cat.stream(c.need("id"), c.num("expireIn", 6 * 3600))));
        route("/standin/search", c -> Answer.json(cat.search(c.param("q", ""), c.param("filter", ""), (int) c.num("page", 0))));
        route("/standin/suggestions", c -> Answer.json(cat.suggestions(c.param("q", ""))));
        route("/standin/channel", c -> Answer.json(cat.channel(c.need("url"))));
        route("/standin/channel/videos", c -> Answer.json(cat.channelVideos(c.need("url"), (int) c.num("page", 0))));
        route("/standin/comments", c -> Answer.json(cat.comments(c.need("id"), c.param("parent", ""), (int) c.num("page", 0))));
        route("/standin/img/*", media::image);
        route("/vi/*", media::videoThumb);
        route("/standin/hls/*", media::hls);
        route("/videoplayback", media::playback);
        InnerTubeStandIn yt = new InnerTubeStandIn(cat);
        route("/standin/signin", yt::signIn);
        route("/ServiceLogin", yt::signInPage);
        route("/youtubei/v1/*", yt::innerTube);
        route("/api/stats/*", yt::stats);
        route("/api/skipSegments/*", yt::skipSegments);
        route("/votes", yt::votes);
        UpdateStandIn update = new UpdateStandIn(cat);
        route("/update.json", update::feed);
        route("/update/*", update::apk);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with the catalogue found by Catalogue.load. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, Catalogue.load());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.log = true;
        System.out.println("stand-in listening on http://127.0.0.1:" + s.port());
    }

    /** The route of the path, else the "/*" route with the longest matching prefix. */
    private Route find(String path) {
        if (routes.containsKey(path)) return routes.get(path);
        String best = null;
        for (String key : routes.keySet()) {
            boolean below = key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1));
            if (below && (best == null || key.length() > best.length())) best = key;
        }
        return best == null ? null : routes.get(best);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Answer a;
        try {
            Route r = find(path);
            if (r == null) throw new Status(404, "no route for " + path);
            a = r.answer(new Call(ex.getRequestMethod(), path, params(ex.getRequestURI().getRawQuery()),
                ex.getRequestHeaders(), ex.getRequestBody().readAllBytes()));
        } catch (Status s) {
            a = new Answer(s.code, "text/plain; charset=utf-8", s.getMessage().getBytes(StandardCharsets.UTF_8), Map.of());
        } catch (Exception e) {
            a = new Answer(500, "text/plain; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8), Map.of());
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + a.status());
        ex.getResponseHeaders().set("Content-Type", a.type());
        a.headers().forEach(ex.getResponseHeaders()::set);
        boolean noBody = a.body().length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(a.status(), noBody ? -1 : a.body().length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(a.body());
            }
        }
        ex.close();
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> out = new LinkedHashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
