/*
 * Assembles and starts a session. It builds a JSON object with playback info, otp, signature and
 * source type, gets runtime info from Logger, and derives an app identifier. It then passes
 * everything to a SessionHandler, which starts its network session during construction. The class
 * also supplies a viewer id kept in the app's shared preferences so it stays stable across
 * launches.
 */
package com.ralronia.aegis.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * creates EventSink session
 */
public class SessionFactory {

    /**
     * creates EventSink session
     */
    public static EventSink createSession(Context ctx, String videoId, String metrics,
                                          String otp, String signature, boolean preview,
                                          String viewerId, EventSink.SessionCallback callback) throws EventSink.SessionException {
        JSONObject infoJson = buildSessionJson(metrics, otp, signature, preview);
        JSONObject viewerInfo = Logger.getRuntimeInfo(ctx);
        String appId = getAppIdentifier(ctx);
        return new SessionHandler(ctx, infoJson, videoId, viewerInfo, appId, viewerId, callback);
    }

    /**
     * @return viewer id
     */
    public static String getViewerId(Context ctx) {
        // Without a context, a fresh id is returned on every call and nothing is stored.
        if (ctx == null) return generateId();

        SharedPreferences preferences = ctx.getSharedPreferences("com_ralronia_aegis", Context.MODE_PRIVATE);
        String viewerId = preferences.getString("clipstat_viewer", null);

        // viewer id exists
        if (viewerId != null && viewerId.length() == 32) return viewerId;

        viewerId = generateId();
        // apply() writes in the background, so the id is returned without waiting for the disk.
        preferences.edit().putString("clipstat_viewer", viewerId).apply();
        return viewerId;
    }

    /**
     * @return a new random identifier
     */
    private static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * @return json object which stores playbackInfo, otp, signature and source type
     */
    private static JSONObject buildSessionJson(String playbackInfo, String otp, String signature, boolean preview) {
        JSONObject infoJson = new JSONObject();
        try {
            // A preview session is reported as "streaming"; any other session is reported as
            // "offline".
            String source = preview ? "streaming" : "offline";
            infoJson.put("playbackInfo", playbackInfo);
            infoJson.put("otp", otp);
            infoJson.put("signature", signature);
            infoJson.put("sourceType", source);
        } catch (JSONException jsonexp) {
            Logger.error("CSEI", Log.getStackTraceString(jsonexp));
        }
        return infoJson;
    }

    /**
     * @return identifier of application using the library
     */
    public static String getAppIdentifier(Context appContext) {
        if (appContext == null) {
            return "android:NA";
        }
        String packageName = appContext.getPackageName();
        // For example, package com.example.app gives "android:com.example.app".
        return "android:" + (packageName == null ? "NA" : packageName);
    }

    interface IdCallback {
        /**
         * Receives the session id, or null when it could not be obtained.
         */
        void onSessionId(String sessId);
    }
}
