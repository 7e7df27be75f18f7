package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: the player SDK's hosts on one server. Video metadata (the dev and media-api hosts),
 * each video's DASH manifest with Widevine protection, audio/video files and HLS playlist with an
 * AAC segment, the streaming license in the wrapped format, the offline license (issue and
 * release), the HLS meta of the cdn host, the stats sessions (PUT, then JSON-Patch POSTs kept per
 * session), the error reports of the logs host, and the OTPs the app's API server asks for a video.
 * Videos come from stubs/media-seed.json; tests may add more with {@link #addVideo}.
 */
public class MediaServer extends StubServer {

    private static final String WIDEVINE = "edef8ba979d64acea3c827dcd51d21ed";

    public final Map<String, JsonObject> videos = new LinkedHashMap<>();
    /** stats sessions: id -> the creation body, then every patch op in order */
    public final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    public final Map<String, List<JsonArray>> patches = new LinkedHashMap<>();
    /** decoded wrapped license tokens, issued offline licenses, released key set ids, error reports */
    public final List<JsonObject> licenseRequests = new ArrayList<>();
    public final List<String> offlineLicenses = new ArrayList<>();
    public final List<String> releasedLicenses = new ArrayList<>();
    public final List<JsonObject> errorReports = new ArrayList<>();
    /** OTPs issued to the API server (POST /api/videos/{id}/otp): otp -> video id */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public MediaServer() throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/media-seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (com.google.gson.JsonElement v : seed.getAsJsonArray("videos")) addVideo(v.getAsJsonObject());
        route("GET", "/api/meta/([^/]+)", r -> {
            JsonObject v = videos.get(r.groups.get(0));
            return v == null ? json(404, "{\"message\":\"no such video\"}") : json(200, meta(v));
        });
        route("HEAD", "/media/([^/]+)/(.+)", r -> {
            r.exchange.getResponseHeaders().set("Content-Length", "" + file(r.groups.get(0), r.groups.get(1)).length);
            return bytes("application/octet-stream", new byte[0]);
        });
        route("GET", "/media/([^/]+)/(.+)", r -> bytes("application/octet-stream", file(r.groups.get(0), r.groups.get(1))));
        route("POST", "/api/videos/([^/]+)/otp", r -> {
            if (!videos.containsKey(r.groups.get(0))) return json(404, "{\"message\":\"no such video\"}");
            JsonObject o = new JsonObject();
            o.addProperty("otp", new BigInteger(80, random).toString(16));
            o.addProperty("playbackInfo", playbackInfo(r.groups.get(0)));
            issued.put(o.get("otp").getAsString(), r.groups.get(0));
            return json(200, o);
        });
        route("POST", "/lic", this::streamingLicense);
        route("POST", "/offline-license/([^/]+)", r -> {
            String body = r.text();
            // A release arrives here as a text body starting release: and is only recorded,
            // whereas a Widevine release is a binary key request from the device's CDM.
            if (body.startsWith("release:")) {
                releasedLicenses.add(body.substring(8));
                return bytes("application/octet-stream", "released".getBytes(StandardCharsets.UTF_8));
            }
            JsonObject v = videos.get(r.groups.get(0));
            if (v == null || v.has("offline") && !v.get("offline").getAsBoolean()) return json(403, "{}");
            offlineLicenses.add(r.groups.get(0));
            return bytes("application/octet-stream", license(r.groups.get(0), r.body));
        });
        route("GET", "/a/", r -> {
            JsonObject v = byOtp(r.query.get("o"));
            if (v == null || !"hls".equals(r.query.get("p"))) return json(403, "{\"message\":\"bad token\"}");
            String id = v.get("id").getAsString();
            JsonObject hls = new JsonObject();
            hls.addProperty("url", url() + "/media/" + id + "/playlist.m3u8");
            for (String k : new String[]{"id", "title", "description", "duration"}) hls.add(k, v.get(k));
            if (v.has("watermark")) hls.addProperty("annotations", watermarks(v));
            r.exchange.getResponseHeaders().add("Set-Cookie", "hls=" + id + "; Path=/");
            return text("text/plain", Base64.getEncoder().encodeToString(hls.toString().getBytes(StandardCharsets.UTF_8)));
        });
        route("PUT", "/api/v2/", r -> {
            String id = "s" + (sessions.size() + 1);
            sessions.put(id, r.json().getAsJsonObject());
            patches.put(id, new CopyOnWriteArrayList<>());
            return json(200, "{\"session\":\"" + id + "\"}");
        });
        route("POST", "/api/v2/update/([^/]+)", r -> {
            List<JsonArray> list = patches.get(r.groups.get(0));
            if (list == null) return json(404, "{\"message\":\"no such session\"}");
            list.add(r.json().getAsJsonArray());
            return json(200, "{}");
        });
        route("POST", "/post/", r -> {
            errorReports.add(r.json().getAsJsonObject());
            return json(200, "{}");
        });
    }

    /** Adds a video: {"id", "otp"? (one it always grants), "title", "description", "duration" (seconds), "types", "watermark"?,
     * "offline"? (false: offline licenses refused)} */
    public void addVideo(JsonObject video) {
        videos.put(video.get("id").getAsString(), video);
    }

    /** The playbackInfo the app gets for a video from its own server. */
    public static String playbackInfo(String videoId) {
        return Base64.getEncoder().encodeToString(("{\"videoId\":\"" + videoId + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject byOtp(String otp) {
        if (issued.containsKey(otp)) return videos.get(issued.get(otp));
        for (JsonObject v : videos.values()) if (v.has("otp") && v.get("otp").getAsString().equals(otp)) return v;
        return null;
    }

    private JsonObject meta(JsonObject v) {
        String id = v.get("id").getAsString();
        JsonObject m = new JsonObject();
        for (String k : new String[]{"id", "title", "description", "duration", "types"}) m.add(k, v.get(k));
        JsonObject dash = new JsonObject();
        dash.addProperty("manifest", url() + "/media/" + id + "/manifest.mpd");
        dash.addProperty("baseUrl", url() + "/lic/wv/" + id);
        JsonArray lic = new JsonArray();
        lic.add(url() + "/offline-license/" + id);
        dash.add("licenseServers", lic);
        dash.addProperty("authTokenTemplate", url() + "/auth/:authToken");
        m.add("dash", dash);
        JsonArray playlist = new JsonArray();
        JsonObject en = new JsonObject();
        en.addProperty("label", "en");
        en.addProperty("url", url() + "/media/" + id + "/en.vtt");
        playlist.add(en);
        m.add("playlist", playlist);
        return m;
    }

    private Response streamingLicense(Request r) {
        JsonObject token = JsonParser.parseString(new String(Base64.getDecoder().decode(
                r.json().getAsJsonObject().get("token").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
        licenseRequests.add(token);
        String info = new String(Base64.getDecoder().decode(token.get("playbackInfo").getAsString()), StandardCharsets.UTF_8);
        JsonObject v = videos.get(JsonParser.parseString(info).getAsJsonObject().get("videoId").getAsString());
        if (v == null || !token.has("otp") || v != byOtp(token.get("otp").getAsString())) {
            return json(403, "{\"code\":2005,\"message\":\"playback not authorised\"}");
        }
        byte[] challenge = Base64.getDecoder().decode(token.get("licenseRequest").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("license", Base64.getEncoder().encodeToString(license(v.get("id").getAsString(), challenge)));
        if (v.has("watermark")) {
            out.addProperty("annotationCode", Base64.getEncoder().encodeToString(
                    watermarks(v).getBytes(StandardCharsets.UTF_8)));
        }
        return json(200, out);
    }

    private static byte[] license(String videoId, byte[] challenge) {
        // A real Widevine license is a signed message from which the device's CDM takes the
        // content keys; this one is plain text, LIC, the video id and the Base64 challenge joined
        // by bars, and both the streaming and the offline license routes send it.
        return ("LIC|" + videoId + "|" + Base64.getEncoder().encodeToString(challenge)).getBytes(StandardCharsets.UTF_8);
    }

    private static String watermarks(JsonObject v) {
        return "[{\"type\":\"rtext\",\"text\":\"" + v.get("watermark").getAsString()
                + "\",\"color\":\"#ff0000\",\"alpha\":0.6,\"size\":14,\"interval\":5000}]";
    }

    private static Response text(String type, String body) {
        return bytes(type, body.getBytes(StandardCharsets.UTF_8));
    }

    private String mpd(String id) {
        JsonObject v = videos.get(id);
        String dur = "PT" + (v == null ? "0" : v.get("duration").getAsString()) + "S";
        String cp = "<ContentProtection schemeIdUri=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\"><cenc:pssh>"
                + Base64.getEncoder().encodeToString(pssh(id)) + "</cenc:pssh></ContentProtection>";
        return "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\""
                + " type=\"static\" mediaPresentationDuration=\"" + dur + "\" minBufferTime=\"PT2S\""
                + " profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\">\n<Period id=\"0\" duration=\"" + dur + "\">\n"
                + "<AdaptationSet id=\"1\" contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"en\">" + cp
                + "<Representation id=\"1\" codecs=\"mp4a.40.2\" bandwidth=\"64000\" audioSamplingRate=\"44100\">"
                + "<BaseURL>audio.mp4</BaseURL></Representation></AdaptationSet>\n"
                + "<AdaptationSet id=\"2\" contentType=\"video\" mimeType=\"video/mp4\">" + cp
                + "<Representation id=\"1\" codecs=\"avc1.42c01e\" bandwidth=\"300000\" width=\"320\" height=\"180\">"
                + "<BaseURL>video_180.mp4</BaseURL></Representation>"
                + "<Representation id=\"2\" codecs=\"avc1.42c01e\" bandwidth=\"800000\" width=\"640\" height=\"360\">"
                + "<BaseURL>video_360.mp4</BaseURL></Representation></AdaptationSet>\n</Period>\n</MPD>\n";
    }

    /** A Widevine pssh box whose data names the video's key. */
    private static byte[] pssh(String id) {
        // Real Widevine pssh data is an encoded WidevinePsshData protobuf; here it is just the
        // text kid: followed by the video id.
        byte[] data = ("kid:" + id).getBytes(StandardCharsets.UTF_8);
        byte[] sys = new byte[16];
        for (int i = 0; i < 16; i++) sys[i] = (byte) Integer.parseInt(WIDEVINE.substring(2 * i, 2 * i + 2), 16);
        return box("pssh", new byte[4], sys, int32(data.length), data);
    }

    private byte[] file(String id, String name) {
        if (name.equals("manifest.mpd")) return mpd(id).getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".m3u8")) {
            return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:2.0,\nseg0.aac\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
        }
        if (name.endsWith(".vtt")) return "WEBVTT\n\n00:00.000 --> 00:02.000\nAtrium\n".getBytes(StandardCharsets.UTF_8);
        if (name.endsWith(".aac")) return adts();
        JsonObject v = videos.get(id);
        // Every media file not matched above, including the video_180.mp4 and video_360.mp4 that
        // the manifest lists, gets the same unencrypted audio-only MP4, whereas real protected
        // DASH media is CENC-encrypted and its video files carry pictures.
        return mp4(v == null ? 0 : v.get("duration").getAsInt());
    }

    /** AAC-LC 44.1 kHz stereo ADTS frames of silence. */
    private static byte[] adts() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] payload = {0x21, 0x10, 0x04, 0x60, (byte) 0x8c, 0x1c};
        int len = 7 + payload.length;
        for (int i = 0; i < 20; i++) {
            out.write(0xFF); out.write(0xF1); out.write(0x50); out.write(0x80 | (len >> 11));
            out.write((len >> 3) & 0xFF); out.write(((len & 7) << 5) | 0x1F); out.write(0xFC);
            out.write(payload, 0, payload.length);
        }
        return out.toByteArray();
    }

    /** A fragmented MP4 (ftyp, moov with one AAC track and mvex, then one fragment of silent samples that fill the
     * given seconds, so a seek within the video finds samples). */
    private static byte[] mp4(int seconds) {
        byte[] matrix = cat(int32(0x10000), new byte[12], int32(0x10000), new byte[12], int32(0x40000000));
        byte[] mvhd = box("mvhd", new byte[12], int32(1000), int32(12000), int32(0x10000), new byte[]{1, 0},
                new byte[10], matrix, new byte[24], int32(2));
        byte[] tkhd = box("tkhd", new byte[]{0, 0, 0, 7}, new byte[8], int32(1), new byte[4], int32(12000),
                new byte[8], new byte[4], new byte[]{1, 0, 0, 0}, matrix, new byte[8]);
        byte[] mdhd = box("mdhd", new byte[12], int32(44100), int32(529200), new byte[]{0x55, (byte) 0xc4, 0, 0});
        byte[] hdlr = box("hdlr", new byte[8], "soun".getBytes(StandardCharsets.US_ASCII), new byte[13]);
        byte[] esds = box("esds", new byte[4], new byte[]{3, 25, 0, 1, 0, 4, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 5, 2, 0x12, 0x10, 6, 1, 2});
        byte[] mp4a = box("mp4a", new byte[6], new byte[]{0, 1}, new byte[8], new byte[]{0, 2, 0, 16}, new byte[4],
                int32(44100 << 16), esds);
        byte[] stbl = box("stbl", box("stsd", new byte[4], int32(1), mp4a), box("stts", new byte[8]),
                box("stsc", new byte[8]), box("stsz", new byte[12]), box("stco", new byte[8]));
        byte[] dinf = box("dinf", box("dref", new byte[4], int32(1), box("url ", new byte[]{0, 0, 0, 1})));
        byte[] minf = box("minf", box("smhd", new byte[8]), dinf, stbl);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
        byte[] mvex = box("mvex", box("trex", new byte[4], int32(1), int32(1), new byte[12]));
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), new byte[4],
                "isomdash".getBytes(StandardCharsets.US_ASCII));
        byte[] sample = {0x21, 0x10, 0x04, 0x60, (byte) 0x8c, 0x1c};
        int count = Math.max(1, (int) (seconds * 44100L / 1024));
        byte[] traf = box("traf", box("tfhd", new byte[]{0, 2, 0, 0x18}, int32(1), int32(1024), int32(sample.length)),
                box("trun", new byte[]{0, 0, 0, 1}, int32(count), int32(84)));
        byte[] moof = box("moof", box("mfhd", new byte[4], int32(1)), traf);
        byte[] samples = new byte[count * sample.length];
        for (int i = 0; i < count; i++) System.arraycopy(sample, 0, samples, i * sample.length, sample.length);
        return cat(ftyp, box("moov", mvhd, trak, mvex), moof, box("mdat", samples));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(int32(body.length + 8), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
