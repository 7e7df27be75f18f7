/*
 * Collects playback analytics in memory and ships them to a stats server in batches. Construction
 * starts a private HandlerThread and a network transport, then PUTs the session info. When the
 * transport returns a session id, that id fixes the update URL and a periodic task starts on the
 * private thread. Setters, callable from any thread, fill single-value slots and three lists under
 * the object's lock. Every 3000 ms the task turns the buffered data into an array of JSON Patch
 * add operations, clears the buffers and sends the array, and close stops the task, sends a last
 * batch and shuts both threads down.
 */
package com.ralronia.aegis.session;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SessionHandler extends EventSink {

    private final String tag = "DefaultSH";

    private final int retryDelayMs = 3000;

    /**
     * Set once by close and read without the lock by the setters and the periodic task. Once it is
     * set, setters drop their data and the task stops rescheduling itself.
     */
    private volatile boolean closed = false;
    private NetworkHandler transport;
    private String updateUrl;
    private volatile HandlerThread thread;
    private volatile Handler handler;

    /**
     * These lists are guarded by this object's lock. They grow until the next flush and are
     * emptied after each payload is built.
     */
    private ArrayList<JSONObject> beats = new ArrayList<>();
    private ArrayList<JSONObject> events = new ArrayList<>();
    private ArrayList<JSONObject> traces = new ArrayList<>();
    /**
     * The single-value fields below are overwritten by later setter calls and reset to null after
     * each flush, so each value is sent at most once.
     */
    private JSONObject media;            // optional
    private String tech;            // optional
    private String userId;          // not required
    private String[] tags;          // not required
    private JSONObject error;       // set on error

    /**
     * Each helper builds one JSON Patch add operation. Paths ending in /- append the value to an
     * array instead of replacing it.
     */
    private static JSONObject techOp(String techId) throws JSONException {
        return new JSONObject().put("op", "add").put("path", "/tech").put("value", techId);
    }

    private static JSONObject errorOp(JSONObject error) throws JSONException {
        return new JSONObject().put("op", "add").put("path", "/error").put("value", error);
    }

    private static JSONObject mediaOp(JSONObject md) throws JSONException {
        return new JSONObject().put("op", "add").put("path", "/media").put("value", md);
    }

    private static JSONObject tagsOp(String[] tags) throws JSONException {
        JSONArray tagsArray = new JSONArray();
        for (String tag : tags) {
            tagsArray.put(tag);
        }
        return new JSONObject().put("op", "add").put("path", "/tags").put("value", tagsArray);
    }

    private static JSONObject eventOp(JSONObject event) throws JSONException {
        return new JSONObject().put("op", "add").put("path", "/events/-").put("value", event);
    }

    private static JSONObject userIdOp(String userId) throws JSONException {
        return new JSONObject().put("op", "add").put("path", "/userId").put("value", userId);
    }

    private static JSONObject beatOp(JSONObject beat) throws JSONException {
        return new JSONObject().put("op", "add").put("path", "/beats/-").put("value", beat);
    }

    private static JSONObject traceOp(JSONObject trace) throws JSONException {
        return new JSONObject().put("op", "add").put("path", "/traces/-").put("value", trace);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // JSON object utilities
    // ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private synchronized void applySessionId(String id) {
        sessionId = id;
        // The base URL comes from the aegis.stats.url system property, or the built-in default
        // when that is unset. With id abc, the URL ends in /api/v2/update/abc.
        updateUrl = System.getProperty("aegis.stats.url", "https://stats.example") + "/api/v2/update/" + sessionId;
    }

    private void postSession(String body, SessionFactory.IdCallback callback) throws MalformedURLException {
        // call will return immediately and result is posted back via callback
        transport.put(System.getProperty("aegis.stats.url", "https://stats.example") + "/api/v2/", body, callback);
    }

    private void startSession() throws SessionException {
        // The handler thread must exist before the request is sent, because the id callback posts
        // the periodic task to this handler.
        startThread();

        try {
            transport = new NetworkRequestHandler();

            String payload = sessionInfo.toString();
            Logger.info(tag, "sending session info");
            postSession(payload, new SessionFactory.IdCallback() {
                @Override
                public void onSessionId(String sessId) {
                    // Runs on the transport's network thread. With a null id, no periodic task is
                    // ever started.
                    if (sessId == null) {
                        Log.e(tag, "sessid not obtained");
                    } else {
                        Logger.info(tag, "sessid obtained = " + sessId);
                        // The id assignment and the first post happen under the lock, so setters
                        // and flush see a consistent id and URL.
                        synchronized (SessionHandler.this) {
                            applySessionId(sessId);
                            handler.post(periodicUpdate);
                        }
                    }
                }
            });
        } catch (MalformedURLException exp) {
            throw new SessionException("Error creating default csh", exp);
        }
    }

    private void startThread() {
        thread = new HandlerThread(tag);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    // runs periodically to send parcel contents via network request
    private Runnable periodicUpdate = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (SessionHandler.this) {
                    flush();
                }
            } catch (Exception e) {
                Logger.error(tag, Log.getStackTraceString(e));
            } finally {
                // Rescheduling happens in finally, so a failing flush does not end the loop. close
                // removes the pending run and sets closed to stop it.
                if (!closed) handler.postDelayed(this, retryDelayMs);
            }
        }
    };

    private void flush() {
        if (!isReady()) return;

        String payload;
        try {
            // lock on this required for subsequent clears
            // will ensure thread safety of buffers
            synchronized (this) {
                // Building and clearing happen in one synchronized block, so nothing added between
                // the two steps is lost. A JSONException skips the clears, so the same data is
                // tried again on the next run.
                payload = buildPayload();
                tech = null;
                userId = null;
                tags = null;
                media = null;
                error = null;
                events.clear();
                traces.clear();
                beats.clear();
            }
        } catch (JSONException exp) {
            Logger.error(tag, Log.getStackTraceString(exp));
            return;
        }

        // Null means nothing was buffered, so no empty request is sent.
        if (payload == null) return;

        try {
            // patch only enqueues the request. The buffers are already cleared, so each buffered
            // item is handed to the transport at most once.
            transport.patch(updateUrl, payload);
        } catch (MalformedURLException exp) {
            Logger.error(tag, Log.getStackTraceString(exp));
        }
    }

    private String buildPayload() throws JSONException {
        JSONArray payload = new JSONArray();
        if (media != null) {
            payload.put(mediaOp(media));
        }
        if (tech != null) {
            payload.put(techOp(tech));
        }
        if (userId != null) {
            payload.put(userIdOp(userId));
        }
        if (tags != null) {
            payload.put(tagsOp(tags));
        }
        if (error != null) {
            payload.put(errorOp(error));
        }
        if (!events.isEmpty()) {
            for (JSONObject event : events) {
                payload.put(eventOp(event));
            }
        }
        if (!traces.isEmpty()) {
            for (JSONObject trace : traces) {
                payload.put(traceOp(trace));
            }
        }
        if (!beats.isEmpty()) {
            for (JSONObject beat : beats) {
                payload.put(beatOp(beat));
            }
        }

        // The order is fixed: media, tech, userId, tags, error, then every event, trace and beat.
        // For example, a set tech plus two beats gives three operations.
        return payload.length() == 0 ? null : payload.toString();
    }

    SessionHandler(Context appContext, JSONObject info, String videoId,
                   JSONObject runtime, String appId, String viewerId, SessionCallback callback) throws SessionException {
        // The base constructor runs first. startSession then launches both threads and queues the
        // creation request before the constructor returns.
        super(appContext, info, videoId, runtime, appId, viewerId, callback);
        startSession();
    }

    /**
     * closes the eventsink session
     */
    @Override
    public synchronized void close() {
        Logger.info(tag, "close");
        // Later calls do nothing, because closed is set before cleanup starts.
        if (closed) return;

        closed = true;
        try {
            handler.removeCallbacks(periodicUpdate);
            // The final flush runs before the transport is shut down. On API 18 and above,
            // quitSafely still handles the update it just queued; on older APIs, quit may drop it.
            flush();
            transport.shutdown();
            if (Build.VERSION.SDK_INT >= 18) {
                thread.quitSafely();
            } else {
                thread.quit();
            }
        } catch (Exception exp) {
            Logger.error(tag, Log.getStackTraceString(exp));
        } finally {
            // release obj refs
            transport = null;
            callback = null;
        }
    }

    /**
     * could be called from any thread
     * sets id for technology string
     */
    @Override
    public void setTech(String techId) {
        if (closed) return;

        synchronized (this) {
            // currentTech keeps the latest value, while tech is cleared once it has been sent.
            currentTech = techId;
            tech = techId;
        }
    }

    @Override
    public void addEvent(String name, String payload) {
        synchronized (this) {
            if (closed) return;

            // Each event carries its name and the time from currentTime(). The payload is added
            // only when it is not null.
            JSONObject event = new JSONObject();
            try {
                event.put("name", name);
                event.put("time", currentTime());
                if (payload != null) {
                    event.put("payload", payload);
                }
            } catch (JSONException exp) {
                Logger.error(tag, Log.getStackTraceString(exp));
                return;
            }
            Logger.debug(tag, "save event " + name);
            // add to buffer
            synchronized (this) {
                events.add(event);
            }
        }
    }

    /**
     * could be called from any thread
     */
    @Override
    public void setMedia(String videoId, String format, int durationSecs, String[] arr) {
        if (closed) {
            return;
        }

        // A null list becomes an empty JSON array. The object is built outside the lock and only
        // the assignment is synchronized, so a later call replaces any media not yet sent.
        JSONArray arrJson = new JSONArray();
        if (arr != null) {
            for (String a : arr) {
                arrJson.put(a);
            }
        }
        JSONObject media = new JSONObject();
        try {
            media.put("id", videoId);
            media.put("title", format);
            media.put("duration", durationSecs);
            media.put("tech", arrJson);
        } catch (JSONException exp) {
            Logger.error(tag, Log.getStackTraceString(exp));
            return;
        }

        synchronized (this) {
            this.media = media;
        }
    }

    /**
     * could be called from any thread
     */
    @Override
    public void setUser(String userId, String[] tags) {
        if (closed) return;

        synchronized (this) {
            // A null argument leaves any pending value in place instead of clearing it.
            if (userId != null) {
                this.userId = userId;
            }
            if (tags != null) {
                this.tags = tags;
            }
        }
    }

    /**
     * could be called from any thread
     */
    @Override
    public void setError(JSONObject error, String errCode, String errMsg) {
        if (closed) return;

        // The error is recorded twice. It is added as an event named by errCode, with errMsg as
        // its optional payload, and it is stored as the error object, replacing any unsent one.
        JSONObject event = new JSONObject();
        try {
            event.put("name", errCode);
            event.put("time", currentTime());
            if (errMsg != null) {
                event.put("payload", errMsg);
            }
        } catch (JSONException exp) {
            Logger.error(tag, Log.getStackTraceString(exp));
            return;
        }

        synchronized (this) {
            // include in events too
            events.add(event);
            this.error = error;
        }
    }

    /**
     * could be called from any thread
     */
    @Override
    public void addBeat(String data) {
        synchronized (this) {
            if (closed) return;

            JSONObject beat;
            try {
                // data must be a JSON object string; anything else is logged and dropped.
                beat = new JSONObject(data);
                Logger.info(tag, "save beat: " + beat.toString());
            } catch (JSONException exp) {
                Logger.error(tag, Log.getStackTraceString(exp));
                return;
            }
            // push beat
            synchronized (this) {
                beats.add(beat);
            }
        }
    }
}
