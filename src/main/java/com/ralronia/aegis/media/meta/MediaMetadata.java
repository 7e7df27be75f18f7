/*
 * Parses the media information json once in the constructor and answers each getter from that
 * object. Required fields use get calls that throw JSONException when missing or of the wrong
 * type, while optional ones use opt calls that give null. The dash settings all come from the
 * nested "dash" object. readPlaylist appends caption tracks to a list owned by the caller.
 */
package com.ralronia.aegis.media.meta;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media information json of a video: {"id", "title", "description", "duration" (seconds),
 * "types": [..], "dash": {"manifest", "baseUrl", "licenseServers": [..],
 * "authTokenTemplate"}, "playlist": [{"label", "url"}]}.
 */
public final class MediaMetadata {

    /** A side-loaded caption track. */
    public static final class PlaylistItem {
        public final String label;
        public final String url;

        PlaylistItem(String label, String url) {
            this.label = label;
            this.url = url;
        }
    }

    private final JSONObject json;

    public MediaMetadata(String json) throws JSONException {
        // Malformed text throws here, so a built instance always holds a parsed object.
        this.json = new JSONObject(json);
    }

    public String getContentId() throws JSONException {
        return json.getString("id");
    }

    public String getTitle() throws JSONException {
        return json.getString("title");
    }

    public String getDescription() {
        // A missing description gives null rather than an empty string.
        return json.optString("description", null);
    }

    public long getDurationMs() throws JSONException {
        // The json gives seconds, e.g. "90" gives 90000 ms. A non-integer such as "90.5" throws
        // NumberFormatException, not JSONException.
        return Long.parseLong(json.getString("duration")) * 1000;
    }

    public String[] getTypes() throws JSONException {
        JSONArray types = json.getJSONArray("types");
        String[] out = new String[types.length()];
        for (int i = 0; i < out.length; i++) out[i] = types.getString(i);
        return out;
    }

    /** The manifest URL of a protocol, null if not given. */
    public String getUrl(String protocol) {
        // protocol names a top-level key such as "dash"; a missing key, or one that is not an
        // object, gives null.
        JSONObject p = json.optJSONObject(protocol);
        return p == null ? null : p.optString("manifest", null);
    }

    public String getDashManifest() throws JSONException {
        // Unlike getUrl("dash"), a missing "dash" object or manifest throws here instead of
        // returning null.
        return json.getJSONObject("dash").getString("manifest");
    }

    public String getAuthTokenTemplate() throws JSONException {
        // Only the token template is optional; a missing "dash" object still throws.
        return json.getJSONObject("dash").optString("authTokenTemplate", null);
    }

    public String getBaseUrl() throws JSONException {
        return json.getJSONObject("dash").getString("baseUrl");
    }

    public String[] getLicenseUrls() throws JSONException {
        // A missing "licenseServers" array throws, while an empty one gives an empty array.
        JSONArray servers = json.getJSONObject("dash").getJSONArray("licenseServers");
        String[] out = new String[servers.length()];
        for (int i = 0; i < out.length; i++) out[i] = servers.getString(i);
        return out;
    }

    /** Adds the caption tracks to the list. */
    public void readPlaylist(List<PlaylistItem> playlist) throws JSONException {
        JSONArray items = json.optJSONArray("playlist");
        // A missing or non-array playlist adds nothing. An item lacking label or url throws after
        // the earlier items were already added.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            playlist.add(new PlaylistItem(item.getString("label"), item.getString("url")));
        }
    }
}
