package com.ralronia.aegis.offline.dash;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.meta.ErrorMessages;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.offline.MetaFetcher;
import com.ralronia.aegis.offline.OfflineMedia;
import com.ralronia.aegis.player.dash.VdoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DASH media information loader task
 */
public final class DashOptionsFetcher {

    /**
     * Guarded by this object's monitor; release() nulls it so callbacks already posted are
     * dropped.
     */
    private MetaFetcher.MetaCallback listener = null;
    private Handler callbackHandler;
    private String playbackInfo;
    private String otp;
    private String signature;
    private String metaJson;
    /**
     * One worker thread per fetcher; loadOptions and the blocking manifest fetch run on it.
     */
    private final HandlerThread workerThread;
    private final Handler workerHandler;

    public DashOptionsFetcher() {
        workerThread = new HandlerThread("OpF");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Fetches the mpd manifest in the calling thread.
     * @param url mpd manifest url to fetch from
     * @return the DASH {@link DashManifest} manifest object
     */
    private static DashManifest fetchManifest(String url) throws IOException {
        DefaultHttpDataSourceFactory dataSource = new DefaultHttpDataSourceFactory("OpF");
        return DashUtil.loadManifest(dataSource.createDataSource(), Uri.parse(url));
    }

    /**
     * Picks the suitable protocol from the specified metadata.
     * "dash" is picked if it is listed, the metadata has an auth token template and secure drm
     * is supported on this device.
     * @param metadata to read the protocols from
     * @return protocol that can be used, else null
     * @throws JSONException in case of metadata reading issues.
     */
    private String pickProtocol(MediaMetadata metadata) throws JSONException {
        final String[] protocols = metadata.getTypes();
        VdoUtils.logDebug("DOptF", Arrays.toString(protocols));
        for (String p : protocols) {
            if ("dash".equals(p)) {
                // dash is skipped when there is no auth token template, when reading it throws, or
                // when secure DRM is unsupported; the loop then ends with null.
                boolean onlyClear;
                try {
                    onlyClear = (metadata.getAuthTokenTemplate() == null);
                } catch (JSONException e) {
                    onlyClear = true;
                }
                if (onlyClear || !VdoUtils.isSecureDrmSupported()) continue;
                return "dash";
            }
        }
        return null;
    }

    /**
     * Builds the base64 encoded auth json for insertion into the auth token template.
     * @return encoded auth json
     */
    private static String buildAuthToken(String playbackInfo, String otp, String signature)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException {
        JSONObject authJson = new JSONObject();
        // A signature takes precedence over an otp when both are given; with neither, the
        // exception surfaces as error 3100 in start.
        if (signature != null) {
            authJson.put("signature", signature);
        } else if (otp != null) {
            authJson.put("otp", otp);
        } else {
            throw new IllegalArgumentException();
        }
        authJson.put("playbackInfo", playbackInfo);

        // URL_SAFE | NO_WRAP gives output with no line breaks and '-' and '_' instead of '+' and
        // '/'; '=' padding is kept.
        final String authToken = Base64.encodeToString(
                authJson.toString().getBytes("UTF-8"),
                Base64.URL_SAFE | Base64.NO_WRAP);

        return authToken;
    }

    private void notifyError(final MediaLoadError error, final Throwable ex) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                // Locks on the fetcher so a concurrent release() cannot deliver to a listener
                // being cleared.
                synchronized(DashOptionsFetcher.this) {
                    if (listener != null) listener.onError(error);
                }
            }
        });
    }

    private void notifyResult(final OfflineMedia media) {
        callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized(DashOptionsFetcher.this) {
                    if (listener != null) listener.onSuccess(media);
                }
            }
        });
    }

    /**
     * Parses the options json, chooses the protocol, builds the auth token, fetches the manifest
     * and creates a media item with the relevant information
     * @throws JSONException in case of options reading error
     * @throws IOException in case of manifest fetch/parse issues
     */
    private void loadOptions() throws JSONException, IOException, IllegalArgumentException {
        final MediaMetadata metadata = new MediaMetadata(metaJson);

        final String protocol = pickProtocol(metadata);
        // Any result other than "dash" reports 1220 and stops before any network request.
        if (protocol == null || !protocol.equals("dash")) {
            notifyError(
                    new MediaLoadError(
                            1220,
                            ErrorMessages.getMessage(1220),
                            -1), null);
            return;
        }

        final String mpdUrl = metadata.getUrl(protocol);
        if (mpdUrl == null) {
            notifyError(
                    new MediaLoadError(3100,
                            ErrorMessages.getMessage(3100), -1),
                    null);
            return;
        }
        final String authTokenTemplate = metadata.getAuthTokenTemplate();
        // Built before the manifest fetch, so missing credentials fail without a network call.
        final String authToken = VdoUtils.replaceAuthToken(authTokenTemplate,
                buildAuthToken(playbackInfo, otp, signature));

        String licenseUrl = null;
        try {
            // The license URL is optional: a read failure leaves it null and loading continues.
            licenseUrl = metadata.getLicenseUrls()[0];
        } catch (JSONException e) {
            VdoUtils.logError("DOptF", Log.getStackTraceString(e));
        }

        // fetch manifest from mpdUrl
        DashManifest dashManifest = fetchManifest(mpdUrl);
        DashManifestParser manifestParser = new DashManifestParser();
        ParsedTracks parsedTracks = manifestParser.parse(dashManifest);
        // Identity comparison works because parse returns the shared EMPTY instance for every
        // failure.
        if (parsedTracks == ParsedTracks.EMPTY) {
            notifyError(
                    new MediaLoadError(3100,
                            ErrorMessages.getMessage(3100), -1),
                    null);
            return;
        }

        // The media id comes from the playbackInfo string, not from the metadata.
        String mediaId = VdoUtils.decodeVideoId(playbackInfo);
        ContentInfo info = new ContentInfo(3,
                mediaId, metadata.getTitle(), metadata.getDescription(), metadata.getDurationMs());

        DashMedia media = new DashMedia(mediaId, info,
                parsedTracks.tracks, parsedTracks.trackNames, metaJson,
                mpdUrl, licenseUrl, authToken);
        notifyResult(media);
    }

    public synchronized void release() {
        listener = null;
        // Stops the worker looper; messages still queued are not run. A loadOptions call already
        // running still finishes, but its posts reach no listener.
        workerThread.quit();
    }

    /**
     * Main method to start media fetching
     * @param playbackInfo playback info string
     * @param otp for authenticating video playback
     * @param signature for authenticating video playback
     * @param metaJson media metadata json as a string
     * @param listener {@link MetaFetcher.MetaCallback}
     */
    public synchronized void start(String playbackInfo, String otp, String signature, final String metaJson,
                                   MetaFetcher.MetaCallback listener) {
        // Must be called on a thread with a Looper; all callbacks are delivered on that thread.
        callbackHandler = new Handler(Looper.myLooper());
        this.playbackInfo = playbackInfo;
        this.otp = otp;
        this.signature = signature;
        this.metaJson = metaJson;
        this.listener = listener;
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadOptions();
                } catch (JSONException | IOException | IllegalArgumentException ex) {
                    VdoUtils.logError("DOptF", Log.getStackTraceString(ex));
                    // UnsupportedEncodingException is also an IOException, so it must be tested
                    // here to map to 3100 rather than 5124.
                    int errorCode =
                            (ex instanceof JSONException || ex instanceof IllegalArgumentException || ex instanceof UnsupportedEncodingException)
                                    ? 3100
                                    : 5124;
                    notifyError(
                            new MediaLoadError(errorCode, ErrorMessages.getMessage(errorCode), -1),
                            ex);
                }
            }
        });
    }
}
