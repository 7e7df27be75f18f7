/*
 * Plays Widevine-protected DASH content through ExoPlayer, either streamed from a manifest URL or
 * read from a stored manifest file with a saved offline key. prepareSource must run first. It
 * reads the title, duration, subtitle playlist and URLs from the source's JSON payload. It then
 * posts message 51 to the handler, or a PlayerError if something fails. startPlayback then builds
 * the track selector, media source, DRM session manager and SimpleExoPlayer from the fields
 * prepareSource stored. Streamed license responses pass through tagListener, which forwards
 * watermark annotations and user tags. createError turns ExoPlayer failures into numeric codes
 * with request details, and the track methods address each track by its renderer, group and track
 * index.
 */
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

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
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
     * Static, so every DashPlayer instance uses this one meter. It is given to each
     * SimpleExoPlayer and to the chunk data sources of streamed playback, so its bandwidth
     * estimate carries over from one player to the next.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * One manager for the whole process; installCookieHandler installs it as the default cookie handler
     * only when none is set yet.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER accepts a cookie only when its domain matches the server that
        // sent it.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * For streamed sources this is the "dash" URL from the metadata. For offline sources it is a
     * local file path taken from "ext_manf" in the source label. startPlayback reads it and stop
     * clears it.
     */
    private String manifestUrl;
    /**
     * Online, this is the metadata base URL cut before "/wv". Offline, it is the metadata base URL
     * unchanged. Both DRM session builders use it as the license server URL.
     */
    private String licenseUrl;
    /**
     * Set only for offline sources: the Base64-decoded "ext_k" value that createOfflineSession
     * passes to the session manager as init data.
     */
    private byte[] offlineKey;

    /**
     * Receives each license response body from the WrappedLicenseCallback built in
     * createLicenseSession, so only streamed playback reaches it.
     */
    private WrappedLicenseCallback.TokenCallback tagListener = new WrappedLicenseCallback.TokenCallback() {
        @Override
        public void onResponse(final String licResponse) {
            // Responses that arrive after release are dropped.
            if (released) {
                return;
            }
            // The two steps sit in separate try blocks, so a malformed annotation payload does not
            // stop the tags from being sent, and the reverse.
            try {
                handleAnnotations(licResponse);
            } catch (Exception e) {
                VdoUtils.logError("VdoDash", Log.getStackTraceString(e));
            }
            try {
                JSONObject resp = new JSONObject(licResponse);
                if (resp.has("tags")) {
                    PlayerEvents.sendUserTags(statsReporter, resp.getString("tags"));
                }
            } catch (Exception e) {
                VdoUtils.logError("VdoDash", Log.getStackTraceString(e));
            }
        }
    };

    public DashPlayer(Context context, SurfaceView surface, EventSink eventReporter) {
        super(context, surface, eventReporter);
    }

    /**
     * The checks run in order and the first match wins. An absent or unrecognised cause falls
     * through to 1250.
     */
    private static int mapDrmError(DrmSession.DrmSessionException rendererException) {
        Throwable cause = rendererException.getCause();
        // A license failure arrives as the cause of the callback exception.
        if (cause instanceof MediaDrmCallbackException && cause.getCause() instanceof WrappedLicenseCallback.LicenseException) {
            cause = cause.getCause();
        }
        if (cause == null) {
            return 1250;
        }
        // Each SDK check guards an instanceof against a framework class that exists only from that
        // API level: NotProvisionedException from 18, ResourceBusyException from 19,
        // MediaDrmStateException from 21 and MediaDrmResetException from 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cause instanceof
                NotProvisionedException) {
            return 1253;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && cause instanceof
                ResourceBusyException) {
            return 6161;
        } else if (cause instanceof WrappedLicenseCallback.LicenseException) {
            WrappedLicenseCallback.LicenseException exc = (WrappedLicenseCallback.LicenseException)
                    cause;
            // When type is 2, each pair below yields its first code; any other type yields the
            // second.
            boolean isSrcFailed = exc.type == 2;
            Throwable boxedException = cause.getCause();
            // An HTTP status carried by the wrapped cause takes priority over the exception's own
            // fields. Example: a 403 gives 2005 when type is 2 and 6178 otherwise. A status
            // outside 400–599, such as 302, gives 5150 or 6177.
            if (boxedException != null && boxedException instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException invRespCodeExc = (HttpDataSource.InvalidResponseCodeException)
                        boxedException;
                if (invRespCodeExc.responseCode >= 400 && invRespCodeExc.responseCode < 500) {
                    return isSrcFailed? 2005 : 6178;
                } else if (invRespCodeExc.responseCode >= 500 && invRespCodeExc.responseCode < 600) {
                    return isSrcFailed? 5152 : 6179;
                }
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
        } else if (cause instanceof KeysExpiredException) {
            return 6187;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP  && cause instanceof
                MediaDrm.MediaDrmStateException) {
            return 6156;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cause instanceof
                MediaDrmResetException) {
            return 6157;
        } else if (cause instanceof IllegalStateException) {
            // A "Media does not support uuid" message returns 1250, the same as an absent cause.
            // Any other state error returns 6155.
            String msg = cause.getMessage();
            if (msg != null && msg.contains("Media does not support uuid")) {
                return 1250;
            }
            return 6155;
        }
        return 1250;
    }

    @Override
    protected PlayerError createError(ExoPlaybackException exoError) {
        String errorSrc;
        int errorCode;
        Exception exc = null;
        String reqUrl = null;
        int rCode = -1;
        switch (exoError.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                errorSrc = "source";
                exc = exoError.getSourceException();
                if (exc != null && exc instanceof HttpDataSource.HttpDataSourceException) {
                    try {
                        // If dataSpec or its uri is null, reqUrl stays null, and the request is
                        // then classed with the non-"mpd" requests.
                        reqUrl = ((HttpDataSource.HttpDataSourceException) exc).dataSpec.uri.toString();
                    } catch (NullPointerException ignored) {}
                    if (exc instanceof HttpDataSource.InvalidResponseCodeException) {
                        // Only an InvalidResponseCodeException carries a status. Any other HTTP
                        // failure keeps rCode at -1 and so lands in the last code of its branch.
                        rCode = ((HttpDataSource.InvalidResponseCodeException) exc).responseCode;
                    }
                    // URLs containing "mpd" give the 513x codes and all other URLs give the 511x
                    // codes. Example: a 503 on an "mpd" URL gives 5133, and a failure with no
                    // status on any other URL gives 5110.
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
                } else if (exc != null && exc instanceof DrmSession.DrmSessionException) {
                    // ExoPlayer 2.14 reports a failed DRM session from the source's sample stream.
                    errorCode = mapDrmError(((DrmSession.DrmSessionException) exc));
                } else if (exc != null && exc instanceof ParserException) {
                    errorCode = 6130;
                } else {
                    errorCode = 5110;
                }
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                errorSrc = "renderer";
                exc = exoError.getRendererException();
                if (exc != null && exc instanceof DrmSession.DrmSessionException) {
                    errorCode = mapDrmError(((DrmSession.DrmSessionException) exc));
                } else if (exc != null && exc instanceof MediaCodec.CryptoException) {
                    errorCode = mapCryptoError(((MediaCodec.CryptoException) exc));
                } else {
                    errorCode = 6120;
                }
                break;
            default:
                errorSrc = "unexpected";
                exc = exoError.getUnexpectedException();
                errorCode = 6101;
        }
        // ResponseInfo holds the stack trace of the specific cause only; the full
        // ExoPlaybackException goes to the log alone.
        String errorDetails = exc != null ? Log.getStackTraceString(exc) : null;
        ResponseInfo responseInfo = new ResponseInfo(errorSrc, rCode, reqUrl, errorDetails);
        VdoUtils.logError("VdoDash", "epError: " + responseInfo.toString() + "--" + Log
                .getStackTraceString(exoError));
        String errorMsg = ErrorMessages.getMessage(errorCode);
        return new PlayerError(errorCode, errorMsg, responseInfo);
    }

    @Override
    protected void selectTrack(TrackInfo trackInfo) throws NullPointerException {
        if (exoPlayer == null || trackSelector == null) {
            return;
        }
        DefaultTrackSelector.ParametersBuilder paramsBuilder;
        if (trackInfo == TrackInfo.TEXT_OFF) {
            int textGroupIdx = -1;
            // If several renderers share the type, the loop keeps the last matching index.
            for (int i = 0; i < exoPlayer.getRendererCount(); i++) {
                if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                    textGroupIdx = i;
                }
            }
            if (textGroupIdx >= 0) {
                DefaultTrackSelector.ParametersBuilder p = trackSelector.buildUponParameters();
                // Disabling the text renderer hides subtitles without removing the tracks. Picking
                // a text track later re-enables it, through setRendererDisabled(false) below.
                paramsBuilder = p.setRendererDisabled(textGroupIdx, true);
                trackSelector.setParameters(paramsBuilder);
            }
            return;
        }
        if (trackInfo == TrackInfo.VIDEO_DEFAULT) {
            int vRG = -1;
            for (int i = 0; i < exoPlayer.getRendererCount(); i++) {
                if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                    vRG = i;
                }
            }
            if (vRG >= 0) {
                DefaultTrackSelector.ParametersBuilder p = trackSelector.buildUponParameters();
                // Clearing the overrides on the video renderer hands the choice back to
                // AdaptiveTrackSelection.
                paramsBuilder = p.clearSelectionOverrides(vRG);
                trackSelector.setParameters(paramsBuilder);
            }
            return;
        }
        // The three indices are read from trackInfo.id and used as renderer, group and track, the
        // same order that createTrackInfo receives in queryVideoTracks. If any index is negative,
        // the id is logged and ignored.
        int qualityRG = VdoUtils.getFirstIndex(trackInfo.id);
        int qualityG = VdoUtils.getSecondIndex(trackInfo.id);
        int qualityT = VdoUtils.getThirdIndex(trackInfo.id);
        if (qualityRG < 0 || qualityG < 0 || qualityT < 0) {
            VdoUtils.logError("VdoDash", String.format(Locale.US, "bad index + [%d, %d, %d]",
                    qualityRG, qualityG, qualityT));
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // This is null until the selector has mapped tracks during preparation, so there is
        // nothing to override yet.
        if (mappedTrackInfo == null) {
            return;
        }
        TrackGroupArray qualityTrack = mappedTrackInfo.getTrackGroups(qualityRG);
        DefaultTrackSelector.SelectionOverride qualityTrackIdx = new DefaultTrackSelector.SelectionOverride(qualityG, qualityT);
        paramsBuilder = trackSelector.buildUponParameters();
        // The renderer is re-enabled in case TEXT_OFF disabled it; otherwise the override would
        // have no visible effect.
        paramsBuilder = paramsBuilder.setRendererDisabled(qualityRG, false);
        // DefaultTrackSelector keys overrides by renderer and TrackGroupArray, so the array must
        // come from the current mapping.
        paramsBuilder = paramsBuilder.setSelectionOverride(qualityRG, qualityTrack, qualityTrackIdx);
        trackSelector.setParameters(paramsBuilder);
    }

    /**
     * Each listed MediaCodec crypto error code maps to one fixed value. Any other code gives 6196.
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
    protected void prepareSource(PlayerCallbacks.SourceRequest source) {
        String baseUrl;
        // parse metadata
        try {
            // parseMetadata runs first because it fills title, description and durationMs, which
            // the ContentInfo below needs.
            parseMetadata(source.payload);
            MediaMetadata metadata = new MediaMetadata(source.payload);
            try {
                // The playlist is cleared every time, so subtitles from a previous source are not
                // reused. Offline sources leave it empty.
                playlist.clear();
                if (!source.request.offline) {
                    metadata.readPlaylist(playlist);
                }
            } catch (JSONException e) {
                VdoUtils.logError("VdoDash", Log.getStackTraceString(e));
            }
            if (!source.request.offline) {
                manifestUrl = metadata.getUrl("dash");
            }
            baseUrl = metadata.getBaseUrl();
        } catch (JSONException | NumberFormatException e) {
            VdoUtils.logError("VdoDash", Log.getStackTraceString(e));
            String errorMessage = ErrorMessages.getMessage(3100);
            ResponseInfo ri = new ResponseInfo(e.getClass().getSimpleName(), -1, null, e
                    .getMessage());
            PlayerError errorObj = new PlayerError(3100, errorMessage,
                    ri);
            Message msg = handler.obtainMessage(2, errorObj);
            msg.sendToTarget();
            return;
        }

        // For offline sources the label is JSON with the manifest file path under "ext_manf" and
        // the Base64 key under "ext_k". A null label, a missing entry or invalid Base64 ends in
        // error 4101.
        if (source.request.offline) {
            try {
                contentId = source.request.downloadId;
                licenseUrl = baseUrl;
                manifestUrl = new JSONObject(source.label).getString("ext_manf");
                // Flag 0 is Base64.DEFAULT.
                offlineKey = Base64.decode(new JSONObject(source.label).getString("ext_k"), 0);
            } catch (JSONException | IllegalArgumentException | NullPointerException e) {
                VdoUtils.logError("VdoDash", Log.getStackTraceString(e));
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
                contentId = VdoUtils.decodeVideoId(source.request.playbackInfo);
                // extractBaseUrl throws IllegalArgumentException when the URL has no "/wv"; the
                // catch below reports that as 4101.
                licenseUrl = extractBaseUrl(baseUrl);
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
                VdoUtils.logError("VdoDash", Log.getStackTraceString(e));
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

        VdoUtils.logDebug("VdoDash", "[" + manifestUrl + ", " + licenseUrl + "]");
        drmInfo = new ContentInfo(1, contentId, title, description,
                durationMs);
        // The default handler is set before startPlayback, so HttpURLConnection-based requests of
        // this playback go through it.
        installCookieHandler();
        Message msg = handler.obtainMessage(51);
        msg.sendToTarget();
    }

    private void parseMetadata(String metaJson) throws JSONException,
            NumberFormatException {
        JSONObject metaObj = new JSONObject(metaJson);
        title = metaObj.getString("title");
        description = metaObj.has("description")? metaObj.getString("description") : "NA";
        durationMs = Integer.parseInt(metaObj.getString("duration")) * 1000;
    }

    @Override
    public void stop() {
        // The base class stops first. Then the per-source fields are cleared, so the next
        // prepareSource has to set them again.
        super.stop();
        manifestUrl = null;
        licenseUrl = null;
        offlineKey = null;
    }

    private void handleAnnotations(String licResponse) throws JSONException,
            UnsupportedEncodingException {
        JSONObject resp = new JSONObject(licResponse);
        if (!resp.has("annotationCode")) {
            return;
        }
        String annotationCode = resp.getString("annotationCode");
        final TextWatermark[] watermarks = VdoUtils.parseWatermarks(new String(Base64.decode
                (annotationCode, Base64.NO_WRAP), "UTF-8"));
        if (watermarks == null || watermarks.length == 0) {
            return;
        }
        // Posting to the handler makes the listener run on the handler's thread instead of the
        // thread that delivered the license response.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // errorListener is read into a local once, so the null check and the call use the
                // same reference.
                PlayerCallbacks.AnnotationListener listener = errorListener;
                if (listener != null) {
                    listener.onAnnotations(watermarks);
                }
            }
        });
    }

    // keeps only the part of the URL before the "/wv" path segment
    private static String extractBaseUrl(String url) {
        // Example: "a/b/wv/c" gives "a/b". Only the first "/wv" counts.
        int wvIdx = url.indexOf("/wv");
        if (wvIdx < 0) {
            throw new IllegalArgumentException();
        }
        return url.substring(0, wvIdx);
    }

    private void installCookieHandler() {
        // A handler that the app has already set is left in place.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void startPlayback() throws UnsupportedDrmException {
        AdaptiveTrackSelection.Factory trackSelectFact = new AdaptiveTrackSelection.Factory();
        // A new selector is made for each playback; selectTrack and both track queries read it.
        trackSelector = new DefaultTrackSelector(context, trackSelectFact);
        String audioTrack = currentSource.request.audioLanguage;
        String selectedTrackName = currentSource.tag;
        // A source tag other than "none" becomes the preferred audio language. A null or "none"
        // tag falls back to the request's audioLanguage, and if both are empty no preference is
        // set.
        if (selectedTrackName != null && !selectedTrackName.equals("none")) {
            trackSelector.setParameters(trackSelector.getParameters().buildUpon().setPreferredAudioLanguage(selectedTrackName).build());
        } else if (!VdoUtils.isNullOrEmpty(audioTrack)) {
            trackSelector.setParameters(trackSelector.getParameters().buildUpon().setPreferredAudioLanguage(audioTrack).build());
        }
        String userAgent = VdoUtils.getUserAgent(context);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        MediaSource baseSource;
        DrmSessionManager drmSessionManag;
        // Offline playback reads a local manifest file with the stored key and no subtitles.
        // Streamed playback uses the URL, fetches licenses over HTTP and merges the subtitle
        // sources.
        if (currentSource.request.offline) {
            String path = manifestUrl;
            Uri manifestUri = Uri.fromFile(new File(path));
            drmSessionManag = createOfflineSession(offlineKey, licenseUrl);
            baseSource = createDashMediaSource(manifestUri, userAgent, mainHandler, drmSessionManag);
        } else {
            Uri manifestUri = Uri.parse(manifestUrl);
            drmSessionManag = createLicenseSession(userAgent, licenseUrl);
            baseSource = createMediaSourceWithSubtitles(manifestUri, userAgent, mainHandler, drmSessionManag);
        }

        // The source is clipped only when a bound is given. Example: startSeconds 30 and
        // endSeconds 0 give startUs 30,000,000 and endUs Long.MIN_VALUE, which is
        // C.TIME_END_OF_SOURCE in ExoPlayer, so playback runs to the end. An endSeconds of
        // Integer.MAX_VALUE also means no end.
        if (currentSource.request.startSeconds > 0 || currentSource.request.endSeconds > 0) {
            long startUs = currentSource.request.startSeconds > 0 ? currentSource.request
                    .startSeconds * C.MICROS_PER_SECOND : 0L;
            long endUs = currentSource.request.endSeconds > 0
                    && currentSource.request.endSeconds < Integer.MAX_VALUE ? currentSource
                    .request.endSeconds * C.MICROS_PER_SECOND : Long.MIN_VALUE;
            baseSource = new ClippingMediaSource(baseSource, startUs, endUs);
        }

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        SimpleExoPlayer exoPlayerLocal = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
        exoPlayerLocal.addListener(playerEventListener);
        exoPlayerLocal.setVideoSurfaceView(surfaceView);
        exoPlayerLocal.addTextOutput(textOutput);
        exoPlayerLocal.addVideoListener(videoListener);
        exoPlayerLocal.addAnalyticsListener(decoderListener);
        exoPlayer = exoPlayerLocal;
        // currentSource.type is used here as a restore position in milliseconds.
        final int seekMs = currentSource.type;
        if (seekMs > 0) {
            VdoUtils.logDebug("VdoDash", "restore to " + seekMs);
            exoPlayerLocal.seekTo((long) seekMs);
        }
        // When a restore seek was made, resetPosition is false so prepare keeps that position;
        // resetState is false in both cases.
        exoPlayerLocal.prepare(baseSource, seekMs <= 0, false);
    }

    /********************
     * DASH - Media Source
     ******************/
    private MediaSource createDashMediaSource(Uri manifestUri, String userAgent, Handler
            mainHandler, DrmSessionManager drm) {
        // Serves offline playback. DefaultDataSourceFactory handles file URIs as well as HTTP. The
        // manifest and the chunks each get their own factory instance.
        DataSource.Factory dataSourceFactory = createDataSourceFactory(userAgent);
        MediaSource source = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(createDataSourceFactory(userAgent)),
                dataSourceFactory).setDrmSessionManager(drm).createMediaSource(MediaItem.fromUri(manifestUri));
        source.addEventListener(mainHandler, sourceEventListener);
        return source;
    }

    private MediaSource createMediaSourceWithSubtitles(Uri manifestUri, String
            userAgent, Handler mainHandler, DrmSessionManager drm) {
        // The manifest is loaded without the bandwidth meter, while chunk loads through dsf report
        // to it, so only segment downloads shape the adaptive estimate.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
        DefaultDataSourceFactory dsf = new DefaultDataSourceFactory(context,
                bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        MediaSource dashMediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dsf),
                httpDataSourceFactory).setDrmSessionManager(drm).createMediaSource(MediaItem.fromUri(manifestUri));
        dashMediaSource.addEventListener(mainHandler, sourceEventListener);
        // With no subtitles, the DASH source is returned alone.
        if (playlist.isEmpty()) {
            return dashMediaSource;
        }
        try {
            List<MediaSource> subsList = new ArrayList<>();
            for (MediaMetadata.PlaylistItem subMeta : playlist) {
                // Each playlist entry becomes a WebVTT text source with its label as the language.
                // Selection flags are 0, so no subtitle is marked as the default.
                Format subType = new Format.Builder().setSampleMimeType("text/vtt").setSelectionFlags(0)
                        .setLanguage(subMeta.label).build();
                Uri subUri = Uri.parse(subMeta.url);
                MediaSource subItem = new SingleSampleMediaSource.Factory(httpDataSourceFactory)
                        .createMediaSource(subUri, subType, C.TIME_UNSET);
                subsList.add(subItem);
            }
            // The DASH source goes first, then the subtitles in playlist order. For example, two
            // subtitles give an array of three sources.
            MediaSource[] mediaSources = new MediaSource[subsList.size() + 1];
            mediaSources[0] = dashMediaSource;
            for (int i = 0; i < subsList.size(); i++) {
                mediaSources[i + 1] = subsList.get(i);
            }
            return new MergingMediaSource(mediaSources);
        } catch (Exception e) {
            VdoUtils.logError("VdoDash", Log.getStackTraceString(e));
            return dashMediaSource;
        }
    }

    private DataSource.Factory createDataSourceFactory(String userAgent) {
        DefaultDataSourceFactory dsf = new
                DefaultDataSourceFactory(context, userAgent);
        return dsf;
    }

    /********************
     * DRM Session
     ******************/

    private DrmSessionManager createLicenseSession(
            String userAgent, String drmUrl) throws UnsupportedDrmException {
        // Returns null when Util.SDK_INT is below 18; the media source then gets no DRM session
        // manager.
        if (Util.SDK_INT < 18) {
            return null;
        }
        // Passing true as the second HttpMediaDrmCallback argument makes it always post to drmUrl
        // and ignore any URL carried in the key request.
        UUID uuid = C.WIDEVINE_UUID;
        HttpMediaDrmCallback drmCallback =
                new HttpMediaDrmCallback(drmUrl, true,
                        new DefaultHttpDataSourceFactory(
                userAgent, null));
        // The wrapper hands each license response to tagListener.
        WrappedLicenseCallback wrappedCallback =
                new WrappedLicenseCallback(true, currentSource.request, drmUrl, drmCallback,
                        tagListener);
        return new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid,
                FrameworkMediaDrm.DEFAULT_PROVIDER).build(wrappedCallback);
    }

    private DrmSessionManager createOfflineSession(
            byte[] initData, String drmUrl) throws UnsupportedDrmException {
        if (Util.SDK_INT < 18) {
            return null;
        }
        UUID uuid = C.WIDEVINE_UUID;
        HttpMediaDrmCallback drmCallback0 =
                new HttpMediaDrmCallback(drmUrl, true, new
                        DefaultHttpDataSourceFactory("NA", null));
        WrappedLicenseCallback wrappedCallback =
                new WrappedLicenseCallback(true, currentSource.request, drmUrl, drmCallback0);
        DefaultDrmSessionManager offlineManag = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid,
                FrameworkMediaDrm.DEFAULT_PROVIDER).build(wrappedCallback);
        // MODE_PLAYBACK with a key set id tells sessions to restore the stored offline keys
        // instead of requesting new ones. The mode must be set before the manager acquires any
        // session.
        offlineManag.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, initData);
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
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return new TrackInfo[0];
        }
        List<TrackInfo> trackList = new ArrayList<>();
        // iterate over all renderers
        for (int rendererIdx = 0; rendererIdx < mappedTrackInfo.getRendererCount(); rendererIdx++) {
            TrackGroupArray tgArray = mappedTrackInfo.getTrackGroups(rendererIdx);
            // The renderer type comes from the player, whose renderer order matches the mapped
            // track info.
            int trackType = exoPlayer.getRendererType(rendererIdx);
            // iterate over all trackgroups
            for (int groupIdx = 0; groupIdx < tgArray.length; groupIdx++) {
                TrackGroup tGroup = tgArray.get(groupIdx);
                // iterate over all tracks
                for (int trackIdx = 0; trackIdx < tGroup.length; trackIdx ++) {
                    int fmt = mappedTrackInfo.getTrackSupport(rendererIdx, groupIdx, trackIdx);
                    // Only tracks for which getTrackSupport returns 4 are listed.
                    if (fmt == C.FORMAT_HANDLED) {
                        VdoUtils.logDebug("VdoDash", "making track [" + rendererIdx + ", "
                                + groupIdx + ", " + trackIdx + "] (" + trackType + ")");
                        trackList.add(VdoUtils.createTrackInfo(rendererIdx, groupIdx,
                                trackIdx, trackType, tGroup.getFormat(trackIdx)));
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
        TrackSelectionArray tInfo = exoPlayer.getCurrentTrackSelections();
        MappingTrackSelector.MappedTrackInfo tSelectInfo = trackSelector.getCurrentMappedTrackInfo();
        if (tInfo == null || tInfo.length == 0 || tSelectInfo == null) {
            return new TrackInfo[0];
        }
        List<TrackInfo> infoList = new ArrayList<>();
        for (int r = 0; r < tSelectInfo.getRendererCount(); r++) {
            VdoUtils.logDebug("VdoDash", "r " + r);
            ExoTrackSelection fGrp = (ExoTrackSelection) tInfo.get(r);
            // Renderers with nothing selected, such as a disabled text renderer, are skipped.
            if (fGrp == null) {
                continue;
            }
            TrackGroupArray traGroup = tSelectInfo.getTrackGroups(r);
            // The group index is looked up so the entry uses the same renderer, group and track
            // triple as queryVideoTracks. A result of -1 means the selected group is not in the
            // current mapping; it is logged and skipped.
            int t = traGroup.indexOf(fGrp.getTrackGroup());
            if (t == -1) {
                VdoUtils.logError("VdoDash", "unexpected tg");
                continue;
            }
            Format fInfo = fGrp.getSelectedFormat();
            infoList.add(VdoUtils.createTrackInfo(r, t,
                    fGrp.getSelectedIndexInTrackGroup(), exoPlayer.getRendererType(r), fInfo));
        }
        return infoList.toArray(new TrackInfo[infoList.size()]);
    }

}
