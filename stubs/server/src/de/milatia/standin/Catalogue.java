/* Stand-in server (own code): the made-up catalogue of catalogue.json and the answers computed from it. */
package de.milatia.standin;

import static de.milatia.standin.Json.bool;
import static de.milatia.standin.Json.list;
import static de.milatia.standin.Json.map;
import static de.milatia.standin.Json.num;
import static de.milatia.standin.Json.obj;
import static de.milatia.standin.Json.str;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import de.milatia.standin.StandInServer.Status;

final class Catalogue {
    static final String WEB = "https://www.youtube.com";
    static final String IMG = "https://i.ytimg.com/standin/img/";
    /**
     * Three items per list page and two per reply page, far fewer than a YouTube page holds.
     */
    static final int PAGE = 3;
    static final int REPLY_PAGE = 2;
    static final int[][] THUMBS = {{120, 90}, {320, 180}, {480, 360}, {1280, 720}};
    static final int[][] AVATARS = {{48, 48}, {88, 88}, {176, 176}};
    static final int[][] BANNERS = {{1060, 175}, {2560, 424}};

    record Channel(String id, String handle, String name, long subscribers, String color, String description) {
        String url() {
            return WEB + "/channel/" + id;
        }
    }

    record Video(String id, String channel, String title, long duration, long views, long likes, long daysAgo,
                 List<String> tags, String description, String color, boolean isShort, boolean live,
                 boolean commentsOff, List<Comment> comments) {
        String url() {
            return WEB + (isShort ? "/shorts/" : "/watch?v=") + id;
        }
    }

    record Comment(String id, String author, String text, long likes, long daysAgo, boolean pinned, boolean hearted,
                   List<Comment> replies) {
    }

    record Playlist(String id, String title, String channel, List<String> videos) {
    }

    final List<Channel> channels = new ArrayList<>();
    final List<Video> videos = new ArrayList<>();
    final List<Playlist> playlists = new ArrayList<>();
    /** The app version the update feed offers: version, notes, apkBytes. */
    final Map<String, Object> update;

    Catalogue(Map<String, Object> root) {
        update = root.containsKey("update") ? map(root.get("update")) : Map.of();
        for (Object o : list(root.get("channels"))) {
            Map<String, Object> c = map(o);
            channels.add(new Channel(str(c, "id"), str(c, "handle"), str(c, "name"), num(c, "subscribers"),
                str(c, "color"), str(c, "description")));
        }
        for (Object o : list(root.get("videos"))) {
            Map<String, Object> v = map(o);
            String id = str(v, "id");
            videos.add(new Video(id, str(v, "channel"), str(v, "title"), num(v, "duration"), num(v, "views"),
                num(v, "likes"), num(v, "daysAgo"), strings(v.get("tags")), str(v, "description"), str(v, "color"),
                bool(v, "short"), bool(v, "live"), bool(v, "commentsOff"), comments("c-" + id, v.get("comments"))));
        }
        for (Object o : list(root.get("playlists"))) {
            Map<String, Object> p = map(o);
            playlists.add(new Playlist(str(p, "id"), str(p, "title"), str(p, "channel"), strings(p.get("videos"))));
        }
    }

    /** From -Dstandin.catalogue=<file>, else stubs/server/catalogue.json below the working directory. */
    static Catalogue load() throws IOException {
        String prop = System.getProperty("standin.catalogue");
        Path path = Path.of(prop != null ? prop : "stubs/server/catalogue.json");
        if (!Files.isRegularFile(path)) {
            throw new FileNotFoundException("catalogue not found: " + path.toAbsolutePath() + " (set -Dstandin.catalogue=<file>)");
        }
        return new Catalogue(map(Json.parse(Files.readString(path))));
    }

    private static List<String> strings(Object o) {
        return list(o).stream().map(String::valueOf).toList();
    }

    /** Comment ids follow their place: c-<video>.<n> and c-<video>.<n>.<reply n>. */
    private static List<Comment> comments(String prefix, Object o) {
        List<Comment> out = new ArrayList<>();
        for (Object x : list(o)) {
            Map<String, Object> c = map(x);
            String id = prefix + "." + (out.size() + 1);
            out.add(new Comment(id, str(c, "author"), str(c, "text"), num(c, "likes"), num(c, "daysAgo"),
                bool(c, "pinned"), bool(c, "hearted"), comments(id, c.get("replies"))));
        }
        return out;
    }

    Video video(String id) {
        return videos.stream().filter(v -> v.id.equals(id)).findFirst()
            .orElseThrow(() -> new Status(404, "no video " + id));
    }

