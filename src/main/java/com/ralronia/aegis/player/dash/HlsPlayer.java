/*
 * Plays an HLS stream on ExoPlayer after resolving it through a meta request. prepareSource reads
 * an optional caption playlist from the request payload, installs the shared cookie manager and
 * posts fetchMeta to a private network thread. fetchMeta decodes a Base64 JSON reply into the
 * media URL, content details and watermarks, and stores the reply's cookies. On success it sends
 * message 51 to the inherited handler; on failure it sends message 2 carrying a PlayerError.
 * startPlayback builds the track selector, the player and an HLS source, which may be merged with
 * WebVTT caption sources and clipped. The track query and selection methods address tracks by
 * renderer, group and track index.
 */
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

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.media.meta.ErrorMessages;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.session.EventSink;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HlsPlayer extends BaseExoPlayer {

    /**
     * Started in the constructor and quit in release, this thread runs fetchMeta so the blocking
     * HTTP call stays off the caller's thread.
     */
    private final HandlerThread networkThread;
    private final Handler networkHandler;

    /**
     * Set only by fetchMeta from the reply's "url" field and cleared by stop; startPlayback parses
     * it into the stream Uri.
     */
    private String mediaUrl;
    /**
     * Holds the Base64-decoded meta reply. It is the same text that reportMeta sends as the
     * "hlsMeta" event.
     */
    private String metaJson;

    public HlsPlayer(Context context, SurfaceView surfaceView, EventSink reporter) {
        super(context, surfaceView, reporter);
        this.networkThread = new HandlerThread("VdoHls:NetworkThread");
        this.networkThread.start();
        this.networkHandler = new Handler(networkThread.getLooper());
    }

    @Override
    protected void prepareSource(final PlayerCallbacks.SourceRequest source) {

        // The playlist is cleared on every prepare so captions from an earlier source are never
        // merged into this one. It stays empty when skipCaptions is set or the payload fails to
        // parse, and buildSource then returns the bare HLS source.
        playlist.clear();
        try {
            if (!source.request.skipCaptions) {
                new MediaMetadata(source.payload).readPlaylist(playlist);
            }
        } catch (JSONException e) {
            VdoUtils.logError("VdoHls", Log.getStackTraceString(e));
        }
        // This must run before the meta fetch, because storeCookies hands the cookies to the default
        // CookieHandler.
        installCookieHandler();
        // Only this runnable calls fetchMeta, so the meta request always runs on networkThread.
        // Failures come back to the inherited handler as message 2 with a PlayerError.
        networkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMeta(source.request.otp);
                } catch (IOException ioe) {
                    VdoUtils.logError("VdoHls", "meta data error: " + Log.getStackTraceString(ioe));
                    // Any I/O failure of the meta request, including a connect failure before a
                    // response code exists, is reported as error code 5124 with response code -1.
                    String message = ErrorMessages.getMessage(5124);
                    ResponseInfo ri = new ResponseInfo("IOException", -1, null, ioe.getMessage());
                    final PlayerError error = new PlayerError(5124, message, ri);
                    handler.obtainMessage(2, error).sendToTarget();
                } catch (JSONException | NumberFormatException je) {
                    VdoUtils.logError("VdoHls", "meta data error: " + Log.getStackTraceString(je));
                    // A reply that is not valid JSON, lacks a required key, or has a non-numeric
                    // duration is reported as error code 3100.
                    String message = ErrorMessages.getMessage(3100);
                    ResponseInfo ri = new ResponseInfo("JSONException", -1, null, je.getMessage());
                    final PlayerError error = new PlayerError(3100, message, ri);
                    handler.obtainMessage(2, error).sendToTarget();
                }
            }
        });
    }

    /**
     * Issues one GET for the given token and, on HTTP 200, fills mediaUrl, contentId, title,
     * description, durationMs and drmInfo before sending message 51. Any other status becomes a
     * PlayerError in message 2. IOException and JSONException escape to the runnable in
     * prepareSource, which reports them.
     */
    private void fetchMeta(String token) throws IOException, JSONException {
        // The base comes from the system property "aegis.cdn.url" when set, otherwise from the
        // built-in default. The token is appended after "o=".
        String metaServerUrl = System.getProperty("aegis.cdn.url", "https://cdn.example") + "/a/?p=hls&o=" + token;
        HttpURLConnection connection =
                (HttpURLConnection) new URL(metaServerUrl)
                .openConnection();
        connection.setRequestMethod("GET");
        // getResponseCode sends the request and blocks until the status line arrives. It throws
        // IOException if the server cannot be reached.
        int responseCode = connection.getResponseCode();
        VdoUtils.logDebug("VdoHls", "response code = " + responseCode);
        Message msg;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            BufferedReader in=new BufferedReader(
                    new InputStreamReader(
                            connection.getInputStream()));
            StringBuffer responseBody = new StringBuffer();

            String line;
            // readLine strips line terminators, so a Base64 body split over several lines is
            // joined into one string before decoding.
            while((line = in.readLine()) != null) {
                responseBody.append(line);
            }

            in.close();
            String response = responseBody.toString();
            String decodedResponse = new String(Base64.decode(response, Base64.DEFAULT));
            VdoUtils.logDebug("response_decoded", decodedResponse);

            metaJson = decodedResponse;

            JSONObject metaJsonObject = new JSONObject(decodedResponse);
            // getString throws JSONException when a key is absent, so "url", "id", "title" and
            // "duration" are required. Only "description" and "annotations" are optional.
            String targetUrl = metaJsonObject.getString("url");
            VdoUtils.logDebug("targetUrl", targetUrl);
            mediaUrl = targetUrl;
            contentId = metaJsonObject.getString("id");
            title = metaJsonObject.getString("title");
            description = metaJsonObject.has("description") ? metaJsonObject.getString("description") : "NA";
            // The duration arrives as a string of whole seconds and is stored in milliseconds:
            // "120" gives 120000.
            durationMs = Integer.parseInt(metaJsonObject.getString("duration")) * 1000;
            drmInfo = new ContentInfo(1,
                    contentId, title, description, durationMs);

            // Bad annotations or a failing stats reporter are only logged, so either failure still
            // lets playback proceed to message 51.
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

            // Cookies are stored only on a 200 reply, against the meta URI, so later requests to
            // that origin can send them through the default CookieHandler.
            storeCookies(URI.create(metaServerUrl), connection.getHeaderFields());
            // Message 51 is sent only after every field above has been assigned.
            msg = handler.obtainMessage(51);
        } else {
            VdoUtils.logDebug("VdoHls", "meta call failed: " + responseCode);
            int error;
            // Status 400–499 maps to 5122, 500–599 to 5123, and anything else that is not 200 to
            // 5120. For example, 404 gives 5122, 503 gives 5123 and 302 gives 5120.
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
     * The response's cookies go to whichever default CookieHandler is installed, against the meta
     * URI.
     */
    private void storeCookies(URI uri, Map<String, List<String>> headerFields) throws IOException {
        // When there are no header fields, nothing is stored.
        if (headerFields == null) {
            return;
        }
        CookieHandler.getDefault().put(uri, headerFields);
    }

    private void handleAnnotations(String annotJson) throws JSONException {
        // Nothing is posted for a null or empty watermark list. Otherwise the listener runs on the
        // inherited handler's thread, not on the network thread.
        final TextWatermark[] annotations = VdoUtils.parseWatermarks(annotJson);
        if (annotations == null || annotations.length == 0) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted. If it is
                // null at that moment, the watermarks are dropped.
                PlayerCallbacks.AnnotationListener al = errorListener;
                if (al != null) {
                    al.onAnnotations(annotations);
                }
            }
        });
    }

    /**
     * Sends the raw decoded meta JSON as an "hlsMeta" event. Nothing is sent when no stats
     * reporter is set.
     */
    private void reportMeta(String json) {
        EventSink er = statsReporter;
        if (er != null) {
            er.onEvent("hlsMeta", json);
        }
    }

    private void installCookieHandler() {
        // An existing default handler is kept, so if one is already installed, storeCookies writes
        // to it instead of the shared cookieManager.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(cookieManager);
        }
    }

    @Override
    protected PlayerError createError(ExoPlaybackException error) {

        // The suffix names the ExoPlayer error type and becomes the first field of the
        // ResponseInfo.
        String suffix;
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                suffix = "source";
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                suffix = "renderer";
                break;
            default:
                suffix = "unexpected";
        }

        Exception cause; // of error
        // Stays -1 unless the cause is an InvalidResponseCodeException. Non-HTTP causes therefore land on 5130 or 5110.
        int responseCode = -1;
        String uri = null;

        int errorCode; // of playerError
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                cause = error.getSourceException();
                // For HTTP source failures, playlist URIs (containing "m3u8") and other URIs such
                // as segments get separate code families. Each family is split into 4xx, 5xx and
                // other.
                if (cause != null && cause instanceof HttpDataSource.HttpDataSourceException) {
                    try {
                        // If the DataSpec or its uri is null, uri stays null and the error is
                        // classified as a non-playlist failure (5112, 5113 or 5110).
                        uri = ((HttpDataSource.HttpDataSourceException) cause)
                                .dataSpec.uri.toString();
                    } catch (NullPointerException ex) {
                        // nothing to do
                    }
                    if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                        responseCode = ((HttpDataSource.InvalidResponseCodeException) cause).responseCode;
                    }
                    // For example, a 404 on ".../index.m3u8" gives 5132, while a 503 on a segment
                    // URI gives 5113.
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
                } else if (cause != null && cause instanceof ParserException) {
                    // A parser failure in the source gives 6130, whatever URI was being read.
                    errorCode = 6130;
                } else {
                    errorCode = 5110;
                }
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                cause = error.getRendererException();
                errorCode = 6120;
                break;
            default:
                cause = error.getUnexpectedException();
                errorCode = 6101;
        }

        // The ResponseInfo carries the status (or -1), the failing URI (or null) and the cause's
        // stack trace. The full ExoPlaybackException trace is logged as well.
        ResponseInfo epr = new ResponseInfo(suffix, responseCode, uri,
                cause != null ? Log.getStackTraceString(cause) : null);
        VdoUtils.logError("VdoHls", "epError: " + epr.toString() + "--" + Log.getStackTraceString(error));
        String message = ErrorMessages.getMessage(errorCode);
        return new PlayerError(errorCode, message, epr);
    }

    /**
     * Each call creates a new DefaultTrackSelector and SimpleExoPlayer, builds the HLS source from
     * mediaUrl, optionally clips it, and prepares the player. It relies on fetchMeta having set
     * mediaUrl, and on currentSource for language, clipping and resume values.
     */
    @Override
    protected void startPlayback() throws UnsupportedDrmException {
        // 1.) build track selector
        trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        // A tag other than null or "none" takes precedence over request.audioLanguage. If neither is
        // set, the selector keeps its defaults.
        String audioTrack = currentSource.request.audioLanguage;
        String selectedTrackName = currentSource.tag;

        // Initialize the selector with the parameters.
        if (selectedTrackName != null && !selectedTrackName.equals("none")) {
            trackSelector.setParameters(
                    trackSelector.getParameters().buildUpon()
                            .setPreferredAudioLanguage(selectedTrackName)
                            .build());
        } else if (!VdoUtils.isNullOrEmpty(audioTrack)) {
            trackSelector.setParameters(
                    trackSelector.getParameters().buildUpon()
                            .setPreferredAudioLanguage(audioTrack)
                            .build());
        }

        // 2.) Build the player and associated objects to render the video.
        DefaultLoadControl loadControl = new DefaultLoadControl();
        SimpleExoPlayer player;
        // The bandwidth meter is the static instance, so bandwidth estimates carry over between
        // players and between HlsPlayer instances.
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(loadControl)
                .setBandwidthMeter(bandwidthMeter).build();
        player.addListener(playerEventListener);
        player.setVideoSurfaceView(surfaceView);
        player.addTextOutput(textOutput);
        player.addVideoListener(videoListener);
        player.addAnalyticsListener(decoderListener);

        // The new player is published before prepare, so the track query and selection methods can
        // reach it as soon as tracks are mapped.
        this.exoPlayer = player;

        Uri tmpUri;

        tmpUri = Uri.parse(mediaUrl);

        // 3.) Build the media source
        Uri uri = tmpUri;
        // Source events are delivered on the main looper, whichever thread calls startPlayback.
        Handler mh = new Handler(Looper.getMainLooper());
        DataSource.Factory dataSourceFactory =
                new DefaultHttpDataSourceFactory(VdoUtils.getUserAgent(context));
        MediaSource mediaSource = buildSource(uri, dataSourceFactory, mh);
        // Start and end are converted to microseconds: startSeconds 30 gives 30000000. An end that
        // is not positive, or not below Integer.MAX_VALUE, is passed as Long.MIN_VALUE.
        final boolean isClipped =
                currentSource.request.startSeconds > 0 || currentSource.request.endSeconds > 0;
        // Only endSeconds set: endSeconds 90 with startSeconds 0 clips from 0 to 90000000 µs.
        // Long.MIN_VALUE is ExoPlayer's C.TIME_END_OF_SOURCE, so a missing end plays to the end of
        // the stream.
        if (isClipped) {
            long s = currentSource.request.startSeconds > 0 ? currentSource.request.startSeconds * C.MICROS_PER_SECOND : 0;
            long e = currentSource.request.endSeconds > 0
                    && currentSource.request.endSeconds < Integer.MAX_VALUE ? currentSource.request.endSeconds * C.MICROS_PER_SECOND : Long.MIN_VALUE;
            mediaSource = new ClippingMediaSource(mediaSource, s, e);
        }
        // setup done;
        // 4.) restore stored position
        int resumeFrom = currentSource.type;
        if (resumeFrom > 0) {
            VdoUtils.logDebug("VdoHls", "restore to " + resumeFrom);
            player.seekTo((long) resumeFrom);
        }
        // resetPosition is false only when a resume position was set, so prepare keeps the earlier
        // seek. With type 0 or less, playback starts from the default position.
        player.prepare(mediaSource, resumeFrom <= 0, false);
    }

    /**
     * Returns the HLS source alone when there are no captions. Otherwise it returns a
     * MergingMediaSource with the HLS source first and one side-loaded WebVTT source per playlist
     * item, in playlist order. Any exception while building the captions falls back to the bare
     * HLS source.
     */
    private MediaSource buildSource(Uri uri, DataSource.Factory dataSourceFactory, Handler mh) {
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
        hlsMediaSource.addEventListener(mh, sourceEventListener);

        if(playlist.isEmpty()) {
            return hlsMediaSource;
        }

        try {
            // Build the subtitle sources.
            List<MediaSource> textAdapts = new ArrayList<>();

            for (MediaMetadata.PlaylistItem item : playlist) {
                // Each caption's label becomes the track's language, which is what language-based
                // text selection sees. Selection flags 0 means no caption is marked default.
                Format textFormat = new Format.Builder().setSampleMimeType("text/vtt")
                        .setSelectionFlags(0).setLanguage(item.label).build();
                Uri subUri = Uri.parse(item.url);
                MediaSource textSource = new SingleSampleMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(subUri, textFormat, C.TIME_UNSET);
                textAdapts.add(textSource);
            }

            // build media source with subtitles.
            int size = textAdapts.size();
            // Slot 0 holds the HLS source and slots 1..size hold the captions. For example, two
            // playlist items give an array of three.
            MediaSource[] mediaSources
                    = new MediaSource[size + 1];
            mediaSources[0] = hlsMediaSource;
            for (int c = 0; c < size; c++) {
                mediaSources[c+1] = textAdapts.get(c);
            }
            return new MergingMediaSource(mediaSources);
        } catch (Exception e) {
            VdoUtils.logError("VdoHls", Log.getStackTraceString(e));
        }

        return hlsMediaSource;
    }

    @Override
    protected TrackInfo[] queryVideoTracks() {
        // Lists every track of every renderer that the device can handle, not only video. Each
        // track is tagged with its renderer type, and its id is built from the renderer, group and
        // track indices. It returns an empty array until the player exists and tracks are mapped.
        if (exoPlayer == null || trackSelector == null) {
            return new TrackInfo[0];
        }
        MappingTrackSelector.MappedTrackInfo tracks = trackSelector.getCurrentMappedTrackInfo();
        if (tracks == null) {
            return new TrackInfo[0];
        }
        // collect all applicable track info in a list
        List<TrackInfo> trackList = new ArrayList<>();
        for (int r = 0; r < tracks.getRendererCount(); r++) {
            TrackGroupArray tga = tracks.getTrackGroups(r);
            int type = exoPlayer.getRendererType(r);
            for (int g = 0; g < tga.length; g++) {
                TrackGroup tg = tga.get(g);
                for (int t = 0; t < tg.length; t++) {
                    // Tracks whose format the renderer cannot handle are skipped, so selectTrack
                    // is only given playable indices.
                    if (tracks.getTrackSupport(r, g, t) == C.FORMAT_HANDLED) {
                        // got a track, list it
                        VdoUtils.logDebug("VdoHls", "making track [" + r + ", " + g + ", " + t + "] (" + type + ")");
                        TrackInfo ti = VdoUtils.createTrackInfo(r, g, t, type, tg.getFormat(t));
                        trackList.add(ti);
                    }
                }
            }
        }

        return trackList.toArray(new TrackInfo[trackList.size()]);
    }

    /**
     * Returns one entry per renderer that has an active selection: the currently selected track in
     * that renderer's group, with the same index scheme as queryVideoTracks. It returns an empty
     * array before playback or when nothing is selected.
     */
    @Override
    protected TrackInfo[] queryAudioTracks() {

        if (exoPlayer == null || trackSelector == null) {
            return new TrackInfo[0];
        }

        TrackSelectionArray tsd = exoPlayer.getCurrentTrackSelections();
        MappingTrackSelector.MappedTrackInfo tracks = trackSelector.getCurrentMappedTrackInfo();
        if (tsd == null || tsd.length == 0) {
            return new TrackInfo[0];
        }

        if (tracks == null) {
            return new TrackInfo[0];
        }

        List<TrackInfo> tiList = new ArrayList<>();
        for (int r = 0; r < tracks.getRendererCount(); r++) {
            VdoUtils.logDebug("VdoHls", "r " + r);
            // The current selections are indexed by renderer, so index r here matches renderer r
            // in the mapped track info.
            ExoTrackSelection trackGroupInfo = (ExoTrackSelection) tsd.get(r);
            if (trackGroupInfo == null) {
                continue;
            }
            TrackGroupArray tga = tracks.getTrackGroups(r);
            // The selection's group is located in the mapped groups to recover its group index. A
            // group that is not found is logged and skipped.
            int g = tga.indexOf(trackGroupInfo.getTrackGroup());
            if (g == -1) {
                VdoUtils.logError("VdoHls", "unexpected tg");
                continue;
            }
            int t =  trackGroupInfo.getSelectedIndexInTrackGroup();
            Format format = trackGroupInfo.getSelectedFormat();
            int type = exoPlayer.getRendererType(r);
            TrackInfo ti = VdoUtils.createTrackInfo(r, g, t, type, format);
            tiList.add(ti);
        }

        return tiList.toArray(new TrackInfo[tiList.size()]);
    }

    @Override
    protected void selectTrack(TrackInfo qualityInfo) throws NullPointerException {

        // CAPTIONS_OFF disables the text renderer. Any other track re-enables its renderer and
        // forces a selection override for that group and track. The id must come from
        // queryVideoTracks or queryAudioTracks for the media currently mapped, because the
        // override is keyed to that mapping's group array.
        if (exoPlayer == null || trackSelector == null) {
            return;
        }

        if (qualityInfo == TrackInfo.CAPTIONS_OFF) {
            int type = -1;
            // find the text renderer (type 3)
            for (int r = 0; r < exoPlayer.getRendererCount(); r++) {
                int t = exoPlayer.getRendererType(r);
                if (t == C.TRACK_TYPE_TEXT) {
                    type = r;
                }
            }
            if (type >= 0) {
                DefaultTrackSelector.ParametersBuilder p = trackSelector.buildUponParameters();
                p = p.setRendererDisabled(type, true);
                trackSelector.setParameters(p);
            }
            return;
        } else if (qualityInfo == TrackInfo.NONE) {
            // not expected
            return;
        }


        // Renderer, group and track indices are unpacked from the id that VdoUtils.createTrackInfo
        // packed. A negative index is rejected below.
        int r = VdoUtils.getFirstIndex(qualityInfo.id);
        int tg = VdoUtils.getSecondIndex(qualityInfo.id);
        int t = VdoUtils.getThirdIndex(qualityInfo.id);

        if (r < 0 || tg < 0 || t < 0) {
            VdoUtils.logError("VdoHls", String.format(
                    Locale.US, "bad index + [%d, %d, %d]",
                    r, tg, t));
            return;
        }

        MappingTrackSelector.MappedTrackInfo tracks = trackSelector.getCurrentMappedTrackInfo();
        if (tracks == null) {
            return;
        }
        TrackGroupArray tra = tracks.getTrackGroups(r);
        DefaultTrackSelector.SelectionOverride tgao = new DefaultTrackSelector.SelectionOverride(tg, t);
        DefaultTrackSelector.ParametersBuilder p;
        // The renderer is re-enabled first, so choosing a caption track after CAPTIONS_OFF turns
        // captions back on.
        p = trackSelector.buildUponParameters().setRendererDisabled(r, false);
        p = p.setSelectionOverride(r, tra, tgao);
        trackSelector.setParameters(p);
    }

    @Override
    public void stop() {
        // The stream URL and meta reply are cleared so a later start cannot reuse them without a
        // new fetchMeta.
        super.stop();
        mediaUrl = null;
        metaJson = null;
    }

    @Override
    public void release() {
        super.release();
        // After quit, the looper no longer runs posted work, so this instance cannot fetch meta
        // again.
        networkThread.quit();
    }

    /**
     * A single cookie store is shared by every HlsPlayer. ACCEPT_ORIGINAL_SERVER accepts only
     * cookies whose domain matches the server that sent them.
     */
    private static final CookieManager cookieManager = new CookieManager();
    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Shared by every player built by this class.
     */
    private static final DefaultBandwidthMeter bandwidthMeter
            = new DefaultBandwidthMeter();
}
