/*
 * Static helpers that turn player occurrences into named events on an EventSink. Each helper
 * builds a small JSON body where one is needed and posts it. Every send method does nothing when
 * the sink is null. Error events pair a header from buildErrorJson, which carries the code and its
 * ErrorMessages text, with a detail body. resolveState maps player flags to a small integer.
 */
package com.ralronia.aegis.player.dash;

import com.google.android.exoplayer2.Player;
import com.ralronia.aegis.media.meta.ErrorMessages;
import com.ralronia.aegis.session.EventSink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*package*/ final class PlayerEvents {

    /*package*/ static int resolveState(boolean isPlayingAdsError, int playbackState,
                                        boolean playWhenReady) {
        // Returns -1 whenever the flag is false, whatever the playback state. Otherwise it returns
        // 3 once playback has ended, else 1 or 2 depending on playWhenReady.
        if (!isPlayingAdsError) {
            return -1;
        }
        if (playbackState == Player.STATE_ENDED) {
            return 3;
        }
        return playWhenReady ? 1 : 2;
    }

    /**
     * Header passed as the first argument of postError. The same code appears here as vdo and in
     * the detail body as errorCode.
     */
    private static JSONObject buildErrorJson(int vdoErrorCode) throws JSONException {
        JSONObject errorJson = new JSONObject();
        errorJson.put("hasError", true);
        errorJson.put("message", ErrorMessages.getMessage(vdoErrorCode));
        errorJson.put("vdo", vdoErrorCode);
        return errorJson;
    }

    /*package*/ static void sendLoaded(EventSink eventSink) throws JSONException {
        // Goes through sendEvent, which does the null check and posts a null body.
        sendEvent(eventSink, "loaded");
    }

    /*package*/ static void sendVideoSize(EventSink eventSink, int w, int h,
                                          float pixelRatio) throws JSONException {
        if (eventSink != null) {
            JSONObject vsize = new JSONObject();
            vsize.put("w", w);
            vsize.put("h", h);
            // pr carries the pixel ratio exactly as given, beside the raw width and height.
            vsize.put("pr", pixelRatio);
            eventSink.postEvent("vsize", vsize.toString());
        }
    }

    /*package*/ static void sendError(EventSink eventSink, PlayerError error) throws JSONException {
        if (eventSink != null) {
            JSONObject innerJson = new JSONObject();
            innerJson.put("name", error.detail.name);
            innerJson.put("errorCode", error.code);
            innerJson.put("statusCode", error.detail.statusCode);
            innerJson.put("url", error.detail.url);
            // The response text is limited with VdoUtils.truncate at 1000 before it is posted.
            innerJson.put("response", VdoUtils.truncate(error.detail.response, 1000));
            eventSink.postError(buildErrorJson(error.code), "error", innerJson.toString());
        }
    }

    /*package*/ static void sendMeta(EventSink eventSink, String metaData) throws JSONException {
        if (eventSink != null) {
            eventSink.postEvent("gotMeta", metaData);
        }
    }

    /*package*/ static void forwardEvent(EventSink eventSink, String videoId, String contentId,
                                         int durationSecs, String[] formats) throws JSONException {
        if (eventSink != null) {
            eventSink.postContentEvent(videoId, contentId, durationSecs, formats);
        }
    }

    /*package*/ static void sendLoadError(EventSink eventSink, String key, String manifestType,
                                          PlayerError error) throws JSONException {
        if (eventSink == null) {
            return;
        }
        JSONObject innerJson = new JSONObject();
        innerJson.put("name", error.detail.name);
        innerJson.put("errorCode", error.code);
        // Unlike sendError, this body adds errorClass from manifestType. It adds a meta field only
        // when key is non-null, and the event is named loadError.
        innerJson.put("errorClass", manifestType);
        if (key != null) {
            innerJson.put("meta", key);
        }
        innerJson.put("statusCode", error.detail.statusCode);
        innerJson.put("url", error.detail.url);
        innerJson.put("response", VdoUtils.truncate(error.detail.response, 1000));
        eventSink.postError(buildErrorJson(error.code), "loadError", innerJson.toString());
    }

    /*package*/ static void sendBuffering(EventSink eventSink, boolean bufferStart)
            throws JSONException {
        if (eventSink != null) {
            sendEvent(eventSink, bufferStart ? "bufferStart" : "bufferStop");
        }
    }

    /*package*/ static void sendSeek(EventSink eventSink, boolean seekStart,
                                     int seekTo) throws JSONException {
        if (eventSink != null) {
            JSONObject body = new JSONObject();
            body.put("target", seekTo);
            // Start and completion post the same target body; only the event name differs.
            eventSink.postEvent(seekStart ? "seekStart" : "seekComplete", body.toString());
        }
    }

    /*package*/ static void sendRaw(EventSink eventSink, String event) throws JSONException {
        if (eventSink != null) {
            eventSink.postRaw(event);
        }
    }

    /*package*/ static void sendUserTags(EventSink eventSink, String tags) {
        if (eventSink != null) {
            JSONObject jTags;
            try {
                jTags = new JSONObject(tags);
                // A missing userId gives null. A missing or empty tags array gives a null array
                // rather than an empty one, so {"tags":[]} leads to setUserTags(userId, null).
                final String userId = jTags.has("userId") ? jTags.getString("userId") : null;
                final JSONArray jContentTags = jTags.has("tags") ? jTags.getJSONArray("tags") : null;
                final int len = jContentTags != null ? jContentTags.length() : 0;
                String[] contentTags = len > 0 ? new String[len] : null;
                if (contentTags != null) {
                    for (int i = 0; i < len; i++) {
                        contentTags[i] = jContentTags.getString(i);
                    }
                }
                eventSink.setUserTags(userId, contentTags);
            } catch (JSONException ignored) {}
            eventSink.postEvent("tags", tags);
        }
    }

    /*package*/ static void sendAudioCdc(EventSink eventSink, String cdc) throws JSONException {
        if (eventSink != null) {
            // Audio and video codec strings use the same {"cdc": ...} body under separate event
            // names, acdc and vcdc.
            JSONObject acdc = new JSONObject();
            acdc.put("cdc", cdc);
            eventSink.postEvent("acdc", acdc.toString());
        }
    }

    /*package*/ static void sendVideoCdc(EventSink eventSink, String cdc) throws JSONException {
        if (eventSink != null) {
            JSONObject vcdc = new JSONObject();
            vcdc.put("cdc", cdc);
            eventSink.postEvent("vcdc", vcdc.toString());
        }
    }

    /*package*/ static void sendEvent(EventSink eventSink, String event) throws JSONException {
        if (eventSink != null) {
            // Plain events are posted with null data.
            eventSink.postEvent(event, null);
        }
    }

}