    /** By id, by a URL holding /channel/<id>, or by a URL or text holding /@handle. */
    Channel channelOf(String idOrUrl) {
        return channels.stream()
            .filter(c -> idOrUrl.equals(c.id) || idOrUrl.contains("/channel/" + c.id) || idOrUrl.contains("/" + c.handle))
            .findFirst().orElseThrow(() -> new Status(404, "no channel " + idOrUrl));
    }

    /** The catalogue colour of a video or channel id (darker for "<id>-banner"), else one made from the key. */
    int color(String key) {
        boolean banner = key.endsWith("-banner");
        String id = banner ? key.substring(0, key.length() - 7) : key;
        String hex = Stream.concat(videos.stream().filter(v -> v.id.equals(id)).map(Video::color),
            channels.stream().filter(c -> c.id.equals(id)).map(Channel::color)).findFirst().orElse("");
        int rgb = hex.matches("#[0-9a-fA-F]{6}") ? Integer.parseInt(hex.substring(1), 16) : 0x404040 | Math.floorMod(id.hashCode(), 0x1000000);
        return banner ? (rgb >> 1) & 0x7f7f7f : rgb;
    }

    // ---- answers ----

    Map<String, Object> stream(String id, long expireIn) {
        Video v = video(id);
        Channel c = channelOf(v.channel);
        long expire = System.currentTimeMillis() / 1000 + expireIn;
        Map<String, Object> o = videoItem(v);
        o.remove("type");
        o.putAll(obj("id", v.id, "uploaderAvatars", images(c.id, AVATARS), "uploaderSubscriberCount", c.subscribers,
            "likeCount", v.likes, "description", v.description, "hlsUrl", v.live ? Media.hlsUrl(v.id) : null,
            "relatedItems", related(v),
            "videoStreams", Media.streams(v, "muxed", expire),
            "videoOnlyStreams", Media.streams(v, "video", expire),
            "audioStreams", Media.streams(v, "audio", expire)));
        return o;
    }

    /** Every query word must occur in a hit; a query without hits gets a "did you mean". */
    Map<String, Object> search(String query, String filter, int offset) {
        List<String> words = words(query);
        List<Object> hits = new ArrayList<>();
        boolean all = filter.isEmpty() || filter.contains("all");
        if (all || filter.contains("channels")) channels.stream().filter(c -> matches(words, text(c))).map(this::channelItem).forEach(hits::add);
        if (all || filter.contains("videos")) videos.stream().filter(v -> matches(words, text(v))).map(this::videoItem).forEach(hits::add);
        Map<String, Object> out = page(hits, offset, PAGE, WEB + "/standin/search?q=" + enc(query) + "&filter=" + enc(filter));
        out.put("suggestion", hits.isEmpty() ? didYouMean(words) : null);
        return out;
    }

    /** Titles, channel names and tags starting with the query, then those containing it; at most 8. */
    Map<String, Object> suggestions(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        Set<String> all = new LinkedHashSet<>();
        videos.forEach(v -> all.add(v.title.toLowerCase(Locale.ROOT)));
        channels.forEach(c -> all.add(c.name.toLowerCase(Locale.ROOT)));
        videos.forEach(v -> all.addAll(v.tags));
        List<String> out = q.isEmpty() ? List.of() : Stream.concat(all.stream().filter(s -> s.startsWith(q)),
            all.stream().filter(s -> s.contains(q) && !s.startsWith(q))).limit(8).toList();
        return obj("suggestions", out);
    }

    Map<String, Object> channel(String url) {
        Channel c = channelOf(url);
        return obj("id", c.id, "url", c.url(), "name", c.name, "avatars", images(c.id, AVATARS),
            "banners", images(c.id + "-banner", BANNERS), "subscriberCount", c.subscribers, "description", c.description,
            "tabs", List.of(obj("url", c.url() + "/videos", "filter", "videos")));
    }

    /** Newest first. */
    Map<String, Object> channelVideos(String url, int offset) {
        Channel c = channelOf(url);
        List<?> items = videos.stream().filter(v -> v.channel.equals(c.id))
            .sorted(Comparator.comparingLong(Video::daysAgo)).map(this::videoItem).toList();
        return page(items, offset, PAGE, WEB + "/standin/channel/videos?url=" + enc(c.url() + "/videos"));
    }

    /** Top-level comments, or with a parent id that comment's replies. */
    Map<String, Object> comments(String id, String parent, int offset) {
        Video v = video(id);
        String base = WEB + "/standin/comments?id=" + enc(id);
        if (!parent.isEmpty()) {
            Comment c = v.comments.stream().filter(x -> x.id.equals(parent)).findFirst()
                .orElseThrow(() -> new Status(404, "no comment " + parent));
            return page(c.replies.stream().map(r -> commentItem(v, r)).toList(), offset, REPLY_PAGE, base + "&parent=" + enc(parent));
        }
        List<Comment> list = v.commentsOff ? List.of() : v.comments;
        Map<String, Object> out = page(list.stream().map(c -> commentItem(v, c)).toList(), offset, PAGE, base);
        out.put("commentsDisabled", v.commentsOff);
        out.put("commentsCount", list.size() + list.stream().mapToInt(c -> c.replies.size()).sum());
        return out;
    }

