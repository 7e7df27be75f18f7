package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaCryptoException;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;

import com.google.android.a.ac;
import com.google.android.a.h.x;
import com.google.android.a.h.y;
import com.google.android.a.h_2;
import com.google.android.a.l.w;
import com.google.android.a.l_2;
import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.media.meta.ErrorMessages;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.session.EventSink;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player for DASH sources, streamed or stored offline.
 */

public final class DashPlayer extends BaseExoPlayer {

    /**
     * One meter shared by every instance, used both by the adaptive track selection factory and by
     * the subtitle-capable streaming data sources.
     */
    private static final com.google.android.a.k.l bandwidthMeter = new com.google.android.a.k.l();
    /**
     * One manager for the whole process; notifyReady installs it as the default cookie handler
     * only when none is set yet.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // Cookies are kept only when they come from the host that set them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    private String manifestUrl;
    private String licenseUrl2;
    private byte[] offlineKey;

    /**
     * Called with the raw license response text on each license fetch of the streaming path.
     */
    private WrappedLicenseCallback.TokenCallback tagListener = new WrappedLicenseCallback.TokenCallback() {
        @Override
        public void onResponse(final String licResponse) {
            // Drops responses that arrive after release, so no annotations or tags reach a
            // torn-down player.
            if (released) {
                return;
            }
            // Annotations and tags are parsed in separate try blocks, so a bad annotation still
            // lets the tags be sent and the reverse.
            try {
                handleAnnotations(licResponse);
            } catch (Exception e) {
                PlayerUtils.logError("VdoDash", Log.getStackTraceString(e));
            }
            try {
                JSONObject resp = new JSONObject(licResponse);
                if (resp.has("tags")) {
                    PlayerEvents.sendUserTags(statsReporter, resp.getString("tags"));
                }
            } catch (Exception e) {
                PlayerUtils.logError("VdoDash", Log.getStackTraceString(e));
            }
        }
    };

    /**
     * Construction only stores references; the source is set up later in prepareSource and
     * startPlayback.
     */
    public DashPlayer(Context context, SurfaceView surface, EventSink eventReporter) {
        super(context, surface, eventReporter);
    }

