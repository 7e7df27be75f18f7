package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.a.ac;
import com.google.android.a.h.x;
import com.google.android.a.h.y;
import com.google.android.a.h_2;
import com.google.android.a.l_2;

import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.media.util.ErrorMessages;
import com.ralronia.aegis.media.util.MediaMetadata;
import com.ralronia.aegis.session.EventSink;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player for HLS sources. A meta call on its own network thread resolves the media URL and content
 * info, and startPlayback then builds the selector, player and source. Results reach the base
 * handler as message 51 on success, or message 2 carrying a PlayerError.
 */
public final class HlsPlayer extends BaseExoPlayer {

    private final HandlerThread networkThread;
    private final Handler networkHandler;

    private String mediaUrl;
    private String metaJson;

    public HlsPlayer(Context context, SurfaceView surfaceView, EventSink reporter) {
        super(context, surfaceView, reporter);
        // This thread lives as long as the object and is quit only in release().
        this.networkThread = new HandlerThread("VdoHls:NetworkThread");
        this.networkThread.start();
        this.networkHandler = new Handler(networkThread.getLooper());
    }

    @Override
    protected void prepareSource(final PlayerCallbacks.SourceRequest source) {

        // Clear first so captions from the previous source are not kept. When captions are skipped
        // or the payload fails to parse, the playlist stays empty and buildSource returns the HLS
        // source alone.
        playlist.clear();
        try {
            if (!source.request.skipCaptions) {
                new MediaMetadata(source.payload).fillPlaylist(playlist);
            }
        } catch (JSONException e) {
            // A bad caption payload is only logged, and playback goes on without side captions.
            VdoUtils.logError("VdoHls", Log.getStackTraceString(e));
        }
        // This must run before the meta fetch, because storeCookies casts the default
        // CookieHandler to CookieManager.
        notifyReady();
        // Network I/O stays on networkThread, and outcomes return only as handler messages.
        networkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMeta(source.request.token);
                } catch (IOException ioe) {
                    VdoUtils.logError("VdoHls", "meta data error: " + Log.getStackTraceString(ioe));
                    // I/O failures map to 5124 and JSON failures to 3100. The -1 marks that no
                    // HTTP status exists.
                    String message = ErrorMessages.getMessage(5124);
                    ResponseInfo ri = new ResponseInfo("IOException", -1, null, ioe.getMessage());
                    final PlayerError error = new PlayerError(5124, message, ri);
                    handler.obtainMessage(2, error).sendToTarget();
                } catch (JSONException je) {
                    VdoUtils.logError("VdoHls", "meta data error: " + Log.getStackTraceString(je));
                    String message = ErrorMessages.getMessage(3100);
                    ResponseInfo ri = new ResponseInfo("JSONException", -1, null, je.getMessage());
                    final PlayerError error = new PlayerError(3100, message, ri);
                    handler.obtainMessage(2, error).sendToTarget();
                }
            }
        });
    }

    /**
     * Runs on networkThread. It sends exactly one message when it returns normally. When it
     * throws, it sends nothing and the caller reports the error.
     */
    private void fetchMeta(String token) throws IOException, JSONException {
        String metaServerUrl = "https://cdn.example/a/?p=hls&o=" + token;
        HttpURLConnection connection =
                (HttpURLConnection) new URL(metaServerUrl)
                .openConnection();
        connection.setRequestMethod("GET");
        int responseCode = connection.getResponseCode();
        VdoUtils.logDebug("VdoHls", "response code = " + responseCode);
        Message msg;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader in=new BufferedReader(
                    new InputStreamReader(
                            connection.getInputStream()));
            // Lines are joined without their line breaks before the Base64 decode.
            StringBuffer responseBody = new StringBuffer();

            String line;
            while((line = in.readLine()) != null) {
                responseBody.append(line);
            }

            in.close();
            String response = responseBody.toString();
            // Decodes the bytes with the platform default charset.
            String decodedResponse = new String(Base64.decode(response, Base64.DEFAULT));
            VdoUtils.logDebug("response_decoded", decodedResponse);

            // Assigned before parsing, so it holds the decoded text even if the JSON below turns
            // out invalid.
            metaJson = decodedResponse;

            JSONObject metaJsonObject = new JSONObject(decodedResponse);
            // "url", "id", "title" and "duration" are required, and a missing one throws
            // JSONException. "description" is optional and falls back to "NA".
            String targetUrl = metaJsonObject.getString("url");
            VdoUtils.logDebug("targetUrl", targetUrl);
            mediaUrl = targetUrl;
            contentId = metaJsonObject.getString("id");
            licenseUrl = metaJsonObject.getString("title");
            sessionId = metaJsonObject.has("description") ? metaJsonObject.getString("description") : "NA";
            // "duration" must be an integer string, and it is multiplied by 1000: "90" gives
            // 90000.
            retryCount = Integer.parseInt(metaJsonObject.getString("duration")) * 1000;
            drmInfo = new ContentInfo(1,
                    contentId, licenseUrl, sessionId, retryCount);

            // Annotations and stats reporting are optional, so their failures are logged and do
            // not block message 51.
            try {
                if (metaJsonObject.has("annotations")) {
                    handleAnnotations(metaJsonObject.getString("annotations"));
                }
            } catch (Exception e) {
                VdoUtils.logError("VdoHls", Log.getStackTraceString(e));
            }

            try {
                reportMeta(metaJson);
            } catch (Exception e) {
                VdoUtils.logError("VdoHls", Log.getStackTraceString(e));
            }

            // Cookies are stored before message 51 is sent, so they are in the store when playback
            // starts.
            storeCookies(connection.getHeaderFields());
            msg = handler.obtainMessage(51);
        } else {
            VdoUtils.logDebug("VdoHls", "meta call failed: " + responseCode);
            int error;
            // 4xx maps to 5122 and 5xx to 5123. Anything else, such as 3xx or 204, maps to 5120.
            if (responseCode < 400 || responseCode >= 500) {
                if (responseCode < 500 || responseCode >= 600) {
                    error = 5120;
                } else {
                    error = 5123;
                }
            } else {
                error = 5122;
            }
            String message = ErrorMessages.getMessage(error);
            ResponseInfo ri = new ResponseInfo("metaError", responseCode, metaServerUrl, "metaError");
            final PlayerError e = new PlayerError(error, message, ri);
            msg = handler.obtainMessage(2, e);
        }
        msg.sendToTarget();
    }

    /**
     * Only the first cookie of each Set-Cookie header is kept. It is added with a null URI.
     */
    private void storeCookies(Map<String, List<String>> headerFields) {
        if (headerFields == null) {
            return;
        }
        CookieManager cm = (CookieManager) CookieHandler.getDefault();
        List<String> setCookieHeaders = headerFields.get("Set-Cookie");
        // a response may carry no cookies
        if (setCookieHeaders == null) {
            return;
        }
        for (String header : setCookieHeaders) {
            List<HttpCookie> cookies = HttpCookie.parse(header);
            cm.getCookieStore().add(null, cookies.get(0));
        }
    }

    /**
     * Parsed on the network thread but delivered on the handler's thread. A null or empty result
     * produces no callback.
     */
    private void handleAnnotations(String annotJson) throws JSONException {
        final TextWatermark[] annotations = VdoUtils.parseWatermarks(annotJson);
        if (annotations == null || annotations.length == 0) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read at delivery time, so one cleared in the meantime receives
                // nothing.
                PlayerCallbacks.AnnotationListener al = errorListener;
                if (al != null) {
                    al.onAnnotations(annotations);
                }
            }
        });
    }

    private void reportMeta(String json) {
        EventSink er = statsReporter;
        if (er != null) {
            er.onEvent("hlsMeta", json);
        }
    }

    /**
     * Installs the shared manager only when no default handler exists. It never replaces one set
     * elsewhere.
     */
    private void notifyReady() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    /**
     * Source errors on a URI containing "m3u8" map to 513x, and other source errors to 511x.
     * Within each, 4xx ends in 2, 5xx in 3, and anything else in 0. Renderer errors map to 6120
     * and other types to 6101.
     */
    @Override
    protected PlayerError createError(com.google.android.a.f_2 error) {

        String suffix;
        switch (error.type) {
            case 0:
                suffix = "source";
                break;
            case 1:
                suffix = "renderer";
                break;
            default:
                suffix = "unexpected";
        }

        Exception cause; // of error
        // Stays -1 unless the cause is an e_2. Non-HTTP causes therefore land on 5130 or 5110.
        int responseCode = -1;
        String uri = null;

        int errorCode; // of playerError
        switch (error.type) {
            case 0:
                cause = error.a();
                if (cause != null && cause instanceof com.google.android.a.k.r.c_2) {
                    try {
                        uri = ((com.google.android.a.k.r.c_2) cause)
                                .dataSpec.a.toString();
                    } catch (NullPointerException ex) {
                        // nothing to do
                    }
                    if (cause instanceof com.google.android.a.k.r.e_2) {
                        responseCode = ((com.google.android.a.k.r.e_2) cause).responseCode;
                    }
                    if (uri != null && uri.contains("m3u8")) {
                        if (responseCode >= 400 && responseCode < 500) {
                            errorCode = 5132;
                        } else if (responseCode >= 500 && responseCode < 600) {
                            errorCode = 5133;
                        } else {
                            errorCode = 5130;
                        }
                    } else if (responseCode >= 400 && responseCode < 500) {
                        errorCode = 5112;
                    } else if (responseCode >= 500 && responseCode < 600) {
                        errorCode = 5113;
                    } else {
                        errorCode = 5110;
                    }
                } else if (cause != null && cause instanceof com.google.android.a.s) {
                    errorCode = 6130;
                } else {
                    errorCode = 5110;
                }
                break;
            case 1:
                cause = error.b();
                errorCode = 6120;
                break;
            default:
                cause = error.c();
                errorCode = 6101;
        }

        ResponseInfo epr = new ResponseInfo(suffix, responseCode, uri,
                cause != null ? Log.getStackTraceString(cause) : null);
        VdoUtils.logError("VdoHls", "epError: " + epr.toString() + "--" + Log.getStackTraceString(error));
        String message = ErrorMessages.getMessage(errorCode);
        return new PlayerError(errorCode, message, epr);
    }

    @Override
    protected void startPlayback() throws com.google.android.a.d.q {
        com.google.android.a.k.l bmel = bandwidthMeter;

        // 1.) build track selector
        trackSelector = new com.google.android.a.j.c_2(new com.google.android.a.j.a_2.a_3(bmel));
        // A tag other than null or "none" takes precedence over request.language. If neither is
        // set, the selector keeps its defaults.
        String auth = currentSource.request.language;
        String mcT = currentSource.tag;

        // Initialize the selector with the parameters.
        if (mcT != null && !mcT.equals("none")) {
            trackSelector.a(
                    trackSelector.a().a()
                            .a(mcT)
                            .a());
        } else if (!VdoUtils.isNullOrEmpty(auth)) {
            trackSelector.a(
                    trackSelector.a().a()
                            .a(auth)
                            .a());
        }

        // 2.) Build the player and associated objects to render the video.
        com.google.android.a.c_2 loadControl = new com.google.android.a.c_2();
        ac player;

        player = h_2.a(context, trackSelector, loadControl);
        player.a(playerEventListener);
        player.a(surfaceView);
        player.a(textOutput);
        player.a(videoListener);
        player.a(decoderListener);

        // Stored before the source is built. The track queries return empty arrays while this is
        // null.
        this.exoPlayer = player;

        Uri tmpUri;

        // Requires a prior successful fetchMeta. stop() resets mediaUrl to null.
        tmpUri = Uri.parse(mediaUrl);

        // 3.) Build the media source
        Uri uri = tmpUri;
        Handler mh = new Handler(Looper.getMainLooper());
        com.google.android.a.k.g.a_2 dataSourceFactory =
                new com.google.android.a.k.p(VdoUtils.getUserAgent(context));
        com.google.android.a.h.m mediaSource = buildSource(uri, dataSourceFactory, mh);
        // Start and end are multiplied by 1000: startTime 30 gives 30000. An end that is not
        // positive, or not below Integer.MAX_VALUE, is passed as Long.MIN_VALUE.
        final boolean isClipped =
                currentSource.request.startTime > 0 || currentSource.request.endTime > 0;
        if (isClipped) {
            long s = currentSource.request.startTime > 0 ? currentSource.request.startTime * 1000 : 0;
            long e = currentSource.request.endTime > 0
                    && currentSource.request.endTime < Integer.MAX_VALUE ? currentSource.request.endTime * 1000 : Long.MIN_VALUE;
            mediaSource = new com.google.android.a.h.d_2(mediaSource, s, e);
        }
        // setup done;
        // 4.) restore stored position
        int resumeFrom = currentSource.type;
        if (resumeFrom > 0) {
            VdoUtils.logDebug("VdoHls", "restore to " + resumeFrom);
            player.a((long) resumeFrom);
        }
        // The second argument is false exactly when a position was restored.
        player.a(mediaSource, resumeFrom <= 0, false);
    }

    /**
     * Index 0 is the HLS source, followed by one WebVTT source per playlist item in order. Any
     * failure while building the captions falls back to the HLS source alone.
     */
    private com.google.android.a.h.m buildSource(Uri uri, com.google.android.a.k.g.a_2 dataSourceFactory, Handler mh) {

        com.google.android.a.h.d.j hlsMediaSource = new com.google.android.a.h.d.j(uri, dataSourceFactory,
                mh, sourceEventListener);

        if(playlist.isEmpty()) {
            return hlsMediaSource;
        }

        try {
            // Build the subtitle sources.
            List<com.google.android.a.h.m> textAdapts = new ArrayList<>();

            for (MediaMetadata.PlaylistItem item : playlist) {
                l_2 textFormat = l_2.a(
                        null, "text/vtt", 0, item.language);
                Uri subUri = Uri.parse(item.url);
                com.google.android.a.h.w textSource = new com.google.android.a.h.w(
                        subUri, dataSourceFactory,
                        textFormat, -9223372036854775807L);
                textAdapts.add(textSource);
            }

            // build media source with subtitles.
            int size = textAdapts.size();
            com.google.android.a.h.m[] mediaSources
                    = new com.google.android.a.h.m[size + 1];
            mediaSources[0] = hlsMediaSource;
            for (int c = 0; c < size; c++) {
                mediaSources[c+1] = textAdapts.get(c);
            }
            return new com.google.android.a.h.p(mediaSources);
        } catch (Exception e) {
            VdoUtils.logError("VdoHls", Log.getStackTraceString(e));
        }

        return hlsMediaSource;
    }

    @Override
    protected TrackInfo[] queryVideoTracks() {
        if (exoPlayer == null || trackSelector == null) {
            return new TrackInfo[0];
        }
        com.google.android.a.j.e_2.a_2 tracks = trackSelector.c();
        if (tracks == null) {
            return new TrackInfo[0];
        }

        // collect all applicable track info in a list
        List<TrackInfo> trackList = new ArrayList<>();
        for (int r = 0; r < tracks.a(); r++) {
            y tga = tracks.b(r);
            int type = exoPlayer.a(r);
            for (int g = 0; g < tga.b; g++) {
                x tg = tga.a(g);
                for (int t = 0; t < tg.a; t++) {
                    if (tracks.a(r, g, t) == 4) {
                        // got a track, list it
                        VdoUtils.logDebug("VdoHls", "making track [" + r + ", " + g + ", " + t + "] (" + type + ")");
                        TrackInfo ti = VdoUtils.createTrackInfo(r, g, t, type, tg.a(t));
                        trackList.add(ti);
                    }
                }
            }
        }

        return trackList.toArray(new TrackInfo[trackList.size()]);
    }

    @Override
    protected TrackInfo[] queryAudioTracks() {

        if (exoPlayer == null || trackSelector == null) {
            return new TrackInfo[0];
        }

        com.google.android.a.j.g tsd = exoPlayer.p();
        com.google.android.a.j.e_2.a_2 tracks = trackSelector.c();
        if (tsd == null || tsd.a == 0) {
            return new TrackInfo[0];
        }

        if (tracks == null) {
            return new TrackInfo[0];
        }

        List<TrackInfo> tiList = new ArrayList<>();
        for (int r = 0; r < tracks.a(); r++) {
            VdoUtils.logDebug("VdoHls", "r " + r);
            com.google.android.a.j.f_2 trackGroupInfo = tsd.a(r);
            if (trackGroupInfo == null) {
                continue;
            }
            y tga = tracks.b(r);
            int g = tga.a(trackGroupInfo.f());
            if (g == -1) {
                VdoUtils.logError("VdoHls", "unexpected tg");
                continue;
            }
            int t =  trackGroupInfo.i();
            l_2 format = trackGroupInfo.h();
            int type = exoPlayer.a(r);
            TrackInfo ti = VdoUtils.createTrackInfo(r, g, t, type, format);
            tiList.add(ti);
        }

        return tiList.toArray(new TrackInfo[tiList.size()]);
    }

    @Override
    protected void setQualityListener(TrackInfo qualityInfo) throws NullPointerException {

        if (exoPlayer == null || trackSelector == null) {
            return;
        }

        if (qualityInfo == TrackInfo.CAPTIONS_OFF) {
            int type = -1;
            // find the text renderer (type 3)
            for (int r = 0; r < exoPlayer.o(); r++) {
                int t = exoPlayer.a(r);
                if (t == 3) {
                    type = r;
                }
            }
            if (type >= 0) {
                com.google.android.a.j.c_2.d_2 p = trackSelector.b();
                p = p.a(type, true);
                trackSelector.a(p);
            }
            return;
        } else if (qualityInfo == TrackInfo.NONE) {
            // not expected
            return;
        }


        int r = VdoUtils.getFirstIndex(qualityInfo.id);
        int tg = VdoUtils.getSecondIndex(qualityInfo.id);
        int t = VdoUtils.getThirdIndex(qualityInfo.id);

        if (r < 0 || tg < 0 || t < 0) {
            VdoUtils.logError("VdoHls", String.format(
                    Locale.US, "bad index + [%d, %d, %d]",
                    r, tg, t));
            return;
        }

        com.google.android.a.j.e_2.a_2 tracks = trackSelector.c();
        if (tracks == null) {
            return;
        }

        y tra = tracks.b(r);
        com.google.android.a.j.c_2.e_2 tgao = new com.google.android.a.j.c_2.e_2(tg, t);
        com.google.android.a.j.c_2.d_2 p;
        // Re-enables renderer r before applying the override for group tg, track t.
        p = trackSelector.b().a(r, false);
        p = p.a(r, tra, tgao);
        trackSelector.a(p);
    }

    @Override
    public void stop() {
        // Clearing these forces a fresh meta fetch before the next playback.
        super.stop();
        mediaUrl = null;
        metaJson = null;
    }

    @Override
    public void release() {
        super.release();
        // Quitting the looper is final, so the player cannot be reused after release().
        networkThread.quit();
    }

    /**
     * Static and shared by all instances. The policy is set once at class load.
     */
    private static final CookieManager cookieManager = new CookieManager();
    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Static, so bandwidth estimates carry over between player instances.
     */
    private static final com.google.android.a.k.l bandwidthMeter
            = new com.google.android.a.k.l();
}
