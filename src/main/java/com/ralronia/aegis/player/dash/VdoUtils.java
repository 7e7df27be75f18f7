/*
 * Static helpers for the DASH player. They pack three small indices into one int used as a
 * TrackInfo id, and build a user-agent string and the double-Base64 license request body that
 * embeds such a string. They also post error reports as an asynchronous HTTP form, parse watermark
 * JSON into TextWatermark objects, probe DRM support through DrmUtils, and read a video id out of
 * an OTP. The only shared state is the static counter in ViewIdGenerator. The logging helpers have
 * empty bodies, so every logDebug and logError call here has no effect.
 */
package com.ralronia.aegis.player.dash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.player.PlayerSession.PlaybackAuth;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VdoUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    // Packs three indices into one int: 3 bits, 8 bits and 5 bits.
    static int packIndices(int time, int period, int adaptation) throws IllegalArgumentException {
        if (time > 7 || period > 255 || adaptation > 31) {
            throw new IllegalArgumentException("indices too large: [" + time + ", " + period + ", " + adaptation + "]");
        }
        // time sits in bits 13–15, period in bits 5–12 and adaptation in bits 0–4; packIndices(2,
        // 10, 3) = 16384 | 320 | 3 = 16707.
        return (time << 13) | (period << 5) | (adaptation);
    }

    static int getFirstIndex(int packed) {
        // Reverses the time field of packIndices: 16707 >> 13 = 2, and masking with 7 keeps 2.
        return (packed >> 13) & 7;
    }

    static int getSecondIndex(int packed) {
        // For 16707: 16707 >> 5 = 522, and 522 & 255 = 10.
        return (packed >> 5) & 255;
    }

    static int getThirdIndex(int packed) {
        // For 16707, the low five bits give 16707 & 31 = 3.
        return packed & 31;
    }

    static TrackInfo createTrackInfo(int time, int period, int adaptation, int trackType, Format format) {
        // The packed indices become the TrackInfo id, so this throws IllegalArgumentException when
        // an index exceeds its field; height, width, bitrate and language come from the Format.
        return new TrackInfo(packIndices(time, period, adaptation), toTrackType(trackType), format.height, format.width,
                format.bitrate, format.language);
    }

    // Supported track types keep their value, all others become -1.
    public static int toTrackType(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    public static String getUserAgent(Context context) {
        String userAgent = "";
        // The result has the form name/version/SDK level/package: on API 30 with package a.b it
        // ends in /1.0.0-beta5/30/a.b. The package part is left out when context is null.
        userAgent += "Examplevendor_android_aegis";
        userAgent += "/1.0.0-beta5";

        // If anything in here throws, the parts already appended are kept and returned.
        try {
            userAgent += "/" + Build.VERSION.SDK_INT;

            if (context != null) {
                String appName = context.getPackageName();
                userAgent += "/" + (appName != null ? appName : "appNameNA");
            }
        } catch (Exception e) {
            logDebug("VdoUtils", "ERROR adding ua info: " + Log.getStackTraceString(e));
        }

        logDebug("VdoUtils", "ua = " + userAgent);
        return userAgent;
    }

    public static String truncate(String in, int len) {
        // Null input and non-positive lengths yield marker strings instead of throwing; otherwise
        // truncate("abcdef", 4) is "abcd", and a shorter input comes back whole.
        if (in == null) {
            return "NULLSTRING";
        }
        if (len <= 0) {
            return "INVALIDINDEX";
        }
        return in.substring(0, Math.min(in.length(), len));
    }

    static String buildLicenseRequestBody(String userAgent, PlaybackAuth info, byte[] exoRequestBody)
            throws JSONException, UnsupportedEncodingException {
        final JSONObject json = new JSONObject();
        // A signature takes precedence over an OTP; with neither, the method throws
        // IllegalArgumentException before any other field is written.
        if (info.signature != null) {
            json.put("signature", info.signature);
        } else if (info.otp != null) {
            json.put("otp", info.otp);
        } else {
            throw new IllegalArgumentException();
        }
        json.put("playbackInfo", info.playbackInfo);
        json.put("tech", userAgent);
        // The license request is Base64-encoded without line breaks inside the JSON; the whole
        // JSON text is then UTF-8 encoded and Base64-encoded again, giving a single-line body.
        json.put("licenseRequest", Base64.encodeToString(exoRequestBody, Base64.NO_WRAP));
        return Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP);
    }

    private static void postErrorLog(final String mailSubj, final String mailBody) {
        // The base address comes from the aegis.logs.url system property when it is set, otherwise
        // from the built-in default, with /post/ appended.
        final String postUrl = System.getProperty("aegis.logs.url", "https://logs.example") + "/post/";
        final RequestParams params = new RequestParams();
        // The subject and body travel as form fields v1 and v2.
        params.put("v1", mailSubj);
        params.put("v2", mailBody);
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setLoggingEnabled(false);
        // The post is asynchronous and its outcome only reaches logDebug, which does nothing, so
        // callers learn nothing about success or failure.
        client.post(postUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response) {
                logDebug("VdoUtils", "Error log posted successfully. status: " + statusCode + " " + response);
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable throwable) {
                logDebug("VdoUtils", "Posting error log failed. status: " + statusCode + " " + response);
            }
        });
    }

    public static void sendErrorReport(Context context,
                                       PlayerCallbacks.SourceRequest request, ResponseInfo responseInfo, Throwable e) {
        // A null message from e still concatenates, giving a subject that ends in "null".
        final String mailSubj = "AEGIS_ERROR_LOG_" + e.getMessage();
        String mailBody = "";
        mailBody += "SDK_VER = " + truncate("1.0.0-beta5", 20) + "\n----------\n";
        // truncate turns a null OTP into "NULLSTRING" and caps other OTPs at 100 characters.
        mailBody += "OTP = " + truncate(request.request.otp, 100) + "\n----------\n";
        mailBody += "ERROR CLASS = VdoHls" + "\n----------\n";
        mailBody += "DEVICE INFO" + "\n" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.SDK_INT + "\n----------\n";
        // appName stays empty when context is null or getPackageName throws, and truncate returns
        // the empty string unchanged.
        String appName = "";
        try {
            if (context != null) {
                appName = context.getPackageName();
            }
        } catch (Exception ex) {
            logError("VdoUtils", "ERROR adding info: " + Log.getStackTraceString(ex));
        }
        mailBody += "PKGNAME" + " " + truncate(appName, 50) + "\n----------\n";
        mailBody += "ERROR MESSAGE" + "\n" + responseInfo.toString() + "\n----------\n";
        postErrorLog(mailSubj, mailBody);
    }

    public static boolean objectsEqual(Object a, Object b) {
        // Two nulls count as equal and a null never equals a non-null; otherwise a.equals(b)
        // decides.
        return a == null ? b == null : a.equals(b);
    }

    public static int unpackFirst(int param1) {
        // Uses the same layout as getFirstIndex; >> binds tighter than &, so this is (param1 >>
        // 13) & 7.
        return param1 >> 13 & 7;
    }

    public static int unpackSecond(int param1) {
        return param1 >> 5 & 255;
    }

    public static int unpackThird(int param1) {
        return param1 & 31;
    }

    public static int packIndicesAlt(int param1, int param2, int param3)
            throws IllegalArgumentException {
        // Uses the same bounds and bit layout as packIndices; << binds tighter than |, so no
        // parentheses are needed.
        if (param1 > 7 || param2 > 255 || param3 > 31) {
            throw new IllegalArgumentException("indices too large: [" + param1 + ", " + param2 + ", "
                    + param3 + "]");
        } else {
            return param1 << 13 | param2 << 5 | param3;
        }
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static TextWatermark[] parseWatermarks(String watermarksJSON) throws JSONException {
        // A top-level string that is not a JSON array throws JSONException to the caller, whereas
        // a bad entry is only skipped below.
        final JSONArray array = new JSONArray(watermarksJSON);
        final int n = array.length();
        final ArrayList<TextWatermark> watermarks = new ArrayList<>();

        for (int i = 0; i < n; i++) {
            try {
                final JSONObject object = array.getJSONObject(i);
                final String type = object.getString("type");
                // Entries whose type is not "rtext" are ignored. A non-object entry, or one
                // missing type or text, throws JSONException, and only that entry is dropped.
                if (type.equals("rtext")) {
                    final String text = object.getString("text");
                    String colorStr = object.has("color") ? object.getString("color") : "#FFFFFF";
                    // A colour written as "0xRRGGBB" becomes "#RRGGBB" for Color.parseColor; an
                    // unparsable colour falls back to 0xFFFFFFFF, the same value as the "#FFFFFF"
                    // default.
                    colorStr = colorStr.replace("0x", "#");
                    int color = 0xFFFFFFFF;
                    try {
                        color = Color.parseColor(colorStr);
                    } catch (IllegalArgumentException e) {
                        logError("VdoUtils", Log.getStackTraceString(e));
                    }
                    // Missing keys default to alpha 1.0, size 0 and interval 20000; a non-numeric
                    // value throws JSONException and drops the entry.
                    final double alpha = object.has("alpha") ? object.getDouble("alpha") : 1.0;
                    final int size = object.has("size") ? object.getInt("size") : 0;
                    final int interval = object.has("interval") ? object.getInt("interval") : 20_000;
                    logDebug("VdoUtils", String.format(Locale.US,
                            "wm: %s, %d, %f, %d, %d", text, color, alpha, size, interval));
                    watermarks.add(new TextWatermark(text, color, alpha, size, interval));
                }
            } catch (JSONException jsone) {
                logError("VdoUtils", Log.getStackTraceString(jsone));
            }
        }

        // The result is never null: an empty array comes back when no entry qualifies.
        if (watermarks.size() > 0) {
            return watermarks.toArray(new TextWatermark[watermarks.size()]);
        } else {
            return new TextWatermark[0];
        }
    }

    public static String stateName(int playbackState) {
        // Maps ExoPlayer's Player state constants to their names; any other value gives
        // "STATE_UNKNOWN".
        switch (playbackState) {
            case Player.STATE_IDLE:
                return "STATE_IDLE";
            case Player.STATE_BUFFERING:
                return "STATE_BUFFERING";
            case Player.STATE_READY:
                return "STATE_READY";
            case Player.STATE_ENDED:
                return "STATE_ENDED";
            default:
                return "STATE_UNKNOWN";
        }
    }

    public static String replaceAuthToken(String url, String authToken) throws IllegalArgumentException {
        // The URL must end with the ":authToken" placeholder, and replace swaps every occurrence
        // of it, so "a/:authToken" with token "xyz" becomes "a/xyz".
        if (url == null || authToken == null || !url.endsWith(":authToken")) {
            throw new IllegalArgumentException();
        }
        return url.replace(":authToken", authToken);
    }

    public static boolean isSecureDrmSupported() {
        // MediaDrm needs API 18, so older devices report no support.
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }

        try {
            MediaDrm mediaDrm = DrmUtils.createMediaDrm();
            String securityLevel = DrmUtils.getSecurityLevel(mediaDrm);
            // Only "L1" or "L3", in any letter case, count as supported; any other level, or any
            // exception from creating the MediaDrm or reading the property, gives false.
            if (securityLevel != null && ("L1".equalsIgnoreCase(securityLevel) || "L3".equalsIgnoreCase(securityLevel))) {
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    public static String decodeVideoId(String otp) throws IllegalArgumentException, UnsupportedEncodingException, JSONException {
        // The OTP is read as Base64 of a UTF-8 JSON object holding "videoId". Bad Base64 makes
        // Base64.decode throw IllegalArgumentException, and non-JSON text or a missing key throws
        // JSONException.
        if (otp == null || otp.isEmpty()) {
            throw new IllegalArgumentException();
        }
        byte[] decode = Base64.decode(otp, Base64.DEFAULT);
        String decodeString = new String(decode, "UTF-8");
        JSONObject jsonObject = new JSONObject(decodeString);
        return jsonObject.getString("videoId");
    }

    /**
     * Hands out view ids: from API 17 it uses the platform generator, and before that its own
     * shared static counter.
     */
    public static class ViewIdGenerator {
        // counter values are between 1 and 0x00FF_FFFF
        private final static AtomicInteger counter = new AtomicInteger(1);

        private static final int MAX_COUNT_VALUE = 0x00FF_FFFF;

        @SuppressLint("NewApi")
        public static int nextViewId() {
            if (Build.VERSION.SDK_INT < 17) {
                for (; ; ) {
                    final int viewId = counter.get();
                    // The loop reads the counter and computes the next value, wrapping from
                    // 0x00FF_FFFF back to 1. It retries if another thread changed the counter
                    // before compareAndSet. At 0x00FF_FFFF it returns that value and stores 1.
                    int nextGeneratedId = viewId + 1;
                    if (nextGeneratedId > MAX_COUNT_VALUE) {
                        nextGeneratedId = 1;
                    }
                    if (counter.compareAndSet(viewId, nextGeneratedId)) {
                        return viewId;
                    }
                }
            } else {
                return View.generateViewId();
            }
        }
    }

    // Logging is disabled: these methods do nothing.
    public static void logDebug(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }
}