    /**
     * Turns a DRM session failure into a player error code for ErrorMessages. With no cause, or an
     * unmatched cause, the result is 1250.
     */
    private static int mapDrmError(com.google.android.a.d.f_2.a_2 rendererException) {
        Throwable cause = rendererException.getCause();
        if (cause == null) {
            return 1250;
        }
        // Each platform exception class is checked only from the API level that added it, so older
        // devices never evaluate instanceof against a class they lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cause instanceof
                NotProvisionedException) {
            return 1253;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && cause instanceof
                ResourceBusyException) {
            return 6161;
        } else if (cause instanceof WrappedLicenseCallback.LicenseException) {
            WrappedLicenseCallback.LicenseException exc = (WrappedLicenseCallback.LicenseException)
                    cause;
            // A type of 2 picks the first code of each pair below, any other type the second.
            boolean isSrcFailed = exc.type == 2;
            Throwable boxedException = cause.getCause();
            // An HTTP response code carried by the wrapped exception wins over the errorCode and
            // httpStatus fields of the license exception.
            if (boxedException != null && boxedException instanceof com.google.android.a.k.r.e_2) {
                com.google.android.a.k.r.e_2 invRespCodeExc = (com.google.android.a.k.r.e_2)
                        boxedException;
                if (invRespCodeExc.responseCode >= 400 && invRespCodeExc.responseCode < 500) {
                    return isSrcFailed? 2005 : 6178;
                } else if (invRespCodeExc.responseCode >= 500 && invRespCodeExc.responseCode < 600) {
                    return isSrcFailed? 5152 : 6179;
                }
                // Response codes outside 400–599 fall back to the generic pair.
                return isSrcFailed? 5150 : 6177;
            }
            else if (boxedException != null && boxedException instanceof IOException) {
                return isSrcFailed? 5151 : 6177;
            } else if (exc.errorCode > 0) {
                return exc.errorCode;
            } else if (exc.httpStatus >= 400 && exc.httpStatus < 500) {
                return isSrcFailed? 2005 : 6178;
            } else if (exc.httpStatus >= 500 && exc.httpStatus < 600) {
                return isSrcFailed? 5152 : 6179;
            }
            return isSrcFailed? 5150 : 6177;
        } else if (cause instanceof MediaCryptoException) {
            return 6163;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cause
                instanceof DeniedByServerException) {
            return 6164;
        } else if (cause instanceof com.google.android.a.d.n) {
            return 6187;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP  && cause instanceof
                MediaDrm.MediaDrmStateException) {
            return 6156;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cause instanceof
                MediaDrmResetException) {
            return 6157;
        } else if (cause instanceof IllegalStateException) {
            String msg = cause.getMessage();
            // This one message gets the same 1250 as an unknown cause; every other
            // IllegalStateException gets 6155.
            if (msg != null && msg.contains("Media does not support uuid")) {
                return 1250;
            }
            return 6155;
        }
        return 1250;
    }

    @Override
    protected PlayerError createError(com.google.android.a.f_2 exoError) {
        String errorSrc;
        int errorCode;
        Exception exc = null;
        String reqUrl = null;
        // Stays -1 unless the source exception carries an HTTP response code; -1 falls into the
        // non-4xx/5xx branches.
        int rCode = -1;
        switch (exoError.type) {
            case 0:
                errorSrc = "source";
                exc = exoError.a();
                if (exc != null && exc instanceof com.google.android.a.k.r.c_2) {
                    try {
                        reqUrl = ((com.google.android.a.k.r.c_2) exc).dataSpec.a.toString();
                    } catch (NullPointerException ignored) {}
                    if (exc instanceof com.google.android.a.k.r.e_2) {
                        rCode = ((com.google.android.a.k.r.e_2) exc).responseCode;
                    }
                    // Any request URL containing "mpd" is counted as a manifest request (513x
                    // codes); all others get the 511x codes.
                    if (reqUrl != null && reqUrl.contains("mpd")) {
                        if (rCode >= 400 && rCode < 500) {
                            errorCode = 5132;
                        } else if (rCode >= 500 && rCode < 600) {
                            errorCode = 5133;
                        } else {
                            errorCode = 5130;
                        }
                    } else {
                        if (rCode >= 400 && rCode < 500) {
                            errorCode = 5112;
                        } else if (rCode >= 500 && rCode < 600) {
                            errorCode = 5113;
                        } else {
                            errorCode = 5110;
                        }
                    }
                } else if (exc != null && exc instanceof com.google.android.a.s) {
                    errorCode = 6130;
                } else {
                    errorCode = 5110;
                }
                break;
            case 1:
                errorSrc = "renderer";
                exc = exoError.b();
                if (exc != null && exc instanceof com.google.android.a.d.f_2.a_2) {
                    errorCode = mapDrmError(((com.google.android.a.d.f_2.a_2) exc));
                } else if (exc != null && exc instanceof MediaCodec.CryptoException) {
                    errorCode = mapCryptoError(((MediaCodec.CryptoException) exc));
                } else {
                    errorCode = 6120;
                }
                break;
            default:
                errorSrc = "unexpected";
                exc = exoError.c();
                errorCode = 6101;
        }
        // Only the stack trace text of the cause is kept in the ResponseInfo, and only when a
        // cause exists.
        String errorDetails = exc != null ? Log.getStackTraceString(exc) : null;
        ResponseInfo responseInfo = new ResponseInfo(errorSrc, rCode, reqUrl, errorDetails);
        PlayerUtils.logError("VdoDash", "epError: " + responseInfo.toString() + "--" + Log
                .getStackTraceString(exoError));
        String errorMsg = ErrorMessages.getMessage(errorCode);
        return new PlayerError(errorCode, errorMsg, responseInfo);
    }

    @Override
    protected void setQualityListener(TrackInfo trackInfo) throws NullPointerException {
        if (exoPlayer == null || trackSelector == null) {
            return;
        }
        com.google.android.a.j.c_2.d_2 paramsBuilder;
        if (trackInfo == TrackInfo.TEXT_OFF) {
            int textGroupIdx = -1;
            // No break: when several indices return 3, the last one is used.
            for (int i = 0; i < exoPlayer.o(); i++) {
                if (exoPlayer.a(i) == 3) {
                    textGroupIdx = i;
                }
            }
            if (textGroupIdx >= 0) {
                com.google.android.a.j.c_2.d_2 p = trackSelector.b();
                paramsBuilder = p.a(textGroupIdx, true);
                trackSelector.a(paramsBuilder);
            }
            return;
        }
        if (trackInfo == TrackInfo.VIDEO_DEFAULT) {
            int vRG = -1;
            for (int i = 0; i < exoPlayer.o(); i++) {
                if (exoPlayer.a(i) == 2) {
                    vRG = i;
                }
            }
            if (vRG >= 0) {
                com.google.android.a.j.c_2.d_2 p = trackSelector.b();
                paramsBuilder = p.a(vRG);
                trackSelector.a(paramsBuilder);
            }
            return;
        }
        // The packed index holds renderer, group and track positions, the same three values
        // queryVideoTracks and queryAudioTracks pass to createTrackInfo.
        int qualityRG = PlayerUtils.getFirstIndex(trackInfo.packedIndex);
        int qualityG = PlayerUtils.getSecondIndex(trackInfo.packedIndex);
        int qualityT = PlayerUtils.getThirdIndex(trackInfo.packedIndex);
        // A negative part means the TrackInfo was not built from a real track, so the selection is
        // left as it is.
        if (qualityRG < 0 || qualityG < 0 || qualityT < 0) {
            PlayerUtils.logError("VdoDash", String.format(Locale.US, "bad index + [%d, %d, %d]",
                    qualityRG, qualityG, qualityT));
            return;
        }
        com.google.android.a.j.e_2.a_2 mappedTrackInfo = trackSelector.c();
        if (mappedTrackInfo == null) {
            return;
        }
        y qualityTrack = mappedTrackInfo.b(qualityRG);
        com.google.android.a.j.c_2.e_2 qualityTrackIdx = new com.google.android.a.j.c_2.e_2(qualityG, qualityT);
        paramsBuilder = trackSelector.b();
        // The renderer flag is set to false before the override is applied, so a renderer that
        // TEXT_OFF changed is turned back on.
        paramsBuilder = paramsBuilder.a(qualityRG, false);
        paramsBuilder = paramsBuilder.a(qualityRG, qualityTrack, qualityTrackIdx);
        trackSelector.a(paramsBuilder);
    }

    /**
     * Unknown CryptoException codes all map to 6196.
     */
    private static int mapCryptoError(MediaCodec.CryptoException e) {
        switch (e.getErrorCode()) {
            case MediaCodec.CryptoException.ERROR_NO_KEY:
                return 6190;
            case MediaCodec.CryptoException.ERROR_KEY_EXPIRED:
                return 6191;
            case MediaCodec.CryptoException.ERROR_RESOURCE_BUSY:
                return 6192;
            case MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION:
                return 6193;
            case MediaCodec.CryptoException.ERROR_SESSION_NOT_OPENED:
                return 6194;
            default:
                return 6196;
        }
    }

    @Override
    protected void prepareSource(InternalPlayer.SourceRequest source) {
        String baseUrl;
        // parse metadata
        try {
            parseMetadata(source.payload);
            MediaMetadata metadata = new MediaMetadata(source.payload);
            try {
                // Cleared first so entries from an earlier source are never reused; offline
                // sources keep an empty playlist.
                playlist.clear();
                if (!source.request.offline) {
                    metadata.readPlaylist(playlist);
                }
            } catch (JSONException e) {
                PlayerUtils.logError("VdoDash", Log.getStackTraceString(e));
            }
            if (!source.request.offline) {
                manifestUrl = metadata.getUrl("dash");
            }
            baseUrl = metadata.getBaseUrl();
        } catch (JSONException | NumberFormatException e) {
            PlayerUtils.logError("VdoDash", Log.getStackTraceString(e));
            String errorMessage = ErrorMessages.getMessage(3100);
            ResponseInfo ri = new ResponseInfo(e.getClass().getSimpleName(), -1, null, e
                    .getMessage());
            PlayerError errorObj = new PlayerError(3100, errorMessage,
                    ri);
            Message msg = handler.obtainMessage(2, errorObj);
            msg.sendToTarget();
            return;
        }

        // Offline sources read the manifest path and the base64 key (default flags) from the JSON
        // in source.label; a missing label or a bad key gives error 4101.
        if (source.request.offline) {
            try {
                contentId = source.request.contentId;
                licenseUrl2 = baseUrl;
                manifestUrl = new JSONObject(source.label).getString("ext_manf");
                offlineKey = Base64.decode(new JSONObject(source.label).getString("ext_k"), 0);
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                PlayerUtils.logError("VdoDash", Log.getStackTraceString(e));
                String errorMessage = ErrorMessages.getMessage(4101);
                ResponseInfo ri = new ResponseInfo(e.getClass().getSimpleName(), -1, null, e
                        .getMessage());
                PlayerError errorObj = new PlayerError(4101,
                        errorMessage, ri);
                Message msg = handler.obtainMessage(2, errorObj);
                msg.sendToTarget();
                return;
            }
        } else {
            try {
                contentId = PlayerUtils.decodeVideoId(source.request.url);
                // Streaming license requests go to the URL cut before "/wv"; a base URL without
                // "/wv" throws here and yields 4101.
                licenseUrl2 = extractBaseUrl(baseUrl);
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                PlayerUtils.logError("VdoDash", Log.getStackTraceString(e));
                String errorMessage = ErrorMessages.getMessage(4101);
                ResponseInfo ri = new ResponseInfo(e.getClass().getSimpleName(), -1, null, e
                        .getMessage());
                PlayerError errorObj = new PlayerError(4101,
                        errorMessage, ri);
                Message msg = handler.obtainMessage(2, errorObj);
                msg.sendToTarget();
                return;
            }
        }

        PlayerUtils.logDebug("VdoDash", "[" + manifestUrl + ", " + licenseUrl2 + "]");
        drmInfo = new ContentInfo(1, contentId, licenseUrl, sessionId,
                retryCount);
        notifyReady();
        Message msg = handler.obtainMessage(51);
        msg.sendToTarget();
    }

    private void parseMetadata(String metaJson) throws JSONException,
            NumberFormatException {
        JSONObject metaObj = new JSONObject(metaJson);
        licenseUrl = metaObj.getString("title");
        // "NA" stands in when the field is absent.
        sessionId = metaObj.has("description")? metaObj.getString("description") : "NA";
        // The value is scaled by 1000, e.g. "30" gives 30000.
        retryCount = Integer.parseInt(metaObj.getString("duration")) * 1000;
    }

    @Override
    public void stop() {
        // The source-specific fields are cleared so the next prepareSource must fill them again
        // before startPlayback.
        super.stop();
        manifestUrl = null;
        licenseUrl2 = null;
        offlineKey = null;
    }

    private void handleAnnotations(String licResponse) throws JSONException,
            UnsupportedEncodingException {
        JSONObject resp = new JSONObject(licResponse);
        if (!resp.has("annotationCode")) {
            return;
        }
        String annotationCode = resp.getString("annotationCode");
        final TextWatermark[] watermarks = PlayerUtils.parseWatermarks(new String(Base64.decode
                (annotationCode, Base64.NO_WRAP), "UTF-8"));
        if (watermarks == null || watermarks.length == 0) {
            return;
        }
        // Delivery goes through the handler; errorListener is read when the runnable runs, so a
        // listener cleared meanwhile is skipped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                InternalPlayer.AnnotationListener listener = errorListener;
                if (listener != null) {
                    listener.onAnnotations(watermarks);
                }
            }
        });
    }

    // keeps only the part of the URL before the "/wv" path segment
    private static String extractBaseUrl(String url) {
        int wvIdx = url.indexOf("/wv");
        if (wvIdx < 0) {
            throw new IllegalArgumentException();
        }
        return url.substring(0, wvIdx);
    }

    private void notifyReady() {
        // An existing default handler is never replaced.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void startPlayback() throws com.google.android.a.d.q {
        com.google.android.a.j.a_2.a_3 trackSelectFact = new com.google.android.a.j.a_2.a_3(bandwidthMeter);
        trackSelector = new com.google.android.a.j.c_2(trackSelectFact);
        String audioTrack = currentSource.request.audioLanguage;
        String sessionId = currentSource.tag;
        // A tag other than null or "none" takes precedence; the audio language is used only when
        // no such tag is present.
        if (sessionId != null && !sessionId.equals("none")) {
            trackSelector.a(trackSelector.a().a().a(sessionId).a());
        } else if (!PlayerUtils.isNullOrEmpty(audioTrack)) {
            trackSelector.a(trackSelector.a().a().a(audioTrack).a());
        }
        String userAgent = PlayerUtils.getUserAgent(context);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        com.google.android.a.h.m baseSource;
        com.google.android.a.d.g<com.google.android.a.d.k> drmSessionManag;
        if (currentSource.request.offline) {
            String path = manifestUrl;
            // Offline manifests are local file paths, so they are wrapped as a file URI instead of
            // parsed as a URL.
            Uri manifestUri = Uri.fromFile(new File(path));
            baseSource = createDashMediaSource(manifestUri, userAgent, mainHandler);
            drmSessionManag = createOfflineSession(offlineKey, licenseUrl2);
        } else {
            Uri manifestUri = Uri.parse(manifestUrl);
            baseSource = createMediaSourceWithSubtitles(manifestUri, userAgent, mainHandler);
            drmSessionManag = createLicenseSession(userAgent, licenseUrl2);
        }

        // Clipping is applied only when a start or an end is set. A non-positive start becomes 0,
        // and an end that is non-positive or equal to Integer.MAX_VALUE becomes Long.MIN_VALUE.
        if (currentSource.request.startSeconds > 0 || currentSource.request.endSeconds > 0) {
            long startUs = currentSource.request.startSeconds > 0 ? currentSource.request
                    .startSeconds * 1000 : 0L;
            long endUs = currentSource.request.endSeconds > 0
                    && currentSource.request.endSeconds < Integer.MAX_VALUE ? currentSource
                    .request.endSeconds * 1000 : Long.MIN_VALUE;
            baseSource = new com.google.android.a.h.d_2(baseSource, startUs, endUs);
        }

        com.google.android.a.e_2 renderersFactory = new com.google.android.a.e_2(context,
                drmSessionManag, 0);
        ac exoPlayerLocal = com.google.android
                .a.h_2.a(renderersFactory, trackSelector);
        exoPlayerLocal.a(playerEventListener);
        exoPlayerLocal.a(surfaceView);
        exoPlayerLocal.a(textOutput);
        exoPlayerLocal.a(videoListener);
        exoPlayerLocal.a(decoderListener);
        // The player is published only after all listeners and the surface are attached.
        exoPlayer = exoPlayerLocal;
        // currentSource.type holds the restore position in milliseconds; values of zero or below
        // mean no restore.
        final int seekMs = currentSource.type;
        if (seekMs > 0) {
            PlayerUtils.logDebug("VdoDash", "restore to " + seekMs);
            // The seek is issued before the source is handed over, and the flag passed next is
            // true only when no restore position was set.
            exoPlayerLocal.a((long) seekMs);
        }
        exoPlayerLocal.a(baseSource, seekMs <= 0, false);
    }

    /********************
     * DASH - Media Source
     ******************/
    private com.google.android.a.h.m createDashMediaSource(Uri manifestUri, String userAgent, Handler
            mainHandler) {
        com.google.android.a.k.g.a_2 dataSourceFactory = createDataSourceFactory(userAgent);
        return new com.google.android.a.h.c.d_2(manifestUri,
                dataSourceFactory, new com.google.android.a.h.c.h.a_2(createDataSourceFactory(userAgent)), mainHandler,
                sourceEventListener);
    }

    private com.google.android.a.h.m createMediaSourceWithSubtitles(Uri manifestUri, String
            userAgent, Handler mainHandler) {
        com.google.android.a.k.p httpDataSourceFactory = new com.google.android.a
                .k.p(userAgent);
        com.google.android.a.k.n dsf = new com.google.android.a.k.n(context,
                bandwidthMeter, new com.google.android.a.k.p(userAgent, bandwidthMeter));
        com.google.android.a.h.c.d_2 dashMediaSource = new com.google.android.a.h.c.d_2(manifestUri,
                httpDataSourceFactory, new com.google.android.a.h.c.h.a_2(dsf), mainHandler, sourceEventListener);
        // Without playlist entries the DASH source is returned on its own.
        if (playlist.isEmpty()) {
            return dashMediaSource;
        }
        try {
            List<com.google.android.a.h.m> subsList = new ArrayList<>();
            for (MediaMetadata.PlaylistItem subMeta : playlist) {
                // Every playlist entry is treated as a WebVTT track labelled with its label.
                l_2 subType = l_2.a(null,
                        "text/vtt", 0, subMeta.label);
                Uri subUri = Uri.parse(subMeta.url);
                com.google.android.a.h.w subItem = new com.google.android.a.h.w(subUri,
                        httpDataSourceFactory, subType, -9223372036854775807L);
                subsList.add(subItem);
            }
            com.google.android.a.h.m[] mediaSources = new com.google.android.a.h.m[subsList.size() + 1];
            // The DASH source is always first, with subtitles after it in playlist order.
            mediaSources[0] = dashMediaSource;
            for (int i = 0; i < subsList.size(); i++) {
                mediaSources[i + 1] = subsList.get(i);
            }
            return new com.google.android.a.h.p(mediaSources);
        } catch (Exception e) {
            PlayerUtils.logError("VdoDash", Log.getStackTraceString(e));
            return dashMediaSource;
        }
    }

    private com.google.android.a.k.g.a_2 createDataSourceFactory(String userAgent) {
        com.google.android.a.k.n dsf = new
                com.google.android.a.k.n(context, userAgent);
        return dsf;
    }

    /********************
     * DRM Session
     ******************/

    private com.google.android.a.d.g<com.google.android.a.d.k> createLicenseSession(
            String userAgent, String drmUrl) throws com.google.android.a.d.q {
        // Returns null when w.a is below 18; the renderers factory then gets no DRM session
        // manager.
        if (w.a < 18) {
            return null;
        }
        UUID uuid = com.google.android.a.b_2.e;
        com.google.android.a.d.m drmCallback =
                new com.google.android.a.d.m(drmUrl, true,
                        new com.google.android.a.k.p(
                userAgent, null));
        // The token callback passed here routes license responses to tagListener for annotations
        // and tags.
        WrappedLicenseCallback wrappedCallback =
                new WrappedLicenseCallback(true, currentSource.request, drmUrl, drmCallback,
                        tagListener);
        return new com.google.android.a.d.d_2<>(uuid, com.google.android.a.d.l.a(uuid), wrappedCallback, null,
                null, null);
    }

    private com.google.android.a.d.g<com.google.android.a.d.k> createOfflineSession(
            byte[] initData, String drmUrl) throws com.google.android.a.d.q {
        if (w.a < 18) {
            return null;
        }
        UUID uuid = com.google.android.a.b_2.e;
        com.google.android.a.d.m drmCallback0 =
                new com.google.android.a.d.m(drmUrl, true, new
                        com.google.android.a.k.p("NA", null));
        // No token callback is passed here, unlike the streaming path.
        WrappedLicenseCallback wrappedCallback =
                new WrappedLicenseCallback(true, currentSource.request, drmUrl, drmCallback0);
        com.google.android.a.d.d_2<com.google.android.a.d.k> offlineManag = new com.google.android.a.d.d_2<>(uuid,
                com.google.android.a.d.l.a(uuid), wrappedCallback, null, null, null);
        // The decoded offline key is handed to the manager before it is returned.
        offlineManag.a(0, initData);
        return offlineManag;
    }

    /*******************
     * Data and Tracks
     ******************/

    @Override
    protected TrackInfo[] queryVideoTracks() {
        if (exoPlayer == null || trackSelector == null) {
            return new TrackInfo[0];
        }
        com.google.android.a.j.e_2.a_2 mappedTrackInfo = trackSelector.c();
        if (mappedTrackInfo == null) {
            return new TrackInfo[0];
        }
        List<TrackInfo> trackList = new ArrayList<>();
        // iterate over all renderers
        for (int rendererIdx = 0; rendererIdx < mappedTrackInfo.a(); rendererIdx++) {
            y tgArray = mappedTrackInfo.b(rendererIdx);
            int trackType = exoPlayer.a(rendererIdx);
            // iterate over all trackgroups
            for (int groupIdx = 0; groupIdx < tgArray.b; groupIdx++) {
                x tGroup = tgArray.a(groupIdx);
                // iterate over all tracks
                for (int trackIdx = 0; trackIdx < tGroup.a; trackIdx ++) {
                    int fmt = mappedTrackInfo.a(rendererIdx, groupIdx, trackIdx);
                    // Only tracks for which mappedTrackInfo.a returns 4 are listed.
                    if (fmt == 4) {
                        PlayerUtils.logDebug("VdoDash", "making track [" + rendererIdx + ", "
                                + groupIdx + ", " + trackIdx + "] (" + trackType + ")");
                        trackList.add(PlayerUtils.createTrackInfo(rendererIdx, groupIdx,
                                trackIdx, trackType, tGroup.a(trackIdx)));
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
        com.google.android.a.j.g tInfo = exoPlayer.p();
        com.google.android.a.j.e_2.a_2 tSelectInfo = trackSelector.c();
        if (tInfo == null || tInfo.a == 0 || tSelectInfo == null) {
            return new TrackInfo[0];
        }
        List<TrackInfo> infoList = new ArrayList<>();
        for (int r = 0; r < tSelectInfo.a(); r++) {
            PlayerUtils.logDebug("VdoDash", "r " + r);
            com.google.android.a.j.f_2 fGrp = tInfo.a(r);
            if (fGrp == null) {
                continue;
            }
            y traGroup = tSelectInfo.b(r);
            // A -1 means the selected group is not among the mapped groups for this renderer, so
            // that renderer is skipped.
            int t = traGroup.a(fGrp.f());
            if (t == -1) {
                PlayerUtils.logError("VdoDash", "unexpected tg");
                continue;
            }
            l_2 fInfo = fGrp.h();
            infoList.add(PlayerUtils.createTrackInfo(r, t,
                    fGrp.i(), exoPlayer.a(r), fInfo));
        }
        return infoList.toArray(new TrackInfo[infoList.size()]);
    }

}
