/*
 * Stand-in server (own code): YouTube's InnerTube API (/youtubei/v1/...) for a cookie-signed-in
 * account, the watch-history pings (/api/stats/...), SponsorBlock's skipSegments and the Return
 * YouTube Dislike votes API. /standin/signin issues a fresh account and its cookies; every request
 * that carries an Authorization header must hash (SAPISIDHASH) the SAPISID it was issued, else 401.
 * Each account keeps its own likes, subscriptions, playlists and history; all answers are built
 * from that state and the catalogue, in InnerTube's JSON shapes.
 */
package de.milatia.standin;

import static de.milatia.standin.Json.list;
import static de.milatia.standin.Json.map;
import static de.milatia.standin.Json.obj;
import static de.milatia.standin.Json.str;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import de.milatia.standin.Catalogue.Channel;
import de.milatia.standin.Catalogue.Video;
import de.milatia.standin.StandInServer.Answer;
import de.milatia.standin.StandInServer.Call;
import de.milatia.standin.StandInServer.Status;

final class InnerTubeStandIn {
    static final String ORIGIN = "https://www.youtube.com";
    static final int FEED_PAGE = 4;
    static final int CHANNEL_PAGE = 2;
    static final List<String> PRIVACY = List.of("PUBLIC", "PRIVATE", "UNLISTED");

    /** One signed-in account: issued cookies and everything the account changes. */
    static final class Acct {
        final String sapisid;
        final String sid;
        final String name;
        final Map<String, String> rating = new LinkedHashMap<>();
        final Set<String> subs = new LinkedHashSet<>();
        final Map<String, Pl> playlists = new LinkedHashMap<>();
        final List<String> history = new ArrayList<>();
        final Map<String, Integer> watched = new LinkedHashMap<>();

        Acct(String sapisid, String sid, String name) {
            this.sapisid = sapisid;
            this.sid = sid;
            this.name = name;
        }

        String handle() {
            return "@" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        }
    }

    static final class Pl {
        final String id;
        String title;
        String description = "";
        String privacy;
        final List<String> videos = new ArrayList<>();

        Pl(String id, String title, String privacy) {
            this.id = id;
            this.title = title;
            this.privacy = privacy;
        }
    }

    /** The request as the builders see it: the account (null = anonymous) and the language. */
    record Req(Acct acct, Map<String, Object> body, boolean de) {
        Acct need() {
            if (acct == null) throw new Status(401, "login required");
            return acct;
        }
    }

    private final Catalogue cat;
    private final Map<String, Acct> accounts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    InnerTubeStandIn(Catalogue cat) {
        this.cat = cat;
    }

    // ---- sign-in and the SAPISIDHASH check ----

    /** GET /standin/signin[?name=]: a new account; answers its Cookie line and the same cookies as cookies.txt. */
    Answer signIn(Call c) {
        // Every call issues a new account with random SAPISID and SID values and checks no
        // credentials at all, unlike a real Google sign-in, which only sets cookies after a
        // verified login.
        Acct a = new Acct(hex(16), hex(12), c.param("name", "Testkonto"));
        // a new account follows the first two channels of the catalogue and has an empty "Watch later"
        cat.channels.stream().limit(2).forEach(ch -> a.subs.add(ch.id()));
        a.playlists.put("WL", new Pl("WL", "Später ansehen", "PRIVATE"));
        accounts.put(a.sapisid, a);
        Map<String, String> cookies = new LinkedHashMap<>();
        cookies.put("SAPISID", a.sapisid);
        cookies.put("__Secure-3PAPISID", a.sapisid);
        cookies.put("SID", a.sid);
        StringBuilder line = new StringBuilder();
        StringBuilder txt = new StringBuilder("# Netscape HTTP Cookie File\n");
        long expiry = System.currentTimeMillis() / 1000 + 365L * 24 * 3600;
        cookies.forEach((k, v) -> {
            line.append(line.length() == 0 ? "" : "; ").append(k).append('=').append(v);
            txt.append(".youtube.com\tTRUE\t/\tTRUE\t").append(expiry).append('\t').append(k).append('\t').append(v).append('\n');
        });
        return Answer.json(obj("cookie", line.toString(), "cookiesTxt", txt.toString()));
    }

