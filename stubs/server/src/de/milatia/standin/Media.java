/*
 * Stand-in server (own code): generated media for /videoplayback, HLS playlists and solid-colour PNG images.
 * Every progressive stream is a small WAV file (G.711 µ-law, mono, 4 kHz, as long as the video), whatever format the
 * stream answer names: ExoPlayer opens it through its WAV extractor (a device decodes it with its G.711 decoder;
 * Robolectric has no decoder, so no renderer is enabled there and the position follows the clock); its samples are
 * deterministic bytes (Media.at).
 */
package de.milatia.standin;

import static de.milatia.standin.Json.obj;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import de.milatia.standin.Catalogue.Video;
import de.milatia.standin.StandInServer.Answer;
import de.milatia.standin.StandInServer.Call;
import de.milatia.standin.StandInServer.Status;

public final class Media {
    static final String PLAYBACK = "https://rr1---sn-standin.googlevideo.com/videoplayback";

    /** The streams every (non-live) video has; itag 95 only serves the live HLS segments. */
    record Itag(int itag, String kind, String format, String mime, String codec, int height, int bitrate, int averageBitrate) {
    }

    static final List<Itag> ITAGS = List.of(
        new Itag(18, "muxed", "MPEG_4", "video/mp4", "avc1.42001E, mp4a.40.2", 360, 500_000, -1),
        new Itag(134, "video", "MPEG_4", "video/mp4", "avc1.4d401e", 360, 300_000, -1),
        new Itag(136, "video", "MPEG_4", "video/mp4", "avc1.4d401f", 720, 1_100_000, -1),
        new Itag(243, "video", "WEBM", "video/webm", "vp9", 360, 250_000, -1),
        new Itag(247, "video", "WEBM", "video/webm", "vp9", 720, 900_000, -1),
        new Itag(140, "audio", "M4A", "audio/mp4", "mp4a.40.2", 0, 130_000, 128),
        new Itag(249, "audio", "WEBMA_OPUS", "audio/webm", "opus", 0, 55_000, 50),
        new Itag(251, "audio", "WEBMA_OPUS", "audio/webm", "opus", 0, 140_000, 135),
        new Itag(95, "hls", "MPEG_4", "video/mp2t", "avc1.4d401f, mp4a.40.2", 720, 1_500_000, -1));

    private final Catalogue cat;

    /** Samples (bytes) per second of the generated WAV files, and their header size. */
    static final int RATE = 4000;
    static final int HEADER = 44;
    /** Video durations in seconds, so that a stream's length follows from its id alone. */
    private static final Map<String, Long> DURATIONS = new ConcurrentHashMap<>();

    Media(Catalogue cat) {
        this.cat = cat;
        for (Video v : cat.videos) DURATIONS.put(v.id(), v.duration());
    }

    /** A WAV file as long as the video (at least one second): 4 KB per second, fixed per video. */
    static long length(String id, Itag t) {
        return HEADER + RATE * Math.max(1, DURATIONS.getOrDefault(id, 60L));
    }

    /** The byte at position p of a stream: the WAV header, then deterministic samples, so clients can check what they got. */
    public static byte at(String id, int itag, long p) {
        if (p < HEADER) return wavHeader(length(id, ITAGS.stream().filter(x -> x.itag == itag).findFirst().orElseThrow()))[(int) p];
        int seed = (id + "/" + itag).hashCode();
        return (byte) (seed + p * 131 + (p >>> 8) * 7 ^ (p >>> 16));
    }

