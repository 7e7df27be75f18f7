/*
 * Thin wrappers over android.util.Log for the session package, plus getRuntimeInfo, which
 * describes the platform, SDK level and device for the stats session.
 */
package com.ralronia.aegis.session;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging for the stats session, and the runtime info sent with it.
 */
final class Logger {

    private Logger() {}

    static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }

    static JSONObject getRuntimeInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("platform", "android").put("sdk", Build.VERSION.SDK_INT)
                    .put("device", Build.MANUFACTURER + " " + Build.MODEL);
        } catch (JSONException e) {
            error("Logger", e.toString());
        }
        // On a JSON error the failure is logged, and the keys added so far are still returned.
        return info;
    }
}
