/*
 * Base for a playback statistics session. The public post and set methods forward to abstract
 * methods that a subclass implements, while the base keeps the shared session data and counters.
 * The constructor merges videoId, runtime, appId and viewerId into the given info object, which
 * subclasses read as sessionInfo. A session counts as ready once a subclass assigns sessionId.
 * startTime is fixed at construction, and playCount grows with each posted play event.
 */
package com.ralronia.aegis.session;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A playback statistics session. The public post and set calls feed the abstract buffer methods
 * that a concrete session sends to the stats server.
 */
public abstract class EventSink {

    /** Thrown when a session can't be created. */
    public static class SessionException extends Exception {
        public SessionException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Receives session events. */
    public interface SessionCallback {
    }

    /**
     * Volatile so that a value set on one thread is seen by isReady on another; null until a
     * subclass sets it.
     */
    protected volatile String sessionId;
    protected final JSONObject sessionInfo;
    protected SessionCallback callback;
    protected String currentTech;
    private final long startTime = System.currentTimeMillis();
    private int playCount = 0;

    protected EventSink(Context context, JSONObject info, String videoId, JSONObject runtime,
                        String appId, String viewerId, SessionCallback callback) {
        this.callback = callback;
        this.sessionInfo = info;
        try {
            // Writes into the caller's object rather than a copy, so the caller's JSONObject gains
            // these keys.
            info.put("videoId", videoId).put("runtime", runtime).put("appId", appId).put("viewerId", viewerId);
        } catch (JSONException e) {
            // A failed put is only logged, so construction still succeeds with whatever keys were
            // already added.
            Logger.error("EventSink", e.toString());
        }
    }

    public boolean isReady() {
        return sessionId != null;
    }

    /** Milliseconds since the session started. */
    public long currentTime() {
        // Based on the wall clock: a session built 1500 ms ago returns 1500, and a change to the
        // device clock shifts the result.
        return System.currentTimeMillis() - startTime;
    }

    public int getPlayCount() {
        return playCount;
    }

    public abstract void close();

    public abstract void setTech(String techId);

    public abstract void addEvent(String name, String payload);

    public abstract void setMedia(String videoId, String format, int durationSecs, String[] arr);

    public abstract void setUser(String userId, String[] tags);

    public abstract void setError(JSONObject error, String errCode, String errMsg);

    public abstract void addBeat(String data);

    public void postEvent(String name, String payload) {
        // Only postEvent counts plays; onEvent forwards the same event without touching playCount.
        if ("play".equals(name)) playCount++;
        addEvent(name, payload);
    }

    public void onEvent(String name, String payload) {
        addEvent(name, payload);
    }

    public void postError(JSONObject error, String errCode, String errMsg) {
        setError(error, errCode, errMsg);
    }

    public void postContentEvent(String videoId, String format, int durationSecs, String[] arr) {
        setMedia(videoId, format, durationSecs, arr);
    }

    public void postRaw(String tech) {
        setTech(tech);
    }

    public void setUserTags(String userId, String[] tags) {
        setUser(userId, tags);
    }

    public void postStats(String stats) {
        addBeat(stats);
    }

    public void release() {
        close();
    }

    /**
     * Keys are short names, such as fs for fullscreen and uniquePlayed for uniqueSecs. put throws
     * JSONException here only for a rate that is NaN or infinite.
     */
    public static JSONObject buildStats(int playCount, int position, int buffered, int state,
                                        int playedSecs, int uniqueSecs, double rate, boolean buffering,
                                        boolean fullscreen, int droppedFrames, int bitrate, boolean visible,
                                        boolean audible, boolean focused) throws JSONException {
        return new JSONObject().put("plays", playCount).put("pos", position).put("buf", buffered)
                .put("state", state).put("played", playedSecs).put("uniquePlayed", uniqueSecs)
                .put("rate", rate).put("buffering", buffering).put("fs", fullscreen)
                .put("dropped", droppedFrames).put("bitrate", bitrate).put("visible", visible)
                .put("audible", audible).put("focused", focused);
    }
}
