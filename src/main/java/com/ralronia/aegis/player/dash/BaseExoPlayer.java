/*
 * Wraps an ExoPlayer behind the PlayerCallbacks interface and routes its callbacks through a
 * Handler on the main looper. The inner listeners only log, report to the EventSink, or post a
 * message code. handleMessage then reports stats and notifies the registered PlayerListeners on
 * the main thread. Subclasses supply source preparation, playback start, error conversion and
 * track queries. loadMedia must run before any ready, end or error message is handled, because
 * those paths read currentSource, and the released, stopped, prepared and errorReported flags
 * decide which queued messages still take effect. Two repeating Runnables on the same handler
 * track position every 500 ms and post stats every 15 seconds.
 */
package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.media.meta.ErrorMessages;
import com.ralronia.aegis.media.meta.MediaMetadata;
import com.ralronia.aegis.session.EventSink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public abstract class BaseExoPlayer implements Handler.Callback, PlayerCallbacks {

    /**
     * Set by stop and cleared by loadMedia. While it is true, handleMessage drops queued ready,
     * error, end, internal-error and start messages, but buffer, state, track and speed messages
     * still reach the listeners.
     */
    volatile boolean released = false;
    /**
     * Private and only ever set to true, by markStopping. Once it is set, every later start
     * request on this instance is skipped.
     */
    private boolean stopped = false;
    /**
     * These metadata fields, durationMs, drmInfo and playlist are all cleared by stop. In this
     * class only drmInfo is read back, through getDrmInfo.
     */
    String description;
    String contentId;
    String title;
    PlayerCallbacks.AnnotationListener errorListener;

    ExoPlayer exoPlayer;
    DefaultTrackSelector trackSelector;


    /**
     * Set by loadMedia and nulled by stop. notifyReady, notifyEnded, reportError and
     * reportLoadError all dereference it, so those messages must be handled while a source is
     * loaded.
     */
    SourceRequest currentSource;
    int durationMs;
    com.ralronia.aegis.media.ContentInfo drmInfo;

    com.google.android.exoplayer2.video.VideoListener videoListener = new BaseExoPlayer.VideoListener();
    private QualityListener videoSizeListener;

    final class VideoListener implements com.google.android.exoplayer2.video.VideoListener {

        @Override
        public void onVideoSizeChanged(int width, int height, int rotationDegrees,
                      float pixelAspectRatio) {
            VdoUtils.logDebug("VdoExo", String.format(Locale.US, "size: %d x %d (pr %f)",
                    width, height, pixelAspectRatio));
            try {
                // Stats failures are caught and logged so that a reporting error never interrupts
                // the player callback.
                PlayerEvents.sendVideoSize(statsReporter, width, height, pixelAspectRatio);
            } catch (Exception e) {
                VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
            }

            // Copied into a local so that a concurrent setQualityListener(null) between the check
            // and the call cannot lead to a null dereference.
            BaseExoPlayer.QualityListener listener = videoSizeListener;
            // Zero dimensions are still sent to stats above, but they are never forwarded to the
            // quality listener.
            if (width > 0 && height > 0 && listener != null) {
                // make a callback
                listener.onQualitySelected(width, height, pixelAspectRatio);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
        }
    }

    /**
     * Reports the decoder name chosen for video and for audio tracks. Any other track type is
     * ignored.
     */
    AnalyticsListener decoderListener = new AnalyticsListener() {
        @Override
        public void onDecoderInitialized(AnalyticsListener.EventTime eventTime,
                      int trackType, String decoderName, long initializationDurationMs) {
            try {
                switch (trackType) {
                    case C.TRACK_TYPE_VIDEO:
                        PlayerEvents.sendVideoCdc(statsReporter, decoderName);
                        VdoUtils.logDebug("vcdc", decoderName);
                        break;
                    case C.TRACK_TYPE_AUDIO:
                        PlayerEvents.sendAudioCdc(statsReporter, decoderName);
                        VdoUtils.logDebug("acdc", decoderName);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
            }
        }
    };

    Context context;
    SurfaceView surfaceView;
    private TextOutput textListener;

    /**
     * Last state seen by onPlayerStateChanged, kept so that the next callback can detect
     * transitions such as leaving buffering.
     */
    private volatile int playbackState = STATE_IDLE;
    /**
     * Becomes true on the first READY after a load and stays true until stop. This makes the ready
     * notification, the array sizing and the progress loop happen once per load; buildStatsJson
     * also passes it to resolveState.
     */
    private volatile boolean prepared = false;
    /**
     * Set by MSG_READY or by the first load error, and cleared by stop. MSG_EXO_ERROR reads it to
     * choose between MSG_ERROR and MSG_INTERNAL_ERROR.
     */
    private volatile boolean errorReported = false;

    /**
     * Bound to the main looper with this object as its callback, so every listener notification
     * and both repeating tasks run on the main thread.
     */
    final Handler handler;
    final List<MediaMetadata.PlaylistItem> playlist;

    /**
     * Most uses check it for null first. The video-size and decoder reports pass it straight to
     * PlayerEvents inside a try block.
     */
    final EventSink statsReporter;

    /**
     * textOutput, playerEventListener and sourceEventListener are package-visible slots that the
     * constructor points at the default implementations; release nulls all of them.
     */
    TextOutput textOutput;
    Player.EventListener playerEventListener;
    private Player.EventListener defaultEventListener = new BaseExoPlayer.DefaultEventListener();

    final class DefaultEventListener implements Player.EventListener {
        // player callbacks

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // createError is supplied by the subclass. Its result is posted as MSG_EXO_ERROR so
            // that the choice between load error and internal error is made on the handler thread.
            PlayerError playerError = createError(error);
            handler.obtainMessage(MSG_EXO_ERROR, playerError).sendToTarget();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

        @Override
        public void onLoadingChanged(boolean isLoading) {
            VdoUtils.logDebug("VdoExo", "loading " + isLoading);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups,
                      TrackSelectionArray trackSelections) {
            VdoUtils.logDebug("VdoExo", "groups " + trackGroups.length + ", selections " + trackSelections.length);
            // Track lists are queried here, at the moment of the change, and delivered as a
            // video/audio Pair that handleMessage unpacks.
            TrackInfo[] video = queryVideoTracks();
            TrackInfo[] audio = queryAudioTracks();
            handler.obtainMessage(MSG_TRACKS, Pair.create(video, audio)).sendToTarget();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters pbParams) {
            VdoUtils.logDebug("VdoExo", "params changed");
            // The float speed is boxed into msg.obj, and the MSG_PARAMS branch unboxes it with a
            // Float cast.
            handler.obtainMessage(MSG_PARAMS, pbParams.speed).sendToTarget();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int pbState) {
            VdoUtils.logDebug("VdoExo", "state changed: " + playWhenReady + " " + VdoUtils.stateName(pbState));
            // The previous state must be read before the field is overwritten, so that the
            // buffering transitions below can be detected.
            int prevState = playbackState;
            playbackState = pbState;

            long duration;
            Message message;
            switch (pbState) {
                case STATE_READY:
                    if (!prepared) {
                        prepared = true;
                        handler.obtainMessage(MSG_READY).sendToTarget();

                        duration = getDuration();
                        // Sizes the per-second counter array to the whole duration; for example,
                        // 125000 ms gives 125 slots. An unknown, negative or zero duration, or one
                        // of three hours or more, gives an empty array, so unique seconds are then
                        // never counted.
                        int sCount = duration > 0 && duration < TIME_3HR ?
                                (int) TimeUnit.MILLISECONDS.toSeconds(duration) : 0;
                        secondPlayCounts = new int[sCount];
                        Arrays.fill(secondPlayCounts, 0);

                        // Starts the 500 ms progress loop, which is posted only on the first READY
                        // of a load.
                        handler.post(progressTask);
                    }
                    // Going from buffering to READY reports the end of buffering (arg1 0).
                    // Entering buffering from any other state reports its start (arg1 1), so
                    // repeated BUFFERING callbacks send only one start.
                    if (prevState == STATE_BUFFERING) {
                        message = handler.obtainMessage(MSG_BUFFER, 0, 0);
                        message.sendToTarget();
                    }
                    break;
                case STATE_BUFFERING:
                    if (prevState != STATE_BUFFERING) {
                        message = handler.obtainMessage(MSG_BUFFER, 1, 0);
                        message.sendToTarget();
                    }
                    break;
                case STATE_ENDED:
                    message = handler.obtainMessage(MSG_END);
                    message.sendToTarget();
                    break;
                // STATE_IDLE lands here and is only logged.
                default:
                    VdoUtils.logDebug("VdoExo", "unexpected state : " + VdoUtils.stateName(pbState));
                    break;
            }

            // Every state callback, duplicates included, is forwarded as MSG_STATE, with
            // playWhenReady packed as 1 or 0 into arg1 and the raw state into arg2.
            handler.obtainMessage(MSG_STATE, playWhenReady ? 1 : 0, pbState).sendToTarget();
        }

        @Override
        public void onPositionDiscontinuity(int repeatMode) {
            VdoUtils.logDebug("VdoExo", "disc");
        }
    }

    MediaSourceEventListener sourceEventListener;
    private MediaSourceEventListener defaultSourceListener = new BaseExoPlayer.DefaultSourceListener();

    /**
     * Only logs load activity and reports nothing to listeners or stats, including on load errors.
     */
    final class DefaultSourceListener implements MediaSourceEventListener {
        @Override
        public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                      MediaLoadData mediaLoadData) {
            VdoUtils.logDebug("VdoExo", "start " + loadEventInfo.dataSpec.toString());
        }

        @Override
        public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                      MediaLoadData mediaLoadData) {
        }

        @Override
        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                      MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            VdoUtils.logError("VdoExo", "load error " + loadEventInfo.dataSpec.toString() + "\ntype " + mediaLoadData.dataType + ", trackType " + mediaLoadData.trackType + ", canc " + wasCanceled);
        }

        @Override
        public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                      MediaLoadData mediaLoadData) {
            VdoUtils.logDebug("VdoExo", "load cancelled " + loadEventInfo.dataSpec.toString() + "\ntype " + mediaLoadData.dataType + ", trackType " + mediaLoadData.trackType);
        }
    }

    /**
     * Forwards subtitle cues to whichever text listener is set at that moment. The field is copied
     * to a local so that a null set between the check and the call does no harm; with no listener
     * set, cues are dropped.
     */
    private TextOutput textForwarder = new TextOutput() {
        @Override
        public void onCues(List<Cue> cues) {
            TextOutput listener = textListener;
            if (listener != null) {
                listener.onCues(cues);
            }
        }
    };

    /**
     * Copy-on-write set: the notify loops iterate a snapshot, so a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException, and a listener added
     * twice is stored once.
     */
    private final CopyOnWriteArraySet<PlayerListener> listeners;

    /**
     * These values match ExoPlayer's Player.STATE_IDLE through STATE_ENDED. That is why
     * getPlaybackState and onPlayerStateChanged can compare raw ExoPlayer states against them.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    /**
     * Message codes for handleMessage. MSG_EXO_ERROR and MSG_START_REQ are package-visible, so
     * other classes of this package can post them to the handler.
     */
    private static final int MSG_READY = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_BUFFER = 5;
    private static final int MSG_TRACKS = 8;
    private static final int MSG_STATE = 9;
    private static final int MSG_END = 10;
    private static final int MSG_PARAMS = 11;
    private static final int MSG_INTERNAL_ERROR = 7;
    static final int MSG_EXO_ERROR = 52;
    static final int MSG_START_REQ = 51;

    /**
     * Three hours in milliseconds, which is 10,800,000. Durations at or above it get no per-second
     * tracking.
     */
    private static final long TIME_3HR = 3 * 60 * 60 * 1000L;

    /**
     * playedSeconds counts one-second steps of playback, and uniquePlayedSeconds counts seconds
     * played for the first time. lastPlayedSecond is the whole second seen on the previous
     * progress tick, and secondPlayCounts holds one play count per second of the media.
     */
    private long playedSeconds = 0;
    private long uniquePlayedSeconds = 0;
    private long lastPlayedSecond = 0;
    private int[] secondPlayCounts = new int[0];


    /**
     * exoPlayer is never assigned in this class, so every use of it below checks it for null.
     */
    BaseExoPlayer(Context context, SurfaceView surfaceView,
                  EventSink statsReporter) {
        this.context = context;
        this.surfaceView = surfaceView;

        // for message callbacks
        handler = new Handler(Looper.getMainLooper(), this);

        textOutput = textForwarder;
        playerEventListener = defaultEventListener;
        sourceEventListener = defaultSourceListener;

        this.listeners = new CopyOnWriteArraySet<>();
        this.playlist = new ArrayList<>();

        this.statsReporter = statsReporter;
    }

    protected abstract void prepareSource(SourceRequest request);

    @Override
    public void loadMedia(SourceRequest request) {
        // Clearing released first lets messages produced by this load pass the released checks in
        // handleMessage.
        released = false;
        currentSource = request;
        prepareSource(currentSource);

        // Removing the task before posting it keeps a single heartbeat chain, even when loadMedia
        // is called repeatedly.
        handler.removeCallbacks(heartbeatTask);
        handler.post(heartbeatTask);
    }

    @Override
    public void addListener(PlayerListener listener) {
        // Null listeners are ignored.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void setAnnotationListener(AnnotationListener listener) {
        errorListener = listener;
    }

    @Override
    public void setQualityListener(QualityListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        try {
            // The play or pause event is reported even when no ExoPlayer exists yet.
            if (statsReporter != null) {
                PlayerEvents.sendEvent(statsReporter, playWhenReady ? "play" : "pause");
            }
        } catch (Exception e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        if (exoPlayer != null) {
            // Non-positive speeds are not passed through; the constant PlaybackParameters.DEFAULT is used instead.
            PlaybackParameters params = speed > 0
                    ? new PlaybackParameters(speed, 1f)
                    : PlaybackParameters.DEFAULT;
            exoPlayer.setPlaybackParameters(params);
        }
    }

    @Override
    public void seekTo(long pos) {
        try {
            if (statsReporter != null) {
                // pos is cast to int before the division, so the reported seconds are truncated;
                // for example, 90500 ms gives 90.
                PlayerEvents.sendSeek(statsReporter, true, (int) pos / 1000);
            }
        } catch (Exception e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }

        if (exoPlayer != null) {
            exoPlayer.seekTo(pos);
        }
    }

    @Override
    public void setOptions(PlaybackAuth playbackAuth) { }

    @Override
    public boolean isPlaying() {
        // Returns the requested play flag. It is true while buffering with play requested, and
        // false for a player that is ready but paused.
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return exoPlayer != null ? exoPlayer.getDuration() : 0;
    }

    /**
     * Always 0 here. Because progressTask starts lastBuffered at 0, it never calls
     * onBufferedChanged with this implementation.
     */
    public long getBufferedPosition() {
        return 0;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public int getPlaybackState() {
        // IDLE, any unknown state and a missing player all map to STATE_IDLE.
        if (exoPlayer != null) {
            switch (exoPlayer.getPlaybackState()) {
                case STATE_BUFFERING:
                    return STATE_BUFFERING;
                case STATE_READY:
                    return STATE_READY;
                case STATE_ENDED:
                    return STATE_ENDED;
                default:
                    break;
            }
        }

        return STATE_IDLE;
    }

    @Override
    public float getPlaybackSpeed() {
        return exoPlayer != null ? exoPlayer.getPlaybackParameters().speed : 1f;
    }

    @Override
    public void markStopping() {
        // Releases ExoPlayer but neither nulls the field nor sets released; start requests are
        // blocked through stopped instead.
        stopped = true;
        if (exoPlayer != null) {
            exoPlayer.release();
        }
    }

    @Override
    public void stop() {
        // Setting released first makes handleMessage drop ready, end, error and start messages
        // still queued from this playback.
        released = true;

        // Goes through setPlayWhenReady, so a pause event is reported before the stop event.
        setPlayWhenReady(false);
        try {
            if (statsReporter != null) {
                PlayerEvents.sendEvent(statsReporter, "stop");
            }
        } catch (Exception e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }

        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        currentSource = null;
        description = null;
        contentId = null;
        title = null;
        durationMs = 0;
        drmInfo = null;
        playlist.clear();

        // Clearing the counters means stats for the next load start from zero.
        lastPlayedSecond = 0;
        playedSeconds = 0;
        uniquePlayedSeconds = 0;
        secondPlayCounts = new int[0];

        // Resetting these lets the next load send its ready notification, size the counter array,
        // post the progress loop again, and report a load error again.
        prepared = false;
        errorReported = false;
    }

    /**
     * Returns false only for unknown codes, which lets Handler fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        TrackInfo[] videoInfo;
        TrackInfo[] audioInfo;
        PlayerError error;
        Message message;
        int position;
        switch (msg.what) {
            case MSG_READY:
                if (released) return true;

                // Marking an error as reported on ready means any later ExoPlayer error is routed
                // to MSG_INTERNAL_ERROR and reportError rather than to reportLoadError.
                errorReported = true;
                notifyReady();
                break;
            case MSG_ERROR:
                if (released) return true;

                // Only the first load error of a load reaches reportLoadError; later MSG_ERROR
                // messages are ignored.
                if (!errorReported) {
                    errorReported = true;
                    error = (PlayerError) msg.obj;
                    reportLoadError(error);
                }
                break;
            case MSG_BUFFER:
                try {
                    if (statsReporter != null) {
                        // arg1 of 1 means buffering started and 0 means it ended.
                        PlayerEvents.sendBuffering(statsReporter, msg.arg1 == 1);
                    }
                } catch (Exception e) {
                    VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
                }
                break;
            case MSG_STATE:
                notifyStateChanged(msg.arg1 != 0, msg.arg2);
                break;
            case MSG_END:
                if (released) return true;

                notifyEnded();
                break;
            case MSG_TRACKS:
                // A payload of the wrong type is logged and skipped rather than thrown from the
                // handler.
                try {
                    //noinspection unchecked
                    Pair<TrackInfo[], TrackInfo[]> tracks = 
                        (Pair<TrackInfo[], TrackInfo[]>) msg.obj;
                    videoInfo = tracks.first;
                    audioInfo = tracks.second;

                    notifyTracksChanged(videoInfo, audioInfo);
                } catch (ClassCastException e) {
                    VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
                }
                break;
            case MSG_PARAMS:
                notifyPlaybackSpeedChanged((Float) msg.obj);
                break;
            case MSG_EXO_ERROR:
                VdoUtils.logError("VdoExo", "exo error");

                // The error is re-posted rather than handled here, so that the released check and
                // the reporting happen in the target branch. For example, an error before READY
                // goes to MSG_ERROR, and one after READY goes to MSG_INTERNAL_ERROR.
                message = handler.obtainMessage(
                        !errorReported ? MSG_ERROR : MSG_INTERNAL_ERROR, msg.obj);
                message.sendToTarget();
                break;
            case MSG_INTERNAL_ERROR:
                if (released) return true;

                error = (PlayerError) msg.obj;
                reportError(error);
                break;
            case MSG_START_REQ:
                // stopped is checked as well as released, because markStopping releases ExoPlayer
                // without setting released.
                if (released || stopped) {
                    VdoUtils.logDebug("VdoExo", "stopped or released, skip start");
                    break;
                }

                // NoClassDefFoundError is caught too, so a missing class during startup becomes a
                // reported error rather than an exception on the main thread.
                try {
                    startPlayback();
                } catch (Exception | NoClassDefFoundError e) {
                    String errorLog = Log.getStackTraceString(e);
                    VdoUtils.logError("VdoExo", errorLog);

                    // The stack trace travels in the response info with status -1. The resulting
                    // PlayerError is posted as MSG_ERROR, so it is dropped if an error was already
                    // reported.
                    ResponseInfo info = new ResponseInfo("startFail", -1, null, errorLog);
                    // Default code 6101; an UnsupportedDrmException with reason 1 gives 1251 and any other gives 6151.
                    position = 6101;
                    if (e instanceof UnsupportedDrmException) {
                        position = ((UnsupportedDrmException) e).reason == 1
                                ? 1251 : 6151;
                    }
                    message = handler.obtainMessage(MSG_ERROR, new PlayerError(position, ErrorMessages.getMessage(position), info));
                    message.sendToTarget();
                }
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Called only from the MSG_START_REQ branch. An UnsupportedDrmException it throws selects the
     * DRM-specific error codes.
     */
    protected abstract void startPlayback() throws UnsupportedDrmException;

    protected abstract PlayerError createError(ExoPlaybackException error);

    /**
     * Reports to stats, then to every listener, then sends the error report. Only JSONException
     * and NullPointerException are caught from the stats call, so listeners are still told after
     * those failures.
     */
    private void reportLoadError(PlayerError error) {
        try {
            if (statsReporter != null) {
                PlayerEvents.sendLoadError(
                        statsReporter, currentSource.payload, "VdoExo", error);
            }
        } catch (JSONException | NullPointerException e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }

        for (PlayerListener listener : listeners) {
            listener.onLoadError(
                    currentSource.request,
                    new com.ralronia.aegis.media.MediaLoadError(
                            error.code, error.message, error.detail.statusCode));
        }

        try {
            // Wrapped so that a failing error report cannot propagate out of handleMessage.
            VdoUtils.sendErrorReport(context, currentSource, error.detail,
                    new Throwable("LoadError_" + error.code) );
        } catch (Exception e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }
    }

    private void notifyStateChanged(boolean playWhenReady, int state) {
        for (PlayerListener listener : listeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }

    private void notifyTracksChanged(TrackInfo[] video, TrackInfo[] audio) {
        for (PlayerListener listener : listeners) {
            listener.onTracksChanged(video, audio);
        }
    }

    private void notifyPlaybackSpeedChanged(float speed) {
        for (PlayerListener listener : listeners) {
            listener.onPlaybackSpeedChanged(speed);
        }
    }

    /**
     * Used for errors after READY or after a first load error. Unlike reportLoadError, it calls
     * onError and sends no error report.
     */
    private void reportError(PlayerError error) {
        try {
            if (statsReporter != null) {
                PlayerEvents.sendError(statsReporter, error);
            }
        } catch (Exception e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }

        for (PlayerListener listener : listeners) {
            listener.onError(currentSource.request,
                    new com.ralronia.aegis.media.MediaLoadError(
                            error.code, error.message, error.detail.statusCode));
        }
    }

    private void notifyReady() {
        try {
            if (statsReporter != null) {
                PlayerEvents.sendLoaded(statsReporter);
            }
        } catch (Exception e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }

        for (PlayerListener listener : listeners) {
            listener.onReady(currentSource.request);
        }
    }

    private void notifyEnded() {
        try {
            if (statsReporter != null) {
                PlayerEvents.sendEvent(statsReporter, "videoEnded");
            }
        } catch (Exception e) {
            VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
        }

        for (PlayerListener listener : listeners) {
            listener.onEnded(currentSource.request);
        }
    }

    /* -- playback progress ticks -- */

    private Runnable progressTask = new Runnable() {
        // The last values passed to listeners, so position and buffered callbacks fire only when a
        // value changes between ticks.
        private long lastPosition = 0L;
        private long lastBuffered = 0L;

        @Override
        public void run() {
            try {
                long position = getCurrentPosition();
                long buffered = getBufferedPosition();
                if (position != lastPosition) {
                    for (PlayerListener listener : listeners) {
                        listener.onPositionChanged(position);
                    }
                }
                if (buffered != lastBuffered) {
                    for (PlayerListener listener : listeners) {
                        listener.onBufferedChanged(buffered);
                    }
                }

                // Worked example: a tick at 4200 ms gives second 4. If the previous tick saw
                // second 3, playedSeconds grows by one and slot 4 is counted. A seek from 10 s to
                // 60 s, or a pause that repeats second 4, does not match and is not counted.
                int pos = (int) TimeUnit.MILLISECONDS.toSeconds(position);
                long sec = pos;
                if (sec == lastPlayedSecond + 1) {
                    // playback advanced by one second: count it, and count it as unique the first time
                    playedSeconds++;
                    int[] counts = secondPlayCounts;
                    // The bounds check skips seconds past the end of the array, which means every
                    // second when the array is empty.
                    if (counts.length > pos) {
                        if (counts[pos] == 0) {
                            counts[pos] = 1;
                            uniquePlayedSeconds++;
                        } else counts[pos]++;
                    }
                }
                // Updated on every tick, so after a seek the counting resumes from the new second.
                lastPlayedSecond = sec;

                lastPosition = position;
                lastBuffered = buffered;
            } catch (Exception e) {
                VdoUtils.logDebug("VdoExo", Log.getStackTraceString(e));
            }

            // Rescheduled in every case, even after an exception, so the loop keeps running until
            // release removes it.
            handler.postDelayed(progressTask, 500);
        }
    };

    /* -- inline player stats -- */

    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs every 15 seconds from loadMedia onward. Failures are logged, and the
                // finally block still schedules the next run.
                if (statsReporter != null) {
                    // post client stats
                    String stats = buildStatsJson();
                    statsReporter.postStats(stats);
                }
            } catch (JSONException | NullPointerException e) {
                VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
            } catch (Exception e) {
                VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
            } finally {
                // in any case, repeat
                handler.postDelayed(heartbeatTask, 15 * 1000);
            }
        }
    };

    /**
     * Builds a stats json from current playback data.
     *
     * @return stats json string
     */
    private String buildStatsJson() throws JSONException, NullPointerException {
        EventSink reporter = statsReporter;
        // The buffer ahead is the buffered position minus the current position, clamped at 0. For
        // example, 42000 and 30000 ms give 12 seconds below.
        long delta = exoPlayer == null ? 0l : exoPlayer.getBufferedPosition() - exoPlayer.getCurrentPosition();
        long buffered = delta > 0 ? delta : 0l;
        // Without a reporter the play count is sent as 0.
        int session = reporter != null ? reporter.getPlayCount() : 0;
        int pos = exoPlayer == null ? 0 : (int) (exoPlayer.getCurrentPosition() / 1000);
        return EventSink.buildStats(
                session, pos, (int) (buffered/1000),
                PlayerEvents.resolveState(prepared, getPlaybackState(), isPlaying()),
                (int) playedSeconds, (int) uniquePlayedSeconds,
                1d, getPlaybackState() == STATE_BUFFERING,
                false, 0, 0, true,
                true, true).toString();
    }
    
    @Override
    public TrackInfo[] getVideoTrackInfo() {
        return queryVideoTracks();
    }

    protected abstract TrackInfo[] queryVideoTracks();

    @Override
    public TrackInfo[] getAudioTrackInfo() {
        return queryAudioTracks();
    }

    protected abstract TrackInfo[] queryAudioTracks();

    protected abstract void selectTrack(TrackInfo trackInfo)
            throws NullPointerException;

    /**
     * A null or empty array does nothing. A NullPointerException from one track is logged, and the
     * loop moves on to the next track.
     */
    @Override
    public void selectTracks(TrackInfo[] tracks) {
        if (tracks != null && tracks.length != 0) {
            for (TrackInfo track : tracks) {
                try {
                    selectTrack(track);
                } catch (NullPointerException e) {
                    VdoUtils.logError("VdoExo", Log.getStackTraceString(e));
                }
            }
        }
    }

    @Override
    public void setTextListener(TextOutput listener) {
        textListener = listener;
    }

    @Override
    public com.ralronia.aegis.media.ContentInfo getDrmInfo() {
        return drmInfo;
    }

    @Override
    public void release() {
        errorListener = null;

        // Clearing the listeners first means that any message still handled after this point
        // notifies no one.
        listeners.clear();
        playlist.clear();

        surfaceView = null;
        videoListener = null;
        decoderListener = null;
        videoSizeListener = null;
        context = null;

        textListener = null;
        textOutput = null;
        textForwarder = null;

        playerEventListener = null;
        sourceEventListener = null;
        defaultSourceListener = null;
        defaultEventListener = null;

        if (statsReporter != null) {
            statsReporter.close();
        }
        // The callbacks are removed before the task fields are nulled, because removeCallbacks
        // matches by reference.
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(heartbeatTask);
        progressTask = null;
        heartbeatTask = null;
    }
}
