package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: the app's API server for the video jobs, on both of its hosts (the API root and the
 * segment upload host, each under /rest): the courses (GET /bundles/getAll), a video's playback
 * OTP, metadata and last position, and watch-time uploads (POST /videos/{id}/update-time), which
 * move the last position. Courses and videos come from stubs/video-seed.json; tests may add more.
 * Every call needs the session header "st"; a locked video gets no OTP.
 */
public class VideoApiServer extends StubServer {

    public final JsonObject seed;
    /** The watch-time uploads received, as {video id, body, st header}. */
    public final List<String[]> timeUpdates = new CopyOnWriteArrayList<>();
    private final Map<String, Long> lastPositions = new ConcurrentHashMap<>();

    public VideoApiServer() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/video-seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        route("GET", ".*/bundles/getAll", r -> signedIn(r) ? json(200, seed.get("bundles")) : denied());
        route("GET", ".*/videos/get-last-position/([^/]+)", r -> {
            JsonObject v = video(r.groups.get(0));
            if (!signedIn(r) || v == null) return signedIn(r) ? json(404, "{\"status\":\"Not found\"}") : denied();
            JsonObject out = new JsonObject();
            out.addProperty("lastPosition", lastPositions.getOrDefault(r.groups.get(0), v.get("lastPosition").getAsLong()));
            return json(200, out);
        });
        route("GET", ".*/videos/([^/]+)/otp", r -> {
            JsonObject v = video(r.groups.get(0));
            if (!signedIn(r) || v == null) return signedIn(r) ? json(404, "{\"status\":\"Not found\"}") : denied();
            if (v.has("locked") && v.get("locked").getAsBoolean()) {
                return json(400, "{\"errors\":[{\"message\":\"Upgrade your package to watch this video\"}]}");
            }
            JsonObject out = new JsonObject();
            out.addProperty("otp", v.get("otp").getAsString());
            out.addProperty("playbackInfo", Base64.getEncoder().encodeToString(
                    ("{\"videoId\":\"" + v.get("mediaId").getAsString() + "\"}").getBytes(StandardCharsets.UTF_8)));
            return json(200, out);
        });
        route("GET", ".*/videos/([^/]+)", r -> {
            JsonObject v = video(r.groups.get(0));
            if (!signedIn(r) || v == null) return signedIn(r) ? json(404, "{\"status\":\"Not found\"}") : denied();
            return json(200, v);
        });
        route("POST", ".*/videos/([^/]+)/update-time", r -> {
            if (!signedIn(r) || video(r.groups.get(0)) == null) return signedIn(r) ? json(404, "{\"status\":\"Not found\"}") : denied();
            JsonElement body = r.json();
            JsonArray segments = body.isJsonArray() ? body.getAsJsonArray() : body.getAsJsonObject().getAsJsonArray("videoTimings");
            if (segments == null) return json(400, "{\"errors\":[{\"message\":\"no segments\"}]}");
            for (JsonElement s : segments) {
                lastPositions.merge(r.groups.get(0), s.getAsJsonObject().get("end").getAsLong(), Math::max);
            }
            timeUpdates.add(new String[]{r.groups.get(0), r.text(), r.header("st")});
            return json(200, "{\"success\":true}");
        });
    }

    private JsonObject video(String id) {
        JsonElement v = seed.getAsJsonObject("videos").get(id);
        return v == null ? null : v.getAsJsonObject();
    }

    private static boolean signedIn(Request r) {
        String st = r.header("st");
        return st != null && !st.isEmpty();
    }

    private static Response denied() {
        return json(401, "{\"status\":\"Unauthorized\"}");
    }
}
