package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in: the app's API server (ApiServiceImpl's API_ROOT, https://portal.example/rest). Accounts,
 * sessions (token in the "st" header or query), courses, videos, pearls, plans, vouchers,
 * notifications and watch time, seeded from stubs/api-seed.json (tests add with add()). Playback OTPs
 * come from the media stand-in at the stubs.media.url setting. Errors come as {status, errors:[{message}],
 * error, message}. /payments/capture answers unpaid unless a test marked the payment id paid with markPaid().
 */
public class ApiServer extends StubServer {

    /** A request the server refuses, with its status. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Request r, JsonObject user) throws IOException;
    }

    private final JsonObject db;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, double[]> watch = new HashMap<>();
    private final Set<String> read = new HashSet<>();
    private final Map<String, JsonObject> answers = new HashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    /** E-mails a password reset was asked for, in order. */
    public final JsonArray resetEmails = new JsonArray();

    public ApiServer() throws IOException {
        this(System.getProperty("stubs.api.seed", "stubs/api-seed.json"));
    }

    public ApiServer(String seedFile) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        on("POST", "/users/customCreate", false, (r, u) -> signUp(r.json().getAsJsonObject()));
        on("POST", "/session/local", false, (r, u) -> logIn(r.json().getAsJsonObject()));
        on("DELETE", "/logout", true, (r, u) -> {
            sessions.remove(token(r));
            return result(true);
        });
        on("POST", "/password/reset-email", false, (r, u) -> {
            String email = str(r.json().getAsJsonObject(), "email");
            if (byField("users", "email", email) == null) throw new Fail(404, "No account with this e-mail");
            resetEmails.add(email);
            return result(true);
        });
        on("PUT", "/password", true, (r, u) -> {
            JsonObject body = r.json().getAsJsonObject();
            if (!str(u, "password").equals(str(body, "oldPassword"))) throw new Fail(400, "Current password is wrong");
            if (str(body, "newPassword").isEmpty()) throw new Fail(400, "New password is empty");
            u.addProperty("password", str(body, "newPassword"));
            return result(true);
        });
        on("GET", "/current-user", true, (r, u) -> profile(u));
        on("POST", "/users/register-device", true, (r, u) -> {
            JsonElement device = r.json().getAsJsonObject().get("device");
            if (device == null || str(device.getAsJsonObject(), "registrationToken").isEmpty()) throw new Fail(400, "No device token");
            if (!u.has("devices")) u.add("devices", new JsonArray());
            u.getAsJsonArray("devices").add(device);
            return result(true);
        });
        on("GET", "/signup-form/([^/]+)", false, (r, u) -> find(db.getAsJsonObject("signupForms"), r.groups.get(0), "Form"));
        on("GET", "/getClientFeatures", false, (r, u) -> {
            JsonObject o = new JsonObject();
            o.add("features", db.get("features"));
            return o;
        });
        on("GET", "/getKnowMoreURL", false, (r, u) -> {
            JsonObject o = new JsonObject();
            o.add("knowMoreUrl", db.get("knowMoreUrl"));
            return o;
        });
        on("GET", "/app-update/get-latest", true, (r, u) -> db.get("updates"));
        on("GET", "/bundles/getAll", true, (r, u) -> courses(u));
        on("GET", "/videos/get-last-position/([^/]+)", true, (r, u) -> {
            JsonObject o = new JsonObject();
            o.addProperty("lastPosition", (long) watched(u, r.groups.get(0))[1]);
            return o;
        });
        on("POST", "/videos/get-time", true, (r, u) -> {
            JsonObject packet = byField("packets", "_id", r.query.get("groupIds"));
            if (packet == null) throw new Fail(404, "No such plan");
            double total = 0;
            for (JsonElement c : packet.getAsJsonArray("courses")) {
                JsonObject course = byField("courses", "_id", c.getAsString());
                if (course != null && course.has("videos")) {
                    for (JsonElement v : course.getAsJsonArray("videos")) total += watched(u, id(v.getAsJsonObject().getAsJsonObject("video")))[0];
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("watchedHours", String.valueOf((long) total));
            return o;
        });
        on("POST", "/videos/([^/]+)/update-time", true, (r, u) -> {
            double[] w = watched(u, r.groups.get(0));
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                double start = s.get("start").getAsDouble(), end = s.get("end").getAsDouble();
                if (end > start) w[0] += end - start;
                w[1] = end;
            }
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            return o;
        });
        on("GET", "/videos/([^/]+)/otp", true, (r, u) -> {
            String videoId = r.groups.get(0);
            if (videoOf(videoId) == null) throw new Fail(404, "No such video");
            if (locked(u, videoId)) throw new Fail(400, "This video needs a plan");
            // As the real server does, the OTP comes from the video host (the media stand-in), for the video's tpId.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("stubs.media.url")
                    + "/api/videos/" + str(videoOf(videoId), "tpId") + "/otp").openConnection();
            c.setRequestMethod("POST");
            if (c.getResponseCode() != 200) throw new Fail(502, "The video host refused this video");
            return JsonParser.parseString(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8));
        });
        on("GET", "/videos/([^/]+)", true, (r, u) -> {
            JsonObject v = videoOf(r.groups.get(0));
            if (v == null) throw new Fail(404, "No such video");
            return v;
        });
        on("GET", "/packets/my", true, (r, u) -> packets(u, true));
        on("GET", "/packets/toBuy", true, (r, u) -> packets(u, false));
        on("GET", "/voucher/([^/]+)", true, (r, u) -> voucher(r.groups.get(0)));
        on("POST", "/voucher/apply", true, (r, u) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject packet = byField("packets", "_id", str(body, "packetId"));
            if (packet == null) throw new Fail(404, "No such plan");
            // An empty code stands for no voucher: only a plan priced 0 is granted so.
            if (str(body, "code").isEmpty()) {
                if (packet.get("price").getAsInt() != 0) throw new Fail(400, "This plan is not free");
                return grant(u, packet);
            }
            JsonObject v = voucher(str(body, "code"));
            if ("group".equals(str(v, "type")) && !str(v, "group").equals(id(packet))) throw new Fail(400, "This voucher is not for this plan");
            if (v.get("amount").getAsInt() < packet.get("price").getAsInt()) throw new Fail(400, "This plan is not free with this voucher");
            return grant(u, packet);
        });
        on("POST", "/payments/capture", true, (r, u) -> {
            JsonObject form = r.json().getAsJsonObject();
            JsonObject packet = byField("packets", "_id", str(form, "packetId"));
            if (packet == null) throw new Fail(404, "No such plan");
            if (!paid.remove(str(form, "paymentId"))) throw new Fail(400, "Payment not received");
            return grant(u, packet);
        });
        on("GET", "/app-notifications/get", true, (r, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("notifications")) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("read", read.contains(id(u) + "/" + id(n)));
                out.add(n);
            }
            return out;
        });
        on("GET", "/app-notifications/getCount", true, (r, u) -> {
            int unread = 0;
            for (JsonElement e : db.getAsJsonArray("notifications")) if (!read.contains(id(u) + "/" + id(e.getAsJsonObject()))) unread++;
            JsonObject o = new JsonObject();
            o.addProperty("unread", unread);
            return o;
        });
        on("PUT", "/app-notifications/markAsRead/([^/]+)", true, (r, u) -> {
            if (byField("notifications", "_id", r.groups.get(0)) == null) throw new Fail(404, "No such notification");
            read.add(id(u) + "/" + r.groups.get(0));
            return result(true);
        });
        on("GET", "/pearl/get-latest", true, (r, u) -> {
            JsonArray pearls = db.getAsJsonArray("pearls");
            if (pearls.size() == 0) throw new Fail(404, "No pearl yet");
            return pearl(u, pearls.get(pearls.size() - 1).getAsJsonObject(), false);
        });
        on("POST", "/pearl/get-old-pearls", true, (r, u) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonArray pearls = db.getAsJsonArray("pearls"), out = new JsonArray();
            int skip = body.has("skip") ? body.get("skip").getAsInt() : 0;
            int limit = body.has("offset") ? body.get("offset").getAsInt() : Integer.MAX_VALUE;
            int i = pearls.size() - 1;
            while (i >= 0 && !id(pearls.get(i).getAsJsonObject()).equals(str(body, "pearlId"))) i--;
            // skip counts the pearls the history shows, which leaves out links.
            for (i--; i >= 0 && skip > 0; i--) if (!"link".equals(str(pearls.get(i).getAsJsonObject(), "pearlType"))) skip--;
            for (; i >= 0 && out.size() < limit; i--) out.add(pearl(u, pearls.get(i).getAsJsonObject(), true));
            return out;
        });
        on("POST", "/pearl/check", true, (r, u) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject p = byField("pearls", "_id", str(body, "pearlId"));
            if (p == null) throw new Fail(404, "No such pearl");
            String given = str(body, "answer");
            JsonArray chosen = given.startsWith("[") ? JsonParser.parseString(given).getAsJsonArray() : new JsonArray();
            if (!given.startsWith("[") && !given.isEmpty()) chosen.add(given);
            JsonArray right = p.getAsJsonObject("content").getAsJsonObject("question").getAsJsonArray("answer");
            boolean correct = chosen.size() == right.size();
            for (JsonElement c : chosen) correct &= right.contains(c);
            JsonObject a = new JsonObject();
            a.addProperty("correct", correct);
            a.add("userAnswer", chosen);
            answers.put(id(u) + "/" + id(p), a);
            JsonObject o = new JsonObject();
            o.addProperty("correct", correct);
            return o;
        });
    }

    /** The value to give ApiServiceImpl's API root setting once started. */
    public String apiRoot() {
        return url() + "/rest";
    }

    /** Adds a seed record (JSON) to a list of the seed, such as "courses" or "vouchers". */
    public void add(String list, String json) {
        db.getAsJsonArray(list).add(JsonParser.parseString(json));
    }

    /** Marks a payment id paid, as the payment service would after a real payment. */
    public void markPaid(String paymentId) {
        paid.add(paymentId);
    }

    private void on(String method, String path, boolean needsSession, Handler handler) {
        route(method, "(?:/rest)?" + path, r -> {
            try {
                JsonObject user = needsSession ? user(r) : null;
                Object out;
                synchronized (this) {
                    out = handler.handle(r, user);
                }
                return json(200, out);
            } catch (Fail f) {
                JsonObject e = new JsonObject(), m = new JsonObject();
                m.addProperty("message", f.getMessage());
                JsonArray errors = new JsonArray();
                errors.add(m);
                e.addProperty("status", f.getMessage());
                e.add("errors", errors);
                e.addProperty("error", f.getMessage());
                e.addProperty("message", f.getMessage());
                return json(f.status, e);
            }
        });
    }

    private static String token(Request r) {
        return r.header("st") != null ? r.header("st") : r.query.get("st");
    }

    private synchronized JsonObject user(Request r) {
        String userId = sessions.get(String.valueOf(token(r)));
        if (userId == null) throw new Fail(401, "Session expired");
        return byField("users", "_id", userId);
    }

    private JsonObject signUp(JsonObject body) {
        JsonObject code = db.getAsJsonObject("signupForms").getAsJsonObject(str(body, "code"));
        if (code == null) throw new Fail(404, "No such form");
        JsonObject data = body.getAsJsonObject("formData");
        for (JsonElement f : code.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            if (field.get("validations").toString().contains("\"required\"") && str(data, str(field, "name")).isEmpty()) {
                throw new Fail(400, str(field, "label") + " is a mandatory field");
            }
        }
        if (byField("users", "email", str(data, "email")) != null) throw new Fail(400, "An account with this e-mail exists");
        JsonObject user = data.deepCopy();
        user.addProperty("_id", "u" + (db.getAsJsonArray("users").size() + 1) + "-" + new BigInteger(24, random).toString(16));
        user.add("packets", new JsonArray());
        db.getAsJsonArray("users").add(user);
        return session(user);
    }

    private JsonObject logIn(JsonObject body) {
        JsonObject user = byField("users", "email", str(body, "email"));
        if (user == null || !str(user, "password").equals(str(body, "password"))) throw new Fail(400, "Wrong e-mail or password");
        return session(user);
    }

    private JsonObject session(JsonObject user) {
        String token = new BigInteger(128, random).toString(16);
        sessions.put(token, id(user));
        JsonObject o = new JsonObject();
        o.addProperty("sessionId", token);
        o.add("user", profile(user));
        return o;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("packets");
        p.remove("devices");
        return p;
    }

    private JsonArray courses(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (c.has("videos")) {
                for (JsonElement v : c.getAsJsonArray("videos")) {
                    JsonObject entry = v.getAsJsonObject();
                    entry.addProperty("locked", locked(u, id(entry.getAsJsonObject("video"))));
                }
            }
            out.add(c);
        }
        return out;
    }

    /** A video is open when its entry is free or a plan the user holds has its course. */
    private boolean locked(JsonObject u, String videoId) {
        for (JsonElement e : db.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("videos")) continue;
            for (JsonElement v : c.getAsJsonArray("videos")) {
                JsonObject entry = v.getAsJsonObject();
                if (!id(entry.getAsJsonObject("video")).equals(videoId)) continue;
                if (entry.has("free") && entry.get("free").getAsBoolean()) return false;
                for (JsonElement p : u.getAsJsonArray("packets")) {
                    JsonObject packet = byField("packets", "_id", p.getAsString());
                    if (packet != null && packet.getAsJsonArray("courses").contains(c.get("_id"))) return false;
                }
            }
        }
        return true;
    }

    private JsonArray packets(JsonObject u, boolean held) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("packets")) {
            if (u.getAsJsonArray("packets").contains(e.getAsJsonObject().get("_id")) == held) out.add(e);
        }
        return out;
    }

    private JsonObject grant(JsonObject u, JsonObject packet) {
        if (!u.getAsJsonArray("packets").contains(packet.get("_id"))) u.getAsJsonArray("packets").add(packet.get("_id"));
        return result(true);
    }

    private JsonObject voucher(String code) {
        JsonObject v = byField("vouchers", "code", code);
        if (v == null) throw new Fail(404, "No such voucher");
        return v;
    }

    private JsonObject videoOf(String videoId) {
        return byField("videos", "_id", videoId);
    }

    private double[] watched(JsonObject u, String videoId) {
        return watch.computeIfAbsent(id(u) + "/" + videoId, k -> new double[2]);
    }

    /** A pearl as this user sees it: the right answers once the user has answered, or once it is past. */
    private JsonObject pearl(JsonObject u, JsonObject p, boolean past) {
        JsonObject out = p.deepCopy();
        JsonObject a = answers.get(id(u) + "/" + id(p));
        JsonObject q = out.getAsJsonObject("content").getAsJsonObject("question");
        if (a == null) {
            if (q != null && !past) q.remove("answer");
        } else {
            out.add("correct", a.get("correct"));
            out.add("userAnswer", a.get("userAnswer"));
        }
        return out;
    }

    private JsonObject byField(String list, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement find(JsonObject map, String key, String what) {
        if (!map.has(key)) throw new Fail(404, "No such " + what);
        return map.get(key);
    }

    private static JsonObject result(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        return o;
    }

    private static String id(JsonObject o) {
        return str(o, "_id");
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