    /**
     * Stand-in for the Google sign-in page (accounts.google.com/ServiceLogin): a plain page that signs a fresh
     * account in at once and sets its SAPISID cookie for .youtube.com, as the real page does after the login.
     */
    Answer signInPage(Call c) {
        // Any Email value signs in at once, with no password step and only the SAPISID cookie set,
        // unlike the real Google page, which asks for credentials and sets several cookies.
        Acct a = new Acct(hex(16), hex(12), c.param("Email", "Testkonto"));
        cat.channels.stream().limit(2).forEach(ch -> a.subs.add(ch.id()));
        a.playlists.put("WL", new Pl("WL", "Später ansehen", "PRIVATE"));
        accounts.put(a.sapisid, a);
        String html = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Anmelden</title></head>"
            + "<body><h1>Angemeldet</h1><p>Stand-in-Anmeldeseite: Konto " + a.sid + "</p></body></html>";
        return new Answer(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8),
            Map.of("Set-Cookie", "SAPISID=" + a.sapisid + "; Domain=.youtube.com; Path=/; Secure"));
    }

    /** The account of the request; null without Authorization header; 401 when the hash or the cookie is not ours. */
    private Acct auth(Call c) {
        String auth = c.header("Authorization");
        if (auth == null) return null;
        Map<String, String> cookies = new LinkedHashMap<>();
        String cookieHeader = c.header("Cookie");
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) cookies.putIfAbsent(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String sapisid = cookies.getOrDefault("SAPISID", cookies.get("__Secure-3PAPISID"));
        Acct a = sapisid == null ? null : accounts.get(sapisid);
        if (a == null) throw new Status(401, "unknown cookies");
        String origin = c.header("Origin") != null ? c.header("Origin") : ORIGIN;
        for (String token : auth.split(" ")) {
            int us = token.indexOf('_');
            if (us > 0 && token.substring(us + 1).equals(sha1(token.substring(0, us) + " " + sapisid + " " + origin))) return a;
        }
        throw new Status(401, "SAPISIDHASH does not match");
    }

    // ---- InnerTube ----

    /** POST /youtubei/v1/<endpoint>. */
    synchronized Answer innerTube(Call c) {
        String ep = c.path().substring("/youtubei/v1/".length());
        Map<String, Object> body = map(Json.parse(new String(c.body(), StandardCharsets.UTF_8)));
        Map<String, Object> client = map(map(body.get("context")).get("client"));
        Req r = new Req(auth(c), body, str(client, "hl").startsWith("de"));
        Map<String, Object> out = switch (ep) {
            case "account/account_menu" -> accountMenu(r.need());
            case "guide" -> guide(r);
            case "browse" -> browse(r);
            case "next" -> next(r);
            case "player" -> player(r);
            case "search" -> search(r);
            case "like/like", "like/dislike", "like/removelike" -> like(r, ep.substring(5));
            case "subscription/subscribe", "subscription/unsubscribe" -> subscribe(r, ep.endsWith("/subscribe"));
            case "playlist/get_add_to_playlist" -> addToPlaylistMenu(r);
            case "browse/edit_playlist" -> editPlaylist(r);
            case "playlist/create" -> createPlaylist(r);
            case "playlist/delete" -> deletePlaylist(r);
            default -> throw new Status(404, "unknown endpoint " + ep);
        };
        String visitor = str(client, "visitorData");
        out.put("responseContext", obj("visitorData", visitor.isEmpty() ? "Cg" + hex(10) : visitor));
        return Answer.json(out);
    }

    private Map<String, Object> accountMenu(Acct a) {
        Map<String, Object> header = obj("activeAccountHeaderRenderer", obj("accountName", simple(a.name),
            "email", simple(a.handle().substring(1) + "@example.org"), "channelHandle", simple(a.handle()),
            "accountPhoto", obj("thumbnails", images("user-" + a.handle().substring(1), Catalogue.AVATARS))));
        return obj("actions", List.of(obj("openPopupAction", obj("popup", obj("multiPageMenuRenderer", obj("header", header))))));
    }

    /** The subscriptions section lists the account's channels; one with an upload of the last 7 days is marked new. */
    private Map<String, Object> guide(Req r) {
        List<Object> entries = new ArrayList<>();
        if (r.acct != null) {
            for (String id : r.acct.subs) {
                Channel ch = cat.channelOf(id);
                boolean fresh = cat.videos.stream().anyMatch(v -> v.channel().equals(id) && v.daysAgo() <= 7);
                entries.add(obj("guideEntryRenderer", obj("navigationEndpoint", obj("browseEndpoint", obj("browseId", id)),
                    "formattedTitle", simple(ch.name()), "thumbnail", obj("thumbnails", images(id, Catalogue.AVATARS)),
                    "presentationStyle", fresh ? "GUIDE_ENTRY_PRESENTATION_STYLE_NEW_CONTENT" : "GUIDE_ENTRY_PRESENTATION_STYLE_NONE")));
            }
        }
        return obj("items", List.of(obj("guideSectionRenderer", obj("items", List.of())),
            obj("guideSubscriptionsSectionRenderer", obj("items", entries))));
    }

    private Map<String, Object> browse(Req r) {
        String token = str(r.body, "continuation");
        if (!token.isEmpty()) {
            // tokens are <kind>|<arg>|<offset>
            String[] t = token.split("\\|", -1);
            // These tokens are plain text that a client passes back unchanged, unlike InnerTube's
            // opaque encoded continuation strings. For example, "home||4" asks for the home feed
            // from offset 4.
            if (t.length != 3 || !t[2].matches("\\d+")) throw new Status(400, "bad continuation " + token);
            List<Object> items = slice(items(r, t[0], t[1]), Integer.parseInt(t[2]), t[0].equals("channels") ? CHANNEL_PAGE : FEED_PAGE, t[0] + "|" + t[1] + "|");
            return obj("onResponseReceivedActions", List.of(obj("appendContinuationItemsAction", obj("continuationItems", items))));
        }
        String id = str(r.body, "browseId");
        return switch (id) {
            case "FEwhat_to_watch" -> home(r);
            case "FEsubscriptions" -> tab(grid(r, "subs", ""), null);
            case "FEhistory" -> tab(section(slice(items(r, "history", ""), 0, FEED_PAGE, "history||")), null);
            case "FEchannels" -> tab(section(List.of(obj("shelfRenderer", obj("content", obj("expandedShelfContentsRenderer",
                obj("items", slice(items(r, "channels", ""), 0, CHANNEL_PAGE, "channels||"))))))), null);
            case "FEplaylist_aggregation" -> libraryPlaylists(r);
            default -> {
                if (id.startsWith("VL")) yield playlistPage(r, id.substring(2));
                if (id.startsWith("UC")) yield channelPage(r, cat.channelOf(id));
                throw new Status(404, "unknown browseId " + id);
            }
        };
    }

    /** Home: the "all" chip and one chip per tag used by more than one video; shorts in a shelf on the first page. */
    private Map<String, Object> home(Req r) {
        Map<String, Long> tags = new LinkedHashMap<>();
        cat.videos.forEach(v -> v.tags().forEach(t -> tags.merge(t, 1L, Long::sum)));
        List<Object> chips = new ArrayList<>();
        chips.add(chip(r.de ? "Alle" : "All", "home||0", true));
        tags.entrySet().stream().filter(e -> e.getValue() > 1).limit(4)
            .forEach(e -> chips.add(chip(e.getKey(), "home|" + e.getKey() + "|0", false)));
        List<Object> contents = new ArrayList<>(slice(items(r, "home", ""), 0, FEED_PAGE, "home||"));
        List<Object> shorts = cat.videos.stream().filter(Video::isShort).map(v -> (Object) obj("reelItemRenderer",
            obj("videoId", v.id(), "headline", simple(v.title()), "thumbnail", obj("thumbnails", images(v.id(), Catalogue.THUMBS)),
                "viewCountText", simple(views(v.views(), r))))).toList();
        contents.add(Math.min(2, contents.size()), obj("richSectionRenderer", obj("content", obj("reelShelfRenderer",
            obj("title", simple("Shorts"), "items", shorts)))));
        Map<String, Object> grid = obj("richGridRenderer", obj("contents", contents,
            "header", obj("feedFilterChipBarRenderer", obj("contents", chips))));
        return tab(grid, null);
    }

    private Map<String, Object> chip(String text, String token, boolean selected) {
        return obj("chipCloudChipRenderer", obj("text", simple(text), "isSelected", selected,
            "navigationEndpoint", obj("continuationCommand", obj("token", token, "request", "CONTINUATION_REQUEST_TYPE_BROWSE"))));
    }

    private Map<String, Object> grid(Req r, String kind, String arg) {
        return obj("richGridRenderer", obj("contents", slice(items(r, kind, arg), 0, FEED_PAGE, kind + "|" + arg + "|")));
    }

    /** The whole ordered list behind a feed; pages are slices of it. */
    private List<Object> items(Req r, String kind, String arg) {
        return switch (kind) {
            // most viewed first; shorts come in the shelf
            case "home" -> cat.videos.stream().filter(v -> !v.isShort() && (arg.isEmpty() || v.tags().contains(arg)))
                .sorted(Comparator.comparingLong(Video::views).reversed()).map(v -> rich(videoRenderer(v, r))).toList();
            case "subs" -> cat.videos.stream().filter(v -> r.need().subs.contains(v.channel()))
                .sorted(Comparator.comparingLong(Video::daysAgo)).map(v -> rich(videoRenderer(v, r))).toList();
            case "history" -> r.need().history.stream().map(id -> (Object) videoRenderer(cat.video(id), r)).toList();
            case "channels" -> r.need().subs.stream().map(id -> (Object) channelRenderer(cat.channelOf(id), r)).toList();
            case "pl" -> {
                List<String> ids = playlistVideos(r, arg);
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < ids.size(); i++) out.add(playlistVideoRenderer(cat.video(ids.get(i)), i + 1, r));
                yield out;
            }
            case "chan" -> {
                // arg: <channel id>:<newest|popular|oldest>
                String[] a = arg.split(":");
                Comparator<Video> order = switch (a.length > 1 ? a[1] : "newest") {
                    case "popular" -> Comparator.comparingLong(Video::views).reversed();
                    case "oldest" -> Comparator.comparingLong(Video::daysAgo).reversed();
                    default -> Comparator.comparingLong(Video::daysAgo);
                };
                yield cat.videos.stream().filter(v -> v.channel().equals(a[0])).sorted(order).map(v -> rich(videoRenderer(v, r))).toList();
            }
            default -> throw new Status(400, "unknown continuation kind " + kind);
        };
    }

    /** Items from offset, and a continuation item when more follow. */
    private static List<Object> slice(List<Object> all, int offset, int size, String tokenPrefix) {
        if (offset > all.size()) throw new Status(400, "no page at " + offset);
        int end = Math.min(all.size(), offset + size);
        List<Object> out = new ArrayList<>(all.subList(offset, end));
        if (end < all.size()) {
            out.add(obj("continuationItemRenderer", obj("trigger", "CONTINUATION_TRIGGER_ON_ITEM_SHOWN",
                "continuationEndpoint", obj("continuationCommand", obj("token", tokenPrefix + end, "request", "CONTINUATION_REQUEST_TYPE_BROWSE")))));
        }
        return out;
    }

    private static Map<String, Object> section(List<Object> contents) {
        return obj("sectionListRenderer", obj("contents", List.of(obj("itemSectionRenderer", obj("contents", contents)))));
    }

    private static Map<String, Object> tab(Map<String, Object> content, Map<String, Object> header) {
        Map<String, Object> out = obj("contents", obj("twoColumnBrowseResultsRenderer", obj("tabs",
            List.of(obj("tabRenderer", obj("selected", true, "content", content))))));
        if (header != null) out.put("header", header);
        return out;
    }

    /** The videos tab of a channel, with the newest/popular/oldest chips. */
    private Map<String, Object> channelPage(Req r, Channel ch) {
        List<Object> chips = new ArrayList<>();
        String[][] names = {{"newest", "Neueste", "Latest"}, {"popular", "Beliebt", "Popular"}, {"oldest", "Älteste", "Oldest"}};
        for (String[] n : names) {
            chips.add(obj("chipViewModel", obj("text", r.de ? n[1] : n[2], "selected", n[0].equals("newest"),
                "tapCommand", obj("innertubeCommand", obj("continuationCommand", obj("token", "chan|" + ch.id() + ":" + n[0] + "|0"))))));
        }
        Map<String, Object> grid = obj("richGridRenderer", obj("contents", slice(items(r, "chan", ch.id()), 0, FEED_PAGE, "chan|" + ch.id() + ":newest|"),
            "header", obj("chipBarViewModel", obj("chips", chips))));
        return tab(grid, obj("pageHeaderRenderer", obj("pageTitle", ch.name())));
    }

    private List<String> playlistVideos(Req r, String id) {
        if (id.equals("LL")) {
            List<String> liked = new ArrayList<>();
            r.need().rating.forEach((v, s) -> {
                if (s.equals("LIKE")) liked.add(0, v);
            });
            return liked;
        }
        if (r.acct != null && r.acct.playlists.containsKey(id)) return r.acct.playlists.get(id).videos;
        return cat.playlists.stream().filter(p -> p.id().equals(id)).findFirst()
            .orElseThrow(() -> new Status(404, "no playlist " + id)).videos();
    }

    private Map<String, Object> playlistPage(Req r, String id) {
        List<String> ids = playlistVideos(r, id);
        Pl own = r.acct == null ? null : r.acct.playlists.get(id);
        String title = own != null ? own.title : id.equals("LL") ? (r.de ? "Videos mit „Mag ich“" : "Liked videos")
            : cat.playlists.stream().filter(p -> p.id().equals(id)).findFirst().map(Catalogue.Playlist::title).orElse(id);
        String privacy = own != null ? own.privacy : id.equals("LL") ? "PRIVATE" : "PUBLIC";
        Map<String, Object> header = obj("playlistId", id, "title", simple(title),
            "descriptionText", simple(own != null ? own.description : ""), "privacy", privacy,
            "numVideosText", runs(videoCount(ids.size(), r)));
        // only the account's own playlists (not "Watch later") can be edited
        if (own != null && !id.equals("WL")) header.put("editableDetails", obj("canDelete", true));
        Map<String, Object> list = obj("playlistVideoListRenderer", obj("playlistId", id,
            "contents", slice(items(r, "pl", id), 0, FEED_PAGE, "pl|" + id + "|")));
        Map<String, Object> out = tab(section(List.of(list)), obj("playlistHeaderRenderer", header));
        out.put("metadata", obj("playlistMetadataRenderer", obj("title", title, "description", own != null ? own.description : "")));
        return out;
    }

    /** The account's own playlists (not "Watch later") as lockups: name, privacy, video count, cover of the first video. */
    private Map<String, Object> libraryPlaylists(Req r) {
        List<Object> lockups = new ArrayList<>();
        for (Pl p : r.need().playlists.values()) {
            if (p.id.equals("WL")) continue;
            List<Object> image = p.videos.isEmpty() ? List.of() : images(p.videos.get(0), Catalogue.THUMBS);
            String privacy = switch (p.privacy) {
                case "PUBLIC" -> r.de ? "Öffentlich" : "Public";
                case "UNLISTED" -> r.de ? "Nicht gelistet" : "Unlisted";
                default -> r.de ? "Privat" : "Private";
            };
            lockups.add(obj("lockupViewModel", obj("contentId", p.id, "contentType", "LOCKUP_CONTENT_TYPE_PLAYLIST",
                "contentImage", obj("collectionThumbnailViewModel", obj("primaryThumbnail", obj("thumbnailViewModel", obj(
                    "image", obj("sources", image),
                    "overlays", List.of(obj("thumbnailOverlayBadgeViewModel", obj("thumbnailBadges",
                        List.of(obj("thumbnailBadgeViewModel", obj("text", videoCount(p.videos.size(), r))))))))))),
                "metadata", obj("lockupMetadataViewModel", obj("title", obj("content", p.title),
                    "metadata", obj("contentMetadataViewModel", obj("metadataRows", List.of(
                        obj("metadataParts", List.of(obj("text", obj("content", privacy)))),
                        obj("metadataParts", List.of(obj("text", obj("content", r.de ? "Playlist ansehen" : "View full playlist"))))))))))));
        }
        return tab(obj("richGridRenderer", obj("contents", lockups.stream().map(InnerTubeStandIn::rich).toList())), null);
    }

    private Map<String, Object> next(Req r) {
        Video v = cat.video(str(r.body, "videoId"));
        Channel ch = cat.channelOf(v.channel());
        String like = r.acct == null ? "INDIFFERENT" : r.acct.rating.getOrDefault(v.id(), "INDIFFERENT");
        boolean subscribed = r.acct != null && r.acct.subs.contains(ch.id());
        Map<String, Object> primary = obj("videoPrimaryInfoRenderer", obj("title", runs(v.title()),
            "viewCount", obj("videoViewCountRenderer", obj("viewCount", simple(views(v.views(), r)))),
            "videoActions", obj("menuRenderer", obj("topLevelButtons", List.of(obj("segmentedLikeDislikeButtonViewModel",
                obj("likeButtonViewModel", obj("likeButtonViewModel", obj("likeStatusEntity", obj("key", v.id(), "likeStatus", like))))))))));
        Map<String, Object> secondary = obj("videoSecondaryInfoRenderer", obj("owner", obj("videoOwnerRenderer", obj(
            "title", runs(ch.name()), "navigationEndpoint", obj("browseEndpoint", obj("browseId", ch.id())))),
            "subscribeButton", obj("subscribeButtonRenderer", obj("subscribed", subscribed, "channelId", ch.id()))));
        // The related videos are the other catalogue videos, with those of the same channel first,
        // capped at 8, rather than YouTube's recommendations.
        List<Object> related = cat.videos.stream().filter(x -> x != v)
            .sorted(Comparator.comparing((Video x) -> !x.channel().equals(v.channel()))).limit(8)
            .map(x -> (Object) obj("compactVideoRenderer", map(videoRenderer(x, r).get("videoRenderer")))).toList();
        return obj("contents", obj("twoColumnWatchNextResults", obj(
            "results", obj("results", obj("contents", List.of(primary, secondary))),
            "secondaryResults", obj("secondaryResults", obj("results", related)))));
    }

    /** The tracking URLs point at /api/stats/playback and /api/stats/watchtime of this stand-in. */
    private Map<String, Object> player(Req r) {
        Video v = cat.video(str(r.body, "videoId"));
        String q = "?cl=1&docid=" + v.id() + "&ei=" + hex(8) + "&ns=yt&plid=" + hex(8);
        // The status is always OK and there is no streamingData, unlike the real player endpoint,
        // so a client gets the details and tracking URLs but no stream formats.
        return obj("playabilityStatus", obj("status", "OK"),
            "videoDetails", obj("videoId", v.id(), "title", v.title(), "lengthSeconds", String.valueOf(v.duration()),
                "channelId", v.channel(), "isLiveContent", v.live()),
            "playbackTracking", obj(
                "videostatsPlaybackUrl", obj("baseUrl", "https://s.youtube.com/api/stats/playback" + q),
                "videostatsWatchtimeUrl", obj("baseUrl", "https://s.youtube.com/api/stats/watchtime" + q)));
    }

    /** Every query word must occur in a channel's name, handle or description, or a video's title, channel or tags. */
    private Map<String, Object> search(Req r) {
        // This is a plain substring test with no ranking or spelling tolerance, unlike YouTube's
        // search. All matching channels come before all matching videos, and an empty query finds
        // nothing.
        List<String> words = Stream.of(str(r.body, "query").toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
            .filter(w -> !w.isEmpty()).toList();
        List<Object> hits = new ArrayList<>();
        for (Channel ch : cat.channels) {
            if (!words.isEmpty() && all(words, ch.name() + " " + ch.handle() + " " + ch.description())) hits.add(channelRenderer(ch, r));
        }
        for (Video v : cat.videos) {
            if (!words.isEmpty() && all(words, v.title() + " " + cat.channelOf(v.channel()).name() + " " + String.join(" ", v.tags()))) {
                hits.add(videoRenderer(v, r));
            }
        }
        return obj("contents", obj("twoColumnSearchResultsRenderer", obj("primaryContents", obj("sectionListRenderer",
            obj("contents", List.of(obj("itemSectionRenderer", obj("contents", hits))))))));
    }

    private static boolean all(List<String> words, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        return words.stream().allMatch(t::contains);
    }

    private Map<String, Object> like(Req r, String what) {
        Acct a = r.need();
        Video v = cat.video(str(map(r.body.get("target")), "videoId"));
        switch (what) {
            case "like" -> a.rating.put(v.id(), "LIKE");
            case "dislike" -> a.rating.put(v.id(), "DISLIKE");
            default -> a.rating.remove(v.id());
        }
        return obj();
    }

    private Map<String, Object> subscribe(Req r, boolean on) {
        Acct a = r.need();
        List<?> ids = list(r.body.get("channelIds"));
        if (ids.isEmpty()) throw new Status(400, "no channelIds");
        for (Object id : ids) {
            Channel ch = cat.channelOf(String.valueOf(id));
            if (on) a.subs.add(ch.id());
            else a.subs.remove(ch.id());
        }
        return obj("actions", List.of());
    }

    private Map<String, Object> addToPlaylistMenu(Req r) {
        Acct a = r.need();
        // any video id will do (the app asks with one outside the catalogue to list the playlists)
        String video = str(r.body, "videoId");
        List<Object> options = new ArrayList<>();
        for (Pl p : a.playlists.values()) {
            options.add(obj("playlistAddToOptionRenderer", obj("playlistId", p.id,
                "title", simple(p.id.equals("WL") && !r.de ? "Watch later" : p.title),
                "containsSelectedVideos", p.videos.contains(video) ? "ALL" : "NONE", "privacy", p.privacy)));
        }
        return obj("contents", List.of(obj("addToPlaylistRenderer", obj("playlists", options))));
    }

    private Pl own(Acct a, String id) {
        Pl p = a.playlists.get(id);
        if (p == null) throw new Status(cat.playlists.stream().anyMatch(x -> x.id().equals(id)) ? 403 : 404, "not your playlist " + id);
        return p;
    }

    private Map<String, Object> editPlaylist(Req r) {
        Pl p = own(r.need(), str(r.body, "playlistId"));
        List<?> actions = list(r.body.get("actions"));
        if (actions.isEmpty()) throw new Status(400, "no actions");
        for (Object o : actions) {
            Map<String, Object> act = map(o);
            switch (str(act, "action")) {
                case "ACTION_ADD_VIDEO" -> {
                    String id = cat.video(str(act, "addedVideoId")).id();
                    if (!p.videos.contains(id)) p.videos.add(id);
                }
                case "ACTION_REMOVE_VIDEO_BY_VIDEO_ID" -> {
                    if (!p.videos.remove(str(act, "removedVideoId"))) throw new Status(400, "video not in playlist");
                }
                case "ACTION_SET_PLAYLIST_NAME" -> p.title = nonEmpty(str(act, "playlistName"));
                case "ACTION_SET_PLAYLIST_DESCRIPTION" -> p.description = str(act, "playlistDescription");
                case "ACTION_SET_PLAYLIST_PRIVACY" -> p.privacy = privacy(str(act, "playlistPrivacy"));
                default -> throw new Status(400, "unknown action " + str(act, "action"));
            }
        }
        return obj("status", "STATUS_SUCCEEDED");
    }

    private Map<String, Object> createPlaylist(Req r) {
        Acct a = r.need();
        Pl p = new Pl("PL" + hex(16), nonEmpty(str(r.body, "title")), privacy(str(r.body, "privacyStatus")));
        for (Object id : list(r.body.get("videoIds"))) p.videos.add(cat.video(String.valueOf(id)).id());
        a.playlists.put(p.id, p);
        return obj("playlistId", p.id);
    }

    private Map<String, Object> deletePlaylist(Req r) {
        Acct a = r.need();
        String id = str(r.body, "playlistId");
        if (id.equals("WL")) throw new Status(400, "cannot delete Watch later");
        own(a, id);
        a.playlists.remove(id);
        return obj();
    }

    private static String nonEmpty(String s) {
        if (s.isBlank()) throw new Status(400, "empty title");
        return s;
    }

    private static String privacy(String s) {
        if (!PRIVACY.contains(s)) throw new Status(400, "unknown privacy " + s);
        return s;
    }

    // ---- watch history pings ----

    /** GET /api/stats/playback puts the video on top of the history; /api/stats/watchtime records how far it was watched. */
    synchronized Answer stats(Call c) {
        Acct a = auth(c);
        Video v = cat.video(c.need("docid"));
        if (c.need("cpn").isEmpty()) throw new Status(400, "missing cpn");
        if (a != null) {
            if (c.path().endsWith("/playback")) {
                a.history.remove(v.id());
                a.history.add(0, v.id());
            } else if (c.path().endsWith("/watchtime")) {
                double et = Double.parseDouble(c.need("et"));
                double len = Double.parseDouble(c.need("len"));
                if (len > 0) a.watched.put(v.id(), (int) Math.min(100, Math.round(et * 100 / len)));
            } else {
                throw new Status(404, "no stats at " + c.path());
            }
        }
        return new Answer(204, "text/plain", new byte[0], Map.of());
    }

    // ---- SponsorBlock and Return YouTube Dislike ----

    /**
     * GET /api/skipSegments/<sha256 prefix>?categories=[...]: every catalogue video whose id hash starts with the prefix,
     * with its segments of the asked categories; 404 when none is left. Segments follow from the duration (intro the first
     * 10 s, a sponsor spot at a tenth, self promotion at nine tenths, the last 20 s outro; shorts and live streams have none).
     */
    Answer skipSegments(Call c) {
        String prefix = c.path().substring("/api/skipSegments/".length()).toLowerCase(Locale.ROOT);
        if (!prefix.matches("[0-9a-f]{4,64}")) throw new Status(400, "bad hash prefix " + prefix);
        List<String> cats = list(Json.parse(c.param("categories", "[\"sponsor\"]"))).stream().map(String::valueOf).toList();
        List<Object> out = new ArrayList<>();
        for (Video v : cat.videos) {
            String hash = sha256(v.id());
            if (!hash.startsWith(prefix) || v.isShort() || v.live() || v.duration() < 120) continue;
            double d = v.duration();
            // The segments are computed from the duration, with votes and locked fixed at 0,
            // unlike SponsorBlock, whose segments come from user submissions. For example, a 600 s
            // video gets intro 0–10, sponsor 60–90, selfpromo 540–555 and outro 580–600.
            Object[][] all = {{"intro", 0.0, 10.0}, {"sponsor", d / 10, d / 10 + 30}, {"selfpromo", d * 0.9, d * 0.9 + 15}, {"outro", d - 20, d}};
            List<Object> segs = new ArrayList<>();
            for (Object[] s : all) {
                if (!cats.contains((String) s[0])) continue;
                segs.add(obj("segment", List.of(s[1], s[2]), "UUID", sha256(v.id() + s[0]), "category", s[0],
                    "actionType", "skip", "videoDuration", d, "locked", 0, "votes", 0));
            }
            if (!segs.isEmpty()) out.add(obj("videoID", v.id(), "hash", hash, "segments", segs));
        }
        if (out.isEmpty()) throw new Status(404, "Not Found");
        return new Answer(200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8), Map.of());
    }

    /** GET /votes?videoId=: the catalogue's likes, dislikes a twentieth of them, plus the ratings of the accounts. */
    synchronized Answer votes(Call c) {
        Video v = cat.video(c.need("videoId"));
        long likes = v.likes() + accounts.values().stream().filter(a -> "LIKE".equals(a.rating.get(v.id()))).count();
        // The dislikes are a fixed twentieth of the catalogue likes plus the accounts' votes,
        // unlike Return YouTube Dislike, which estimates them from data it collects. For example,
        // 2000 likes and no account votes give 100 dislikes and a rating of 1 + 4·2000/2100 ≈
        // 4.81.
        long dislikes = v.likes() / 20 + accounts.values().stream().filter(a -> "DISLIKE".equals(a.rating.get(v.id()))).count();
        double rating = likes + dislikes == 0 ? 0 : 1 + 4.0 * likes / (likes + dislikes);
        return Answer.json(obj("id", v.id(), "likes", likes, "dislikes", dislikes, "rating", rating,
            "viewCount", v.views(), "deleted", false));
    }

    // ---- renderers ----

    private Map<String, Object> videoRenderer(Video v, Req r) {
        Channel ch = cat.channelOf(v.channel());
        List<Object> overlays = new ArrayList<>();
        overlays.add(obj("thumbnailOverlayTimeStatusRenderer", obj("text", simple(v.live() ? "LIVE" : v.isShort() ? "SHORTS" : clock(v.duration())),
            "style", v.live() ? "LIVE" : v.isShort() ? "SHORTS" : "DEFAULT")));
        Integer pct = r.acct == null ? null : r.acct.watched.get(v.id());
        if (pct != null) overlays.add(obj("thumbnailOverlayResumePlaybackRenderer", obj("percentDurationWatched", pct)));
        Map<String, Object> m = obj("videoId", v.id(), "thumbnail", obj("thumbnails", images(v.id(), Catalogue.THUMBS)),
            "title", runs(v.title()), "ownerText", byline(ch), "shortBylineText", byline(ch),
            "publishedTimeText", simple(ago(v.daysAgo(), r)), "viewCountText", simple(views(v.views(), r)),
            "navigationEndpoint", v.isShort() ? obj("reelWatchEndpoint", obj("videoId", v.id())) : obj("watchEndpoint", obj("videoId", v.id())),
            "thumbnailOverlays", overlays);
        if (!v.live() && !v.isShort()) m.put("lengthText", simple(clock(v.duration())));
        if (v.live()) m.put("badges", List.of(obj("metadataBadgeRenderer", obj("style", "BADGE_STYLE_TYPE_LIVE_NOW", "label", "LIVE"))));
        return obj("videoRenderer", m);
    }

    private Map<String, Object> playlistVideoRenderer(Video v, int index, Req r) {
        Channel ch = cat.channelOf(v.channel());
        return obj("playlistVideoRenderer", obj("videoId", v.id(), "index", simple(String.valueOf(index)),
            "thumbnail", obj("thumbnails", images(v.id(), Catalogue.THUMBS)), "title", runs(v.title()),
            "shortBylineText", byline(ch), "lengthSeconds", String.valueOf(v.duration()),
            "lengthText", simple(clock(v.duration())), "setVideoId", sha256(v.id()).substring(0, 16),
            "videoInfo", runs(views(v.views(), r) + " • " + ago(v.daysAgo(), r))));
    }

    private Map<String, Object> channelRenderer(Channel ch, Req r) {
        return obj("channelRenderer", obj("channelId", ch.id(), "title", simple(ch.name()),
            "thumbnail", obj("thumbnails", images(ch.id(), Catalogue.AVATARS)),
            "subscriberCountText", simple(ch.handle()),
            "videoCountText", simple(number(ch.subscribers(), r) + (r.de ? " Abonnenten" : " subscribers")),
            "navigationEndpoint", obj("browseEndpoint", obj("browseId", ch.id(), "canonicalBaseUrl", "/" + ch.handle()))));
    }

    private static Map<String, Object> byline(Channel ch) {
        return obj("runs", List.of(obj("text", ch.name(), "navigationEndpoint",
            obj("browseEndpoint", obj("browseId", ch.id(), "canonicalBaseUrl", "/" + ch.handle())))));
    }

    private static Object rich(Object content) {
        return obj("richItemRenderer", obj("content", content));
    }

    private static Map<String, Object> simple(String text) {
        return obj("simpleText", text);
    }

    private static Map<String, Object> runs(String text) {
        return obj("runs", List.of(obj("text", text)));
    }

    private static List<Object> images(String key, int[][] sizes) {
        List<Object> out = new ArrayList<>();
        for (int[] s : sizes) out.add(obj("url", Catalogue.IMG + key + "_" + s[0] + "x" + s[1] + ".png", "width", s[0], "height", s[1]));
        return out;
    }

    private static String clock(long sec) {
        return sec >= 3600 ? String.format("%d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60) : String.format("%d:%02d", sec / 60, sec % 60);
    }

    private static String number(long n, Req r) {
        return String.format(r.de ? Locale.GERMANY : Locale.US, "%,d", n);
    }

    private static String views(long n, Req r) {
        return number(n, r) + (r.de ? " Aufrufe" : " views");
    }

    private static String videoCount(int n, Req r) {
        return n + (r.de ? (n == 1 ? " Video" : " Videos") : (n == 1 ? " video" : " videos"));
    }

    private static String ago(long days, Req r) {
        // Any age under one day reads as two hours ago, unlike YouTube, which shows the actual
        // time since upload.
        if (days < 1) return r.de ? "vor 2 Stunden" : "2 hours ago";
        long[] steps = {365, 30, 7, 1};
        String[][] units = {{"Jahr", "Jahren", "year"}, {"Monat", "Monaten", "month"}, {"Woche", "Wochen", "week"}, {"Tag", "Tagen", "day"}};
        int i = 0;
        while (days < steps[i]) i++;
        long n = days / steps[i];
        return r.de ? "vor " + n + " " + units[i][n == 1 ? 0 : 1] : n + " " + units[i][2] + (n == 1 ? "" : "s") + " ago";
    }

    // ---- hashing ----

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String sha1(String s) {
        return digest("SHA-1", s);
    }

    static String sha256(String s) {
        return digest("SHA-256", s);
    }

    private static String digest(String algorithm, String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
