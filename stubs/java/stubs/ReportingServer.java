package stubs;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: the reporting SDK's server (com.mivovan.android.finotescore). POST /devices registers
 * a device of the app named by X-PLATFORMID and answers {"id", "uniqueKey"}; POST /pings and
 * POST /tickets are accepted only with the X-KEY the SDK derives from that key,
 * sha256(X-PLATFORMID + uniqueKey) in lower-case hex. Pings and tickets are kept in order.
 */
public class ReportingServer extends StubServer {
    /** Accepted X-KEY -> device id. */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    public final List<String> pings = new CopyOnWriteArrayList<>();
    public final List<JsonObject> tickets = new CopyOnWriteArrayList<>();
    /** Ticket posts refused (503) before tickets are stored again; a test may set it. */
    public volatile int refuseTickets;
    public volatile int ticketPosts;

    public ReportingServer() {
        route("POST", "/devices", r -> {
            String platform = r.header("X-PLATFORMID");
            if (platform == null || platform.isEmpty()) return json(401, "{\"message\":\"Unknown app\"}");
            String id = String.valueOf(devices.size() + 1), key = UUID.randomUUID().toString().replace("-", "");
            devices.put(sha256(platform + key), id);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("uniqueKey", key);
            return json(201, answer.toString());
        });
        route("POST", "/pings", r -> {
            String id = devices.get(String.valueOf(r.header("X-KEY")));
            if (id == null) return json(401, "{}");
            pings.add(id);
            return json(200, "{}");
        });
        route("POST", "/tickets", r -> {
            ticketPosts++;
            if (devices.get(String.valueOf(r.header("X-KEY"))) == null) return json(401, "{}");
            if (refuseTickets > 0) {
                refuseTickets--;
                return json(503, "{}");
            }
            tickets.add(r.json().getAsJsonObject());
            return json(201, "{}");
        });
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
