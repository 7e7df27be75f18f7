/*
 * Drives playback behind the PlayerSession interface. Each load request becomes a MESSAGE_LOAD on
 * a handler bound to the main looper. That message rebuilds the stats session and fetches media
 * meta: over HTTP for online sources, or from the local database on a worker thread for offline
 * ones. The meta returns as MESSAGE_META on the same handler, which picks a DASH or HLSE player
 * from it and hands that player the source, so load and meta steps run in order on the main
 * thread. Listener callbacks are posted to the main looper, and the listener set is copied onto
 * every new player. release() clears both handlers and marks the delegate destroyed, and
 * reattach() restarts the worker before loading again.
 */
package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralronia.aegis.media.ContentInfo;
import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.media.meta.ErrorMessages;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.media.internal.MetaRequester;
import com.ralronia.aegis.offline.dash.DbAdapter;
import com.ralronia.aegis.player.PlayerSession;
import com.ralronia.aegis.session.EventSink;
import com.ralronia.aegis.session.SessionFactory;

/**
 * Operates and maintains all direct playback.
 * It handles and serves all the public-facing {@link PlayerSession} api commands.
 */

public class PlaybackDelegate implements Handler.Callback, MetaRequester.MetaRequesterCallback,
        PlayerSession {

    /**
     * Internal message object for playback request.
     */
    private static class PlaybackRequest {
        /**
         * Each instance is immutable, so meta arrival builds a new request rather than changing
         * the one sent with MESSAGE_LOAD. mediaInfo is null for setOptions loads and carries the
         * resume position and track on reattach.
         */
        final PlaybackAuth source;
        final SessionInfo mediaInfo;
        final Object payload; // meta json string

        PlaybackRequest(PlaybackAuth source, SessionInfo info, Object meta) {
            this.source = source;
            this.mediaInfo = info;
            this.payload = meta;
        }
    }

    private static final String TAG = "PDelegate";

    // message types for the player driver handler
    private static final int MESSAGE_LOAD = 1;
    /**
     * Queued on the main handler by both the HTTP callback and the database worker, and purged
     * whenever a new MESSAGE_LOAD is handled.
     */
    private static final int MESSAGE_META = 2;
    /**
     * No shown code sends this type; handling it only logs.
     */
    private static final int MESSAGE_READY = 4;

    // application context
    private final Context context;

    // stats session
    private EventSink statsReporter;
    /**
     * Last value given to setPlayWhenReady; isPlaying reports it while no player exists.
     */
    private boolean playing = false;

    /**
     * The copy-on-write set ignores duplicate listeners and lets listener loops run while
     * listeners are added or removed.
     */
    private final CopyOnWriteArraySet<PlayerListener> listeners;

    // player worker thread
    private HandlerThread handlerThread;
    private Handler workerHandler;
    private Handler mainHandler;

    private com.google.android.exoplayer2.text.TextOutput textListener;
    private PlayerCallbacks.QualityListener qualityListener;
    private PlayerCallbacks currentPlayer;
    private PlayerCallbacks.AnnotationListener annotationListener;

    // secure surface view to render the video
    private SecureSurfaceView config;

    /**
     * The source most recently requested for loading. stop() clears it, which makes getSessionInfo
     * return null.
     */
    private PlaybackAuth pendingSource;
    private MetaRequester httpRequester;
    /**
     * Set by teardownPlayer and cleared at the end of resetPlayer. It stays true after
     * markStopping, so a later MESSAGE_LOAD skips stopping the released player.
     */
    private boolean stopped = false; // player stopped

    private boolean released = false; // delegate released, loads are refused
    private boolean destroyed = false; // delegate destroyed, must be reattached

    /**
     * Source of the most recently created player. getSessionInfo compares it to pendingSource by
     * identity, not equality.
     */
    private  PlaybackAuth playingSource;
    private String selectedTrackName = null;

    public PlaybackDelegate(Context context, SecureSurfaceView config,
                            com.google.android.exoplayer2.text.TextOutput textListener,
                            PlayerCallbacks.QualityListener qualityListener,
                            PlayerCallbacks.AnnotationListener annotListener,
                            EventSink session) {
        this.context = context;
        this.statsReporter = session;
        this.textListener = textListener;
        this.qualityListener = qualityListener;
        this.annotationListener = annotListener;
        listeners = new CopyOnWriteArraySet<>();
        this.config = config;
        // Passing this as the callback routes every MESSAGE_* to handleMessage on the main thread,
        // whatever thread sent it.
        mainHandler = new Handler(Looper.getMainLooper(), this);
        startWorker();
    }

    /* playback delegate and player manager internal api trigger */

    private void handleLoad(PlaybackRequest request) {
        // Once markStopping has run, every load is dropped with only a log line and no listener
        // callback.
        if (released) {
            VdoUtils.logError(TAG, "released, cannot load");
            return;
        }
        // Recorded before the load is queued, so getSessionInfo reflects the new source even
        // before its player exists.
        pendingSource = request.source;
        scheduleLoad(request);
    }

    @Override
    public void setOptions(PlaybackAuth source) {
        // After release(), a caller must go through reattach() before loading.
        if (destroyed) {
            throw new IllegalStateException("Cannot load, player not ready");
        }
        handleLoad(new PlaybackRequest(source, null, null));
    }

    public void reattach(SecureSurfaceView config, SessionInfo sessionInfo) {
        // startWorker only creates a thread when none exists, so calling reattach without a prior
        // release keeps the running worker.
        this.config = config;
        startWorker();
        destroyed = false;
        if (sessionInfo != null) {
            // Passing the session info as mediaInfo lets dispatchLoad resume at its timestamp and
            // with its selected track name.
            handleLoad(new PlaybackRequest(sessionInfo.owner, sessionInfo, null));
        }
    }

    @Override
    public void onMetaReceived(Object requestTag, int responseCode, String meta) {
        VdoUtils.logDebug(TAG, "received");
        PlaybackRequest request = (PlaybackRequest) requestTag;
        // The meta is wrapped in a fresh request and posted rather than handled directly, so it is
        // processed on the main thread after any pending MESSAGE_LOAD.
        mainHandler.obtainMessage(MESSAGE_META,
                new PlaybackRequest(request.source, request.mediaInfo, meta))
                .sendToTarget();
    }

    @Override
    public void onMetaError(Object requestTag, int responseCode, String errorBody, Throwable e) {
        VdoUtils.logError(TAG, "not received " + (e != null ? e.toString() : ""));
        PlaybackRequest request = (PlaybackRequest) requestTag;
        // The HTTP status decides the error code; see postHttpError.
        postHttpError(request.source, responseCode, errorBody, e);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true while destroyed consumes every message, including unknown types, so a
        // message already queued before release() does nothing.
        if (destroyed) {
            VdoUtils.logError(TAG, "abort handle");
            return true;
        }
        switch (msg.what) {
            case MESSAGE_LOAD: {
                // Cancelling the old requester and creating a new one for each load keeps an
                // earlier fetch from reporting into the new load.
                if (httpRequester != null) {
                    httpRequester.cancel();
                }
                httpRequester = new MetaRequester();

                // drop any pending meta messages
                mainHandler.removeMessages(MESSAGE_META);

                // also stop any current playback, except when just created or just stopped
                try {
                    // A player torn down by markStopping has stopped set, so it is not stopped a
                    // second time here.
                    if (currentPlayer != null && !stopped) {
                        stopPlayer();
                    }
                } catch (Exception e) {
                    VdoUtils.logError(TAG, Log.getStackTraceString(e));
                }

                // create new drm session
                {
                    PlaybackRequest request = (PlaybackRequest) msg.obj;
                    final PlaybackAuth source = request.source;

                    // Online sources pass a null download id, and the offline flag is passed
                    // inverted to the session factory.
                    String downloadId = request.source.offline ? request.source.downloadId : null;
                    try {
                        // If session creation fails, statsReporter stays null; later steps then skip
                        // forwarding meta, while sendRaw failures are only logged.
                        statsReporter = SessionFactory.createSession(context, downloadId,
                                source.playbackInfo, source.otp, source.signature, !source.offline,
                                SessionFactory.getViewerId(context), null);
                    } catch (EventSink.SessionException e) {
                        VdoUtils.logError(TAG, Log.getStackTraceString(e));
                    }

                    // post playback ready event
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posting to the main queue makes onLoaded arrive after this message
                            // finishes but before any meta result. Listeners therefore hear
                            // onLoaded even when the meta fetch later fails.
                            for (PlayerListener listener : listeners) {
                                listener.onLoaded(request.source);
                            }
                        }
                    });

                    // schedule meta load
                    if (source.offline) {
                        // get meta json from db
                        // this will simulate the lifecycle as an online player
                        loadMetaAsync(source.downloadId, request);
                    } else {
                        // fetch meta json from http
                        String videoId = null;
                        // The video id is decoded from the playback info. Any decode failure ends
                        // the load here with error 4101 and no HTTP request.
                        try {
                            videoId = VdoUtils.decodeVideoId(source.playbackInfo);
                        } catch (UnsupportedEncodingException | JSONException |
                                IllegalArgumentException e) {
                            VdoUtils.logError(TAG, Log.getStackTraceString(e));
                            final String message = ErrorMessages.getMessage(4101);
                            ResponseInfo respInvalidPI =
                                    new ResponseInfo("invalidPI", -1, null, e.getMessage());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (PlayerListener listener : listeners) {
                                        listener.onLoadError(request.source,
                                                new MediaLoadError(4101, message, -1));
                                    }
                                }
                            });
                            return true;
                        }
                        // httpRequester was created above, so the fetch goes through the requester
                        // owned by this load.
                        requestMeta(videoId, request);
                    }
                    return true;
                }
            }

            case MESSAGE_META: {
                PlaybackRequest request = (PlaybackRequest) msg.obj;
                // The payload is always the meta string at this point: both onMetaReceived and
                // loadMetaAsync put it there.
                String meta = (String) request.payload;

                // first forward playback meta to the session
                try {
                    // A forwarding failure is logged but does not block playback. With no stats
                    // session the call does nothing.
                    forwardMetadata(statsReporter, meta, request.source);
                } catch (Exception e) {
                    VdoUtils.logError(TAG, Log.getStackTraceString(e));
                }

                // decide the playerType
                String playerType = null;
                // Offline content is always played as DASH, without inspecting the meta types.
                if (request.source.offline) {
                    playerType = TYPE_DASH;
                } else {
                    try {
                        playerType = selectPlayerType(meta);
                    } catch (JSONException e) {
                        VdoUtils.logError(TAG, Log.getStackTraceString(e));
                        // Unparseable online meta ends the load with error 3100; no player is
                        // created or reset.
                        postMetaError(request.source, meta, e);
                        return true;
                    }
                }
                // A null type is reported to nobody here; dispatchLoad turns it into the
                // unsupported error.
                if (playerType != null) {
                    try {
                        PlayerEvents.sendRaw(statsReporter, playerType);
                    } catch (Exception e) {
                        VdoUtils.logError(TAG, Log.getStackTraceString(e));
                    }
                }
                // load the source
                dispatchLoad(playerType, meta, request);

                return true;
            }

            case MESSAGE_READY:
                VdoUtils.logDebug(TAG, "delegated");
                return true;

            default:
                return false;
        }
    }

    /* player manager internal helpers */

    private void startWorker() {
        // The null check makes this idempotent. workerHandler is created with the thread and
        // dropped with it in stopWorker.
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Clearing the main handler drops queued loads, meta results and posted listener
     * notifications, so listeners get no callbacks for work still pending at release.
     */
    private void stopWorker() {
        // stop looper thread
        if (handlerThread != null) {
            // first remove callbacks and messages for ui thread
            mainHandler.removeCallbacksAndMessages(null);
            // remove callbacks and messages for worker thread
            workerHandler.removeCallbacksAndMessages(null);
            // Nulling the handler means any offline meta load started after release and before
            // reattach fails.
            workerHandler = null;
            // finally quit the worker thread
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /* playback delegate and player manager internal common helpers */

    private void scheduleLoad(PlaybackRequest request) {
        // The previous session is released and cleared before the load is queued, so until
        // MESSAGE_LOAD runs, statsReporter is null and meta forwarding is skipped.
        if (statsReporter != null) {
            statsReporter.release();
        }
        statsReporter = null;
        mainHandler.obtainMessage(MESSAGE_LOAD, request).sendToTarget();
    }

    private void requestMeta(String videoId, PlaybackRequest request) {
        // The base URL comes from a system property, with a built-in default. The meta path and
        // the decoded video id are appended to it.
        String url = System.getProperty("aegis.media-api.url", "https://dev.media-api.example") + "/api/meta/" + videoId;
        httpRequester.fetch(url, request, this);
    }

    /**
     * The database read runs on the worker thread, and its result is handed back to the main
     * handler as MESSAGE_META, just like the HTTP path.
     */
    private void loadMetaAsync(final String mediaId, final PlaybackRequest request) {
        // load meta and report in main thread
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String meta = DbAdapter.getInstance(context).getMetaJson(mediaId);
                    VdoUtils.logDebug(TAG, "got : " + meta);
                    // A missing row gives null meta, which is reported through postParseError with
                    // no exception and so becomes error 5120.
                    if (meta != null) {
                        mainHandler.obtainMessage(MESSAGE_META,
                                new PlaybackRequest(request.source, request.mediaInfo, meta))
                                .sendToTarget();
                    } else {
                        postParseError(request.source, null);
                    }
                } catch (Exception e) {
                    VdoUtils.logError(TAG, Log.getStackTraceString(e));
                    // A JSONException maps to 3100. Any other failure, such as a database error,
                    // maps to 5120.
                    postParseError(request.source, e);
                }
            }
        });
    }

    private static void forwardMetadata(EventSink statsReporter, String meta, PlaybackAuth source)
            throws JSONException, UnsupportedEncodingException, IllegalArgumentException {
        // Skipped entirely when session creation failed or the session was cleared by
        // scheduleLoad.
        if (statsReporter != null) {
            PlayerEvents.sendMeta(statsReporter, meta);
            // Offline sources report the download id as the video id, and online ones report the
            // id decoded from the playback info.
            String videoId = source.offline ? source.downloadId :
                    VdoUtils.decodeVideoId(source.playbackInfo);
            MediaMetadata metadata = new MediaMetadata(meta);
            String[] formats = new String[0];
            // Unreadable types leave an empty formats array instead of failing the whole forward.
            try {
                formats = metadata.getTypes();
            } catch (JSONException ignore) {
            }
            long dms = metadata.getDurationMs();
            // Milliseconds are truncated to whole seconds. For example, 90500 gives 90, and any
            // non-positive duration gives 0.
            int duration = dms > 0 ? (int) (dms / 1000l) : 0;
            PlayerEvents.forwardEvent(statsReporter, videoId, metadata.getContentId(), duration, formats);
        }
    }

    /**
     * Types are tried in the order the meta lists them, and the first acceptable one wins. For
     * example, with types dash then hlse, a DASH manifest present, and no secure DRM support, dash
     * is skipped and hlse is returned. Types other than dash and hlse are ignored, and null comes
     * back when nothing matches.
     */
    private static String selectPlayerType(final String meta) throws JSONException {
        /*
         *  ORDERING OF CASES IS IMPORTANT !!!
         */
        String playerType = null;
        MediaMetadata mediaMetadata = new MediaMetadata(meta);
        String[] types = mediaMetadata.getTypes();
        VdoUtils.logDebug(TAG, Arrays.toString(types));
        for (String type : types) {
            if (TYPE_DASH.equals(type)) {
                boolean securedDrm;
                try {
                    // A manifest that cannot be read is treated like no manifest, which makes dash
                    // acceptable on any device.
                    securedDrm = mediaMetadata.getDashManifest() != null;
                } catch (JSONException ignore) {
                    securedDrm = false;
                }
                if (!securedDrm || VdoUtils.isSecureDrmSupported()) {
                    playerType = TYPE_DASH;
                    break;
                }
            } else if (TYPE_HLSE.equals(type)) {
                // HLSE is accepted without any device check.
                playerType = TYPE_HLSE;
                break;
            }
        }
        return playerType;
    }

    private void dispatchLoad(String playerType, String meta, PlaybackRequest request) {
        final PlaybackAuth source = request.source;
        SessionInfo sessionInfo = request.mediaInfo;
        // Fresh loads start at 0 and use no preselected track. The session timestamp is narrowed
        // to int with a plain cast.
        long startTime = sessionInfo != null ? sessionInfo.timestamp : 0;
        int startTimeSecs = (int) startTime;
        String selectedTrackName = sessionInfo != null ? sessionInfo.selectedTrackName : null;

        if (playerType != null) {
            switch (playerType) {
                case TYPE_DASH:
                    // The previous player is stopped, released and dropped before the new one is
                    // built, so only one player exists at a time.
                    resetPlayer();
                    String localMediaKeyJson = null;
                    try {
                        // Only offline sources get stored key data. If the key id or the manifest
                        // path is missing, null is passed on, just as for online sources.
                        if (source.offline) {
                            localMediaKeyJson = buildKeyJson(source.downloadId);
                        }
                    } catch (JSONException | SQLiteException | IllegalStateException e) {
                        VdoUtils.logError(TAG, Log.getStackTraceString(e));
                        // A database or JSON failure while reading offline keys ends the load with
                        // error 6101, after the old player is already reset.
                        notifyLoadFailure(source);
                        return;
                    }
                    PlayerCallbacks.SourceRequest sourceRequest
                            = new PlayerCallbacks.SourceRequest(source, meta, startTimeSecs,
                            selectedTrackName, null, localMediaKeyJson);
                    // The new player shares the current stats session and gets all three listeners
                    // and every registered PlayerListener before loadMedia is called.
                    currentPlayer = new DashPlayer(context, config.surfaceView, statsReporter);
                    currentPlayer.setQualityListener(qualityListener);
                    currentPlayer.setTextListener(textListener);
                    currentPlayer.setAnnotationListener(annotationListener);
                    attachListeners(currentPlayer);
                    currentPlayer.loadMedia(sourceRequest);
                    // Set only after loadMedia, so getSessionInfo reports a position only once a
                    // player for this exact source exists.
                    playingSource = source;
                    return;
                case TYPE_HLSE:
                    // Same sequence as the DASH branch, but with no local key data.
                    resetPlayer();
                    PlayerCallbacks.SourceRequest sourceRequest2
                            = new PlayerCallbacks.SourceRequest(source, meta, startTimeSecs,
                            selectedTrackName, null, null);
                    currentPlayer = new HlsPlayer(context, config.surfaceView, statsReporter);
                    currentPlayer.setQualityListener(qualityListener);
                    currentPlayer.setTextListener(textListener);
                    currentPlayer.setAnnotationListener(annotationListener);
                    attachListeners(currentPlayer);
                    currentPlayer.loadMedia(sourceRequest2);
                    playingSource = source;
                    return;
            }
        }
        // Reached both for a null type and for a type neither branch handles. The old player is
        // left untouched and error 1220 is posted.
        notifyUnsupported(source);
    }

    private String buildKeyJson(String mediaId) throws JSONException,
            SQLiteException, IllegalStateException {
        DbAdapter db = DbAdapter.getInstance(context);
        String keySetId = db.getKeyId(mediaId);
        String manifest = db.getManifestPath(mediaId);
        // Both database values are required. If either is null, null is returned and no key JSON
        // is produced.
        if (keySetId != null && manifest != null) {
            JSONObject keyMeta = new JSONObject();
            keyMeta.put("ext_manf", manifest);
            keyMeta.put("ext_kt", "ksid");
            keyMeta.put("ext_k", keySetId);
            return keyMeta.toString();
        }
        return null;
    }

    /**
     * These strings are compared against the type names listed in the meta.
     */
    private static final String TYPE_DASH = "dash";
    private static final String TYPE_HLSE = "hlse";

    /* player event notifiers */

    private void postHttpError(final PlaybackAuth source, int responseCode,
                               final String body, Throwable e) {
        // The range checks are tried in order. For example, 404 gives 5122 and 503 gives 5123. A
        // status outside both ranges with an IOException gives 5124, and anything else, such as 0
        // with no exception, gives 5120.
        int errorCode = (400 <= responseCode && responseCode < 500) ?
                5122 :
                (500 <= responseCode && responseCode < 600) ?
                        5123 :
                        (e != null && e instanceof IOException) ?
                                5124 :
                                5120;
        final MediaLoadError error =
                new MediaLoadError(errorCode, ErrorMessages.getMessage(errorCode), responseCode);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : listeners) {
                    listener.onLoadError(source, error);
                }
            }
        });
    }

    private void postMetaError(final PlaybackAuth source, final String body, Exception e) {
        // The exception's own message is shown when it has one. A null or empty message falls back
        // to the text for 3100.
        String msg = e.getMessage();
        final String message = msg == null || msg.length() == 0 ?
                ErrorMessages.getMessage(3100) : msg;
        final MediaLoadError error =
                new MediaLoadError(3100, message, -1);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PlayerListener listener : listeners) {
                    listener.onLoadError(source, error);
                }
            }
        });
    }

    private void postParseError(final PlaybackAuth source, Throwable e) {
        // The instanceof check is false for null, so a null exception always gives 5120.
        int errorCode = e != null && e instanceof JSONException ?
                3100 :
                5120;
        final MediaLoadError error =
                new MediaLoadError(errorCode, ErrorMessages.getMessage(errorCode), -1);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final PlayerListener listener : listeners) {
                    listener.onLoadError(source, error);
                }
            }
        });
    }

    private void notifyUnsupported(final PlaybackAuth source) {
        // The message text is fetched on the calling thread and captured by the posted runnable.
        VdoUtils.logError(TAG, "not supported");
        final String message = ErrorMessages.getMessage(1220);

        // notify listeners
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final PlayerListener listener : listeners) {
                    listener.onLoadError(source, new MediaLoadError(
                            1220, message, -1));
                }
            }
        });
    }

    private void notifyLoadFailure(final PlaybackAuth source) {
        // Every listener gets its own MediaLoadError built with the same code and message.
        final int errCode = 6101;
        final String message = ErrorMessages.getMessage(errCode);

        // notify listeners
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (final PlayerListener listener : listeners) {
                    listener.onLoadError(source, new MediaLoadError(errCode, message, -1));
                }
            }
        });
    }

    /* player internal common util */

    private void attachListeners(PlayerCallbacks player) {
        // Copies the delegate's listeners onto a newly built player; addListener covers listeners
        // registered later.
        for (PlayerListener listener : listeners) {
            player.addListener(listener);
        }
    }

    private void stopPlayer() {
        // The field is copied to a local so the null check and the call use the same player.
        final PlayerCallbacks currentPlayer = this.currentPlayer;
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
    }

    private void teardownPlayer() {
        final PlayerCallbacks currentPlayer = this.currentPlayer;
        if (currentPlayer != null) {
            // stopped is raised before release so that a MESSAGE_LOAD handled meanwhile does not
            // stop the released player.
            stopped = true;
            currentPlayer.markStopping();
            currentPlayer.release();
        }
    }

    private void resetPlayer() {
        // Stopping first and then tearing down means a player always gets stop, markStopping and
        // release in that order before it is discarded.
        stopPlayer();
        teardownPlayer();
        this.currentPlayer = null;
        stopped = false;
    }

    /* player convenience methods */

    @Override
    public int getPlaybackState() {
        // With no player, the state is reported as 1.
        return currentPlayer != null ? currentPlayer.getPlaybackState() : 1; /* STATE_IDLE */
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        // The flag is stored even without a player, but it is not passed on to players created
        // later; isPlaying is its only reader.
        playing = playWhenReady;
        if (currentPlayer != null) {
            currentPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (currentPlayer != null) {
            currentPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    public void seekTo(long position) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(position);
        }
    }

    @Override
    public void selectTracks(TrackInfo[] tracks) {
        // Only the first track of type 3 is remembered. TrackInfo.NONE is matched by identity and
        // stored as "none".
        for (TrackInfo track : tracks) {
            if (track.type == 3) {
                selectedTrackName = track == TrackInfo.NONE ? "none" : track.name;
                break;
            }
        }
        // The name is recorded before forwarding, so getSessionInfo carries it even when no player
        // exists yet.
        if (currentPlayer != null) {
            currentPlayer.selectTracks(tracks);
        }
    }

    @Override
    public TrackInfo[] getVideoTrackInfo() {
        // Callers get an empty array, never null, when no player exists; getDrmInfo returns null
        // instead.
        return currentPlayer != null ? currentPlayer.getVideoTrackInfo() : new TrackInfo[0];
    }

    @Override
    public TrackInfo[] getAudioTrackInfo() {
        return currentPlayer != null ? currentPlayer.getAudioTrackInfo() : new TrackInfo[0];
    }

    @Override
    public ContentInfo getDrmInfo() {
        return currentPlayer != null ? currentPlayer.getDrmInfo() : null;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public boolean isPlaying() {
        // Falls back to the last requested playWhenReady, so it can be true before any player has
        // been created.
        return currentPlayer != null ? currentPlayer.isPlaying() : playing;
    }

    @Override
    public long getCurrentPosition() {
        return currentPlayer != null ? currentPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return currentPlayer != null ? currentPlayer.getDuration() : 0;
    }

    @Override
    public boolean isSeekable() {
        return currentPlayer != null && currentPlayer.isSeekable();
    }

    @Override
    public float getPlaybackSpeed() {
        return currentPlayer != null ? currentPlayer.getPlaybackSpeed() : 1.0f;
    }

    /*
        If pending source and playing source are same, returns the current playback position,
        otherwise zero (assumes position has been 0).
     */
    public SessionInfo getSessionInfo() {
        long currentPosition = 0;
        // For example, after setOptions(B) while A is still playing, pendingSource is B and
        // playingSource is A, so the position stays 0.
        if (currentPlayer != null && pendingSource != null && pendingSource == playingSource) {
            currentPosition = currentPlayer.getCurrentPosition();
        }
        // return a SessionInfo only if there is a valid source,
        // it is allowed to have missing position and tracks
        // e.g. when retrieving SessionInfo before player was ready, e.g. released => null
        return pendingSource != null ?
                new SessionInfo(pendingSource, currentPosition, selectedTrackName) :
                null;
    }

    /* player manager cleanup api */

    @Override
    public void addListener(PlayerListener listener) {
        // Null is ignored. A listener added here goes to the current player at once and to later
        // players through attachListeners.
        if (listener != null) {
            listeners.add(listener);
            if (currentPlayer != null) {
                currentPlayer.addListener(listener);
            }
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        if (listener != null) {
            // The listener is taken off both the set and the current player, so no later player
            // receives it either.
            listeners.remove(listener);
            if (currentPlayer != null) {
                currentPlayer.removeListener(listener);
            }
        }
    }

    @Override
    public void markStopping() {
        // released is never cleared in the shown code, so every later load through handleLoad is
        // refused, including one from reattach.
        released = true;
        teardownPlayer();
    }

    @Override
    public void stop() {
        // The player is stopped but kept, so its state and position stay readable. getSessionInfo
        // returns null from now on.
        pendingSource = null;
        stopPlayer();
    }

    public void release() {
        // Dropping the surface view means only reattach, which sets a new one, can lead to a
        // working player again.
        this.config = null;
        stopWorker();
        // clean up and release the player
        resetPlayer();
        if (httpRequester != null) {
            httpRequester.cancel();
        }
        // Set last, after handlers are cleared and the player is reset. From here handleMessage
        // consumes everything and setOptions throws until reattach runs.
        destroyed = true;
    }
}