    /** RIFF/WAVE header of a file of total bytes: format 7 (µ-law), one channel, RATE samples of 8 bits. */
    static byte[] wavHeader(long total) {
        ByteBuffer b = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (total - 8)).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 7).putShort((short) 1)
            .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) (total - HEADER));
        return b.array();
    }

    static String hlsUrl(String id) {
        return "https://manifest.googlevideo.com/standin/hls/" + id + ".m3u8";
    }

    /** The stream list of one kind (muxed, video, audio) as the stream answer carries it; none for a live video. */
    static List<Object> streams(Video v, String kind, long expire) {
        List<Object> out = new ArrayList<>();
        for (Itag t : ITAGS) {
            if (v.live() || !t.kind.equals(kind)) continue;
            long len = length(v.id(), t);
            long lmt = 1_760_000_000_000_000L + Math.floorMod((v.id() + t.itag).hashCode(), 1_000_000_000);
            Map<String, Object> o = obj("url", PLAYBACK + "?id=" + v.id() + "&itag=" + t.itag + "&c=WEB&clen=" + len
                    + "&lmt=" + lmt + "&expire=" + expire,
                "itag", t.itag, "format", t.format, "codec", t.codec, "deliveryMethod", "PROGRESSIVE_HTTP",
                "bitrate", t.bitrate, "contentLength", len, "lastModified", lmt);
            if (kind.equals("audio")) {
                o.putAll(obj("averageBitrate", t.averageBitrate, "audioTrackType", "ORIGINAL"));
            } else {
                int w = t.height * 16 / 9;
                int h = t.height;
                o.putAll(obj("width", v.isShort() ? h : w, "height", v.isShort() ? w : h, "fps", 30, "resolution", t.height + "p"));
            }
            out.add(o);
        }
        return out;
    }

    /**
     * GET with a Range header (206), or GET/POST with &range=a-b in the query as the app's fetcher
     * sends it (200 with just that range). An expire parameter in the past gives 403.
     */
    Answer playback(Call c) {
        if (!c.method().matches("GET|POST|HEAD")) throw new Status(405, "method " + c.method());
        Video v = cat.video(c.need("id"));
        long itag = c.num("itag", -1);
        Itag t = ITAGS.stream().filter(x -> x.itag == itag).findFirst().orElseThrow(() -> new Status(404, "no itag " + itag));
        if (c.num("expire", 0) < System.currentTimeMillis() / 1000) throw new Status(403, "URL expired");
        long total = length(v.id(), t);
        String query = c.param("range");
        String header = c.header("Range");
        String spec = query != null ? query : header != null && header.startsWith("bytes=") ? header.substring(6) : null;
        long start = 0;
        long end = total - 1;
        if (spec != null) {
            Matcher m = Pattern.compile("(\\d*)-(\\d*)").matcher(spec.trim());
            if (!m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) throw new Status(400, "bad range " + spec);
            if (m.group(1).isEmpty()) {
                start = Math.max(0, total - Long.parseLong(m.group(2)));
            } else {
                start = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2)));
            }
        }
        if (start >= total || start > end) {
            return new Answer(416, "text/plain", new byte[0], Map.of("Content-Range", "bytes */" + total));
        }
        byte[] body = new byte[(int) (end - start + 1)];
        for (int i = 0; i < body.length; i++) body[i] = at(v.id(), t.itag, start + i);
        boolean partial = query == null && spec != null;
        return new Answer(partial ? 206 : 200, t.mime, body, partial
            ? Map.of("Accept-Ranges", "bytes", "Content-Range", "bytes " + start + "-" + end + "/" + total)
            : Map.of("Accept-Ranges", "bytes"));
    }

    /** A live HLS media playlist of three 4 s segments that moves on with the clock. */
    Answer hls(Call c) {
        String id = c.path().replaceAll(".*/|\\.m3u8$", "");
        if (!cat.video(id).live()) throw new Status(404, id + " is not live");
        long now = System.currentTimeMillis() / 1000;
        long seq = now / 4;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:" + seq + "\n");
        for (long i = seq; i < seq + 3; i++) {
            b.append("#EXTINF:4.0,\n").append(PLAYBACK).append("?id=").append(id).append("&itag=95&sq=").append(i)
                .append("&c=WEB&expire=").append(now + 6 * 3600).append('\n');
        }
        return new Answer(200, "application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8), Map.of());
    }

    /** /standin/img/<key>_<w>x<h>.png: a solid PNG in the catalogue colour of the key. */
    Answer image(Call c) throws IOException {
        Matcher m = Pattern.compile(".*/([\\w@.-]+)_(\\d{1,4})x(\\d{1,4})\\.png").matcher(c.path());
        if (!m.matches()) throw new Status(404, "no image " + c.path());
        int w = Integer.parseInt(m.group(2));
        int h = Integer.parseInt(m.group(3));
        if (w == 0 || h == 0) throw new Status(400, "empty image");
        return new Answer(200, "image/png", png(w, h, cat.color(m.group(1))), Map.of("Cache-Control", "max-age=86400"));
    }

    /** /vi/<id>/<name>.jpg, YouTube's fixed thumbnail address (the shorts page asks for oar2.jpg): a portrait PNG in the video's colour. */
    Answer videoThumb(Call c) throws IOException {
        String[] p = c.path().split("/");
        if (p.length != 4) throw new Status(404, "no image " + c.path());
        return new Answer(200, "image/png", png(360, 640, cat.color(p[2])), Map.of("Cache-Control", "max-age=86400"));
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(header);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