    // ---- building blocks ----

    private Map<String, Object> videoItem(Video v) {
        Channel c = channelOf(v.channel);
        return obj("type", "stream", "url", v.url(), "name", v.title, "thumbnails", images(v.id, THUMBS),
            "uploaderName", c.name, "uploaderUrl", c.url(), "duration", v.duration, "viewCount", v.views,
            "textualUploadDate", ago(v.daysAgo), "streamType", v.live ? "LIVE_STREAM" : "VIDEO_STREAM");
    }

    private Map<String, Object> channelItem(Channel c) {
        return obj("type", "channel", "url", c.url(), "name", c.name, "thumbnails", images(c.id, AVATARS),
            "subscriberCount", c.subscribers);
    }

    private Map<String, Object> commentItem(Video v, Comment c) {
        return obj("type", "comment", "url", v.url(), "name", c.author, "commentId", c.id, "commentText", c.text,
            "uploaderName", c.author, "uploaderAvatars", images("user-" + c.author.replaceAll("\\W", ""), AVATARS),
            "textualUploadDate", ago(c.daysAgo), "likeCount", c.likes, "replyCount", c.replies.size(),
            "pinned", c.pinned, "heartedByUploader", c.hearted,
            "replies", c.replies.isEmpty() ? null
                : obj("url", WEB + "/standin/comments?id=" + enc(v.id) + "&parent=" + enc(c.id), "id", c.id));
    }

    /** The same channel's videos first, then the others; at most 8. */
    private List<?> related(Video v) {
        return videos.stream().filter(x -> x != v)
            .sorted(Comparator.comparing((Video x) -> !x.channel.equals(v.channel)))
            .limit(8).map(this::videoItem).toList();
    }

    /** Images /standin/img/<key>_<w>x<h>.png, answered by Media.image. */
    private static List<Object> images(String key, int[][] sizes) {
        List<Object> out = new ArrayList<>();
        for (int[] s : sizes) out.add(obj("url", IMG + key + "_" + s[0] + "x" + s[1] + ".png", "height", s[1], "width", s[0]));
        return out;
    }

    /** One page of items from offset, with the URL of the next page (and its offset as token) if there is one. */
    private static Map<String, Object> page(List<?> items, int offset, int size, String base) {
        if (offset < 0 || offset > items.size()) throw new Status(400, "no page at " + offset);
        int end = Math.min(items.size(), offset + size);
        return obj("items", items.subList(offset, end),
            "nextPage", end < items.size() ? obj("url", base + "&page=" + end, "id", String.valueOf(end)) : null);
    }

    private static String ago(long days) {
        // Anything less than a day old gets this one fixed text, whatever its real age.
        if (days < 1) return "2 hours ago";
        long[] steps = {365, 30, 7, 1};
        String[] units = {"year", "month", "week", "day"};
        int i = 0;
        while (days < steps[i]) i++;
        long n = days / steps[i];
        // The text is always English, and counts round down: 45 days gives 45 / 30 = 1, so "1
        // month ago".
        return n + " " + units[i] + (n == 1 ? "" : "s") + " ago";
    }

    private String text(Video v) {
        return v.title + " " + channelOf(v.channel).name + " " + String.join(" ", v.tags);
    }

    private static String text(Channel c) {
        return c.name + " " + c.handle + " " + c.description;
    }

    private static List<String> words(String s) {
        return Stream.of(s.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toList();
    }

    private static boolean matches(List<String> words, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        return words.stream().allMatch(t::contains);
    }

    /** Each unknown query word replaced by the nearest catalogue word (edit distance up to a third of its length). */
    private String didYouMean(List<String> words) {
        Set<String> vocab = new LinkedHashSet<>();
        videos.forEach(v -> vocab.addAll(words(text(v))));
        channels.forEach(c -> vocab.addAll(words(c.name)));
        List<String> fixed = new ArrayList<>();
        for (String w : words) {
            String best = w;
            int bestDist = Math.max(1, w.length() / 3) + 1;
            if (!vocab.contains(w)) {
                for (String cand : vocab) {
                    int d = distance(w, cand);
                    if (d < bestDist) {
                        bestDist = d;
                        best = cand;
                    }
                }
            }
            fixed.add(best);
        }
        Predicate<String> hit = t -> matches(fixed, t);
        boolean found = videos.stream().map(this::text).anyMatch(hit) || channels.stream().map(Catalogue::text).anyMatch(hit);
        return !fixed.equals(words) && found ? String.join(" ", fixed) : null;
    }

    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
