package com.ralronia.aegis.offline.dash;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A download's specification, kept as a json of "dss.*" keys: media id, location, media type,
 * media information, manifest URL, auth token, download options and license URL.
 */
public final class DownloadJob {

    private static final String[] PARAM_KEYS = {"dss.lic"};

    private final JSONObject json;

    private DownloadJob(JSONObject json) {
        this.json = json;
    }

    public static final class Builder {
        private final JSONObject json = new JSONObject();

        public Builder(String mediaId, String location, String mtype, String metaJson,
                       String manifestUrl, String authToken, String dlOptsJson) throws JSONException {
            json.put("dss.mid", mediaId).put("dss.loc", location).put("dss.mtype", mtype)
                    .put("dss.meta", metaJson).put("dss.manf", manifestUrl)
                    .put("dss.auth", authToken).put("dss.dlopts", dlOptsJson);
        }

        public Builder setParam(int index, String value) throws JSONException {
            json.put(PARAM_KEYS[index], value);
            return this;
        }

        public DownloadJob build() {
            return new DownloadJob(json);
        }
    }

    public static DownloadJob parse(String spec) throws JSONException {
        return new DownloadJob(new JSONObject(spec));
    }

    /** The value, or null if absent. */
    public String getParam(String key) {
        return json.optString(key, null);
    }

    public String getString(String key) throws JSONException {
        return json.getString(key);
    }

    public String toJson() {
        return json.toString();
    }
}
