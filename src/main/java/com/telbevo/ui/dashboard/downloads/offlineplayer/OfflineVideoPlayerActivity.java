/*
 * Plays one downloaded video in an embedded player fragment, shows its title, description, length
 * and topic index list, and records what was watched. onCreate reads a media id and a list of
 * VideoDetail objects from the intent, asks the presenter for stored timings, seek positions and
 * speeds, and initializes the fragment; onInitializationSuccess then wires the player, its
 * listener and the control view. Resume position and speed can reach the activity either from
 * presenter callbacks or when the player reports ready, and they are applied only once
 * playerLoaded is true, so either order works. Play and pause open and close spans in the shared
 * PlaybackTracker; closed segments are drained and sent to the presenter for upload when the
 * network is up, or appended to a local timings list otherwise. onStop backs up the tracker to
 * SharedPreferences, stores the current speed, detaches the download listener and starts the
 * download notification service.
 */
package com.telbevo.ui.dashboard.downloads.offlineplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.VideoIndex;
import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.service.DownloadNotificationService;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.AppConfig;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackListener;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoIndexesAdapter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;
import com.telbevo.ui.videoplayer.TrackSelector;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;
import com.telbevo.ui.videoplayer.VideoPlayerUtils;
import com.telbevo.utils.Logger;
import com.telbevo.utils.NetworkUtils;
import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.offline.DownloadEntry;
import com.ralronia.aegis.offline.DownloadRequest;
import com.ralronia.aegis.offline.OfflineDownloadManager;
import com.ralronia.aegis.offline.OfflineMedia;
import com.ralronia.aegis.offline.TrackSelection;
import com.ralronia.aegis.player.PlayerSession;
import com.ralronia.aegis.player.VdoPlayerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Acts as the presenter's view, the click target for topic indexes, the tracker's span listener,
 * the download manager's listener and the player fragment's initialization callback, so results
 * from all of these come back into the same fields.
 */
public class OfflineVideoPlayerActivity extends BaseActivity implements OfflineVideoPlayerView,
        VideoIndexesAdapter.OnIndexClickListener, PlaybackListener, OfflineDownloadManager.DownloadListener, PlayerSession.InitializationListener {

    private static final String TAG = "OfflinePlayerActivity";

    /**
     * attachView must run before any load call in onCreate, because the loads answer through this
     * activity's show methods.
     */
    @Inject
    OfflineVideoPlayerPresenter<OfflineVideoPlayerView> presenter;

    @Inject
    VideoIndexesAdapter adapter;

    @Inject
    LinearLayoutManager layoutManager;

    /**
     * The list is copied into an ArrayList because the parcelable list extra requires one;
     * onCreate finds the matching VideoDetail by comparing each entry's getMediaId with mediaId.
     */
    public static Intent createIntent(Context context, String mediaId, List<VideoDetail> videoDetails) {
        Intent intent = new Intent(context, OfflineVideoPlayerActivity.class);
        intent.putExtra(EXTRA_MEDIA_ID, mediaId);
        intent.putParcelableArrayListExtra(VIDEO_DETAILS, new ArrayList<>(videoDetails));
        return intent;
    }

    private static final String EXTRA_MEDIA_ID = "EXTRA_MEDIA_ID";
    private static final String VIDEO_DETAILS = "VIDEO_DETAILS";

    /**
     * Builds a one-line log label from the track type letter, its bitrate divided by 1024 and a
     * size estimate for the whole duration; for example, type 2 with an integer bitrate of 524288
     * gives "V 512 kbps, " followed by the size string.
     */
    private static String describeTrack(TrackInfo trackInfo, long mediaDuration) {
        String descr = "";
        // track type 2 is video, 1 is audio
        if (trackInfo.type == 2) {
            descr += "V";
        } else if (trackInfo.type == 1) {
            descr += "A";
        } else {
            descr += "?";
        }
        descr += " " + trackInfo.bitrate / 1024 + " kbps";
        descr += ", " + VideoPlayerUtils.getSizeString(trackInfo.bitrate, mediaDuration);
        return descr;
    }

    private String mediaId;
    /**
     * Resume position in milliseconds, set by showLastPlayedPosition or showLessons and consumed
     * by seekToLastPosition.
     */
    private Long lastPlayedPosition = 0L;
    /**
     * Speed the player last reported; it is stamped on each closed tracker span and written out by
     * saveSpeedChange.
     */
    private float playbackSpeed = 1.0f;
    /**
     * Hands the chosen track indexes of an offline media to validateTrackSelection, which may
     * start a download.
     */
    private TrackSelector.VideoPlayerCallback trackSelectionListener = (media, trackIndexes) -> validateTrackSelection(media, trackIndexes);

    /**
     * Set to true only in onReady; seekToLastPosition and applyLastSpeed do nothing while it is
     * false.
     */
    boolean playerLoaded;

    private PlayerSession player;

    @BindView(R.id.player_control_view)
    VdoPlayerControlView playerControlView;

    VdoPlayerFragment playerFragment;

    /**
     * Filled from the intent in onCreate; findVideoDetails scans it on every save.
     */
    private List<VideoDetail> videoDetails;
    /**
     * Set by showVideos; saveTimingsLocally appends to it and hands the whole list back to the
     * presenter.
     */
    private List<VideoTimings> videoTimings;
    /**
     * Set by showLessons; saveSeekPosition keeps this activity's entry in it.
     */
    List<VideoSeek> videoSeeks;
    /**
     * Set by showVideoIndexes (an empty list when none were stored); saveSpeedChange adds to it.
     */
    private List<VideoSpeed> speedChanges;
    VideoSeek currentSeek;

    /**
     * Current configuration orientation, updated in onConfigurationChanged; the back handling and
     * controller listener use it to tell whether the player is fullscreen.
     */
    private int orientation;

    private boolean playing = false;

    private final PlayerSession.PlayerListener playerListener = new PlayerSession.PlayerListener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            logDebug(VideoPlayerUtils.getPlaybackStateString(playWhenReady, playbackState));
            playing = playWhenReady;
            // Spans are opened on play and closed on pause, so PlaybackTracker has segments to keep.
            if (playWhenReady) {
                // The span start records the player position and the wall-clock time in
                // milliseconds, while the end records the position and the current playback speed.
                PlaybackTracker.getInstance().startPlay(currentPosition, System.currentTimeMillis());
            } else {
                PlaybackTracker.getInstance().endPlay(currentPosition, playbackSpeed);
            }
        }

        @Override
        public void onLoaded(PlayerSession.PlaybackAuth playKey) {
            Log.i(TAG, "PLAYER_CALLBACK onLoading");
            logDebug("onLoading");
        }

        @Override
        public void onReady(PlayerSession.PlaybackAuth playKey) {
            Log.i(TAG, "PLAYER_CALLBACK onLoaded : mLastPlayedPosition: " + lastPlayedPosition);
            logDebug("onLoaded");
            logDebug("onLoaded" + playKey.startSeconds + "\n" + "END TIME" + playKey.endSeconds);
            setControlsVisible(true);
            playerLoaded = true;
            seekToLastPosition();
            applyLastSpeed();
        }

        @Override
        public void onLoadError(PlayerSession.PlaybackAuth playKey, MediaLoadError error) {
            String err = "PLAYER_CALLBACK onLoadError code: " + error.code;
            Log.e(TAG, err);

            logDebug(err);

        }

        @Override
        public void onError(PlayerSession.PlaybackAuth playKey, MediaLoadError error) {
            String err = "onError code " + error.code + ": " + error.message;
            Log.e(TAG, err);
            logDebug(err);
        }

        @Override
        public void onBufferedChanged(long progress) {
        }

        @Override
        public void onPositionChanged(long progress) {
            logDebug("PLAYER_CALLBACK onProgress " + progress);
            currentPosition = progress;
        }

        @Override
        public void onPlaybackSpeedChanged(float speed) {
            Log.i(TAG, "PLAYER_CALLBACK onPlaybackSpeedChanged " + speed);
            logDebug("onPlaybackSpeedChanged " + speed);
            playbackSpeed = speed;
        }

        @Override
        public void onTracksChanged(TrackInfo[] tracks, TrackInfo[] selectedTracks) {
            Log.i(TAG, "PLAYER_CALLBACK onTracksChanged");
            logDebug("onTracksChanged");
        }

        @Override
        public void onEnded(PlayerSession.PlaybackAuth playKey) {
            Log.i(TAG, "PLAYER_CALLBACK onMediaEnded");
            if (isNetworkConnected()) {
                saveTimingsRemotely();
            } else {
                saveTimingsLocally();
            }

            logDebug("onMediaEnded" + playKey.startSeconds + "\n" + "END TIME" + playKey.endSeconds);
        }
    };

    private VdoPlayerControlView.FullscreenActionListener fullscreenListener = fullscreen -> onFullscreenToggle(fullscreen);

    /**
     * In landscape, hiding the player controls also hides the system bars, so the video stays full
     * screen once the controls fade.
     */
    private VdoPlayerControlView.ControllerVisibilityListener controllerVisibilityListener = new VdoPlayerControlView.ControllerVisibilityListener() {
        @Override
        public void onControllerVisibilityChange(int visibility) {
            Log.i(TAG, "controller visibility " + visibility);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE && visibility != View.VISIBLE) {
                setSystemUiVisible(false);
            }
        }
    };

    /**
     * Pairs with the controller listener: when the system bars come back, the controls are shown
     * again.
     */
    private View.OnSystemUiVisibilityChangeListener systemUiVisibilityListener = visibility -> onSystemUiVisibilityChanged(visibility);

    /**
     * Created lazily in onStart through initDownloader; it stays null on API levels below
     * Lollipop, which onStop's null check covers.
     */
    private volatile OfflineDownloadManager downloader;

    @BindView(R.id.video_heading)
    TextView mVideoHeading;
    @BindView(R.id.video_time4)
    TextView mDescription;
    @BindView(R.id.topics_recycler)
    RecyclerView topicsRecycler;

    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.video_time)
    TextView videoTime;
    @BindView(R.id.back_button)
    ImageView mBackButton;

    /**
     * Kept across recreation through the saved-instance Bundle; onSaveInstanceState writes them
     * only when both are non-null.
     */
    private volatile String otp;
    private volatile String playbackInfo;

    /**
     * Player position in milliseconds; onIndexClick converts index start seconds to milliseconds
     * before storing them here.
     */
    private long currentPosition;
    /**
     * Speed restored from the stored list for this media; the value 1.0 is treated as nothing to
     * apply.
     */
    private float lastPlayerSpeed = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_player);
        // Keeps the display awake while this activity is in front, so playback is not cut off by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiVisibilityListener);
        // Injection must happen before the presenter, adapter and layout manager are used below.
        getActivityComponent().inject(this);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        if (savedInstanceState != null) {
            otp = savedInstanceState.getString("otp");
            playbackInfo = savedInstanceState.getString("playbackInfo");
        }

        playerFragment = (VdoPlayerFragment) getFragmentManager()
                .findFragmentById(R.id.online_vdo_player_fragment);
        // Views must be bound before setControlsVisible and the text setters touch them.
        setUnbinder(ButterKnife.bind(this));

        presenter.attachView(this);
        presenter.loadOfflineVideos();
        presenter.loadVideoIndexes();
        presenter.loadAllTopics();

        // Controls stay hidden until onReady shows them, so they cannot drive a player that has
        // not loaded.
        setControlsVisible(false);

        videoDetails = this.getIntent().getParcelableArrayListExtra(VIDEO_DETAILS);

        // The starting orientation is recorded before the lock to sensor portrait; setFullscreen
        // later switches between sensor portrait and sensor landscape.
        orientation = this.getResources().getConfiguration().orientation;
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        this.mediaId = this.getIntent().getStringExtra(EXTRA_MEDIA_ID);
        // Without a media id nothing is initialized and only a toast is shown, so later callbacks
        // that use mediaId assume this branch ran.
        if (mediaId != null) {
            playerFragment.initialize(this);
            logDebug("initializing mPlayer fragment");
            // Registers this activity with the tracker both through setListener and the public
            // field, so onSpanOpened and onSpanClosed reach it; onDestroy removes it again.
            PlaybackTracker.getInstance().setListener((PlaybackListener) this);
            PlaybackTracker.getInstance().listener = OfflineVideoPlayerActivity.this;
            AppConfig.getInstance().setDeviceToken(mediaId);

            // If no entry matches, an empty VideoDetail comes back, and its getters then supply
            // the heading and ids used below.
            VideoDetail videoDetail = findVideoDetails(mediaId);
            mVideoHeading.setText(videoDetail.getTitle());
            AppConfig.getInstance().setLoginId(videoDetail.getVideoId());

            // When online, the resume position comes from the presenter by video id; when offline,
            // the presenter loads topics by media id.
            if (isNetworkConnected()) {
                presenter.loadLastPosition(videoDetail.getVideoId());
            } else {
                presenter.loadTopics(mediaId);
            }
            mDescription.setText(videoDetail.getVideoDescription());
            // Seconds are converted to whole minutes with truncation, so a video time of 150
            // seconds shows as "2 Minutes".
            videoTime.setText(String.valueOf(TimeUnit.SECONDS.toMinutes(Long.valueOf(videoDetail.getVideoTime()).longValue())) + " Minutes");

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            topicsRecycler.setLayoutManager(layoutManager);
            topicsRecycler.setItemAnimator(new DefaultItemAnimator());
            topicsRecycler.setAdapter(adapter);
            // The index list comes from the selected VideoDetail, and taps on its rows come back
            // through onIndexClick.
            adapter.addVideoIndexes(videoDetail.getIndexes());
            adapter.setOnIndexClickListener(this);

        } else {
            logDebug("No mediaId received in intent");
            showShortToastOnUiThread("No mediaId received in intent");
        }
    }

    /**
     * Linear scan in which the last entry with an equal media id wins; it returns a fresh
     * VideoDetail when nothing matches and needs videoDetails to have been read from the intent.
     */
    private VideoDetail findVideoDetails(String mediaId) {
        VideoDetail videoDetail = new VideoDetail();
        for (VideoDetail videoDetail1 : videoDetails) {
            if (videoDetail1.getMediaId().equals(mediaId)) {
                videoDetail = videoDetail1;
            }
        }
        return videoDetail;
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void initViews() {

    }

    private void startDownloadService() {
        Intent downloadServiceIntent = new Intent(this, DownloadNotificationService.class);
        startService(downloadServiceIntent);
    }

    /**
     * endPlay closes the open span at the current position before toJson, so the backup under key
     * "backup" includes it; the segments are cleared only after the preferences edit is applied.
     * Any exception is ignored.
     */
    private void saveSessionState() {
        try {
            Logger.debug(TAG, "CHECK exit");
            PlaybackTracker.getInstance().endPlay(currentPosition, playbackSpeed);
            SharedPreferences sp = getSharedPreferences(PlaybackTracker.prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("backup", PlaybackTracker.getInstance().toJson().toString());
            ed.apply();
            PlaybackTracker.getInstance().clearSegments();
        } catch (Exception e) {

        }
    }

    private void resetPendingState() {

    }

    private void saveTimingsLocally() {
        try {
            // Draining empties the tracker's segment list, so each segment is saved at most once
            // across the local and remote paths.
            List<SegmentTime> timings = PlaybackTracker.getInstance().drainSegments();
            if (timings.size() != 0) {
                Logger.info(TAG,
                        "PLAYER_CALLBACK " + "savePlayBackTime : " + "timings mediaid : " + this.mediaId + " , videoid: " + findVideoDetails(this.mediaId).getVideoId());
                for (SegmentTime time : timings) {
                    // A segment from 0 to 5000 ms at speed 1.0 logs as "(0-5000)
                    // (clockStart-clockEnd) speed:(1.0)", with the wall-clock times filled in.
                    String segment = "(" + time.getStart() + "-" + time.getEnd() + ")" + " (" + time.getClockStart() + "-" + time.getClockEnd() + ")" + " speed:(" + time.getPlaySpeed() + ")";
                    Logger.info(TAG, "PLAYER_CALLBACK " + "savePlayBackTime : " + "timings: " + segment);
                }
                // The drained segments are wrapped with the media and video ids and appended to
                // the list from showVideos, and the whole list is passed to the presenter; this
                // relies on showVideos having run first.
                VideoTimings timings1 = new VideoTimings();
                timings1.setMediaId(this.mediaId);
                timings1.setVideoId(findVideoDetails(this.mediaId).getVideoId());
                timings1.setVideoTimings(timings);
                this.videoTimings.add(timings1);
                presenter.saveVideoTimings(videoTimings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drains the tracker and passes the segments to the presenter together with the video id, even
     * when the list is empty.
     */
    private void saveTimingsRemotely() {
        try {

            List<SegmentTime> timings = PlaybackTracker.getInstance().drainSegments();
            presenter.updatePlaybackTime(findVideoDetails(this.mediaId).getVideoId(), timings);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reuses the seek entry found by showLessons or creates one for this media, sets it to
     * currentPosition, and saves the whole list through the presenter; it relies on videoSeeks
     * having been set.
     */
    private void saveSeekPosition() {
        try {
            if (currentSeek != null) {
                currentSeek.setSeekPosition(currentPosition);
            } else {
                currentSeek = new VideoSeek();
                currentSeek.setMediaId(mediaId);
                currentSeek.setVideoId(findVideoDetails(mediaId).getVideoId());
                currentSeek.setSeekPosition(currentPosition);
            }
            // Removing before adding keeps the entry from appearing twice and moves it to the end
            // of the list.
            videoSeeks.remove(currentSeek);
            videoSeeks.add(currentSeek);
            presenter.saveLessons(videoSeeks);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh VideoSpeed for this media at the current speed; contains and remove depend on
     * VideoSpeed.equals, and in both branches the new entry ends up last in the list handed to
     * cacheVideoIndexes.
     */
    private void saveSpeedChange() {
        try {
            Logger.debug(TAG, "SpeedChanged " + "Save Speed " + this.mediaId + " " + this.playbackSpeed);
            VideoSpeed speedChange = new VideoSpeed();
            speedChange.setMediaId(this.mediaId);
            speedChange.setVideoId(findVideoDetails(this.mediaId).getVideoId());
            speedChange.setPlaySpeed(this.playbackSpeed);
            if (this.speedChanges.contains(speedChange)) {
                Logger.debug(TAG, "SpeedChanged " + "List item present: replace " + speedChange.toString());
                this.speedChanges.remove(speedChange);
                this.speedChanges.add(speedChange);
            } else {
                Logger.debug(TAG, "SpeedChanged " + "List item not present: add " + speedChange.toString());
                this.speedChanges.add(speedChange);
            }

            presenter.cacheVideoIndexes(this.speedChanges);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLastPlayedPosition(Long lastPlayedPosition) {
        logDebug("showLastPlayedPosition " + lastPlayedPosition);
        this.lastPlayedPosition = lastPlayedPosition;
        seekToLastPosition();
    }

    @Override
    public void showLessons(List<VideoSeek> mSeeks) {
        this.videoSeeks = mSeeks;
        logDebug("loadVideoSeeks" + " size " + mSeeks.size());
        if (mSeeks.size() > 0) {
            for (VideoSeek seeks : mSeeks) {
                if (seeks.getMediaId().equals(this.mediaId)) {
                    currentSeek = seeks;
                }
            }

            if (currentSeek != null) {
                lastPlayedPosition = currentSeek.getSeekPosition();
                logDebug("showLastPlayedPositionFromList" + " " + lastPlayedPosition);
                seekToLastPosition();
            }
        }
    }

    @Override
    public void showOfflineVideos(List<VideoTimings> videoTimings) {
        logDebug("showLastPlayedPositionFromList" + " size " + videoTimings.size());
        videoTimings.size();
    }

    @Override
    public void showVideos(List<VideoTimings> videoTimings) {
        logDebug("loadVideoTimings" + " " + videoTimings.size());
        // get(0) needs at least one entry; a first entry whose media id is the text "null" marks
        // an empty store and is swapped for a new empty list.
        if (videoTimings.get(0).getMediaId().equals("null")) {
            logDebug("loadVideoTimings" + " " + "null");
            videoTimings = new ArrayList<>();
        } else {
            logDebug("loadVideoTimings" + " " + "OK");
        }
        this.videoTimings = videoTimings;
    }

    @Override
    public void showVideoIndexes(List<VideoSpeed> videoIndexes) {
        Logger.debug(TAG, "SpeedChanged " + "List Got mediaId: " + mediaId);
        if (videoIndexes != null) {
            Logger.debug(TAG, "SpeedChanged " + "List Size " + videoIndexes.size());
            this.speedChanges = videoIndexes;
            try {
                for (VideoSpeed speedChange : videoIndexes) {
                    if (speedChange.getMediaId().equals(mediaId)) {
                        lastPlayerSpeed = speedChange.getPlaySpeed();
                        applyLastSpeed();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.speedChanges = new ArrayList<>();
        }
    }

    @Override
    protected void onNetworkOffline() {

    }

    @Override
    public void onSpanOpened() {
        if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
            saveTimingsRemotely();
        } else {
            saveTimingsLocally();
        }
        saveSeekPosition();
        Logger.info(TAG, "PLAYER_CALLBACK " + "onPlayEnded: ");
    }

    @Override
    public void onSpanClosed() {
        Log.d(TAG, "PLAYER_CALLBACK " + "onPlayStarted: ");
    }

    @Override
    public void onBackPressed() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(false);
            playerControlView.setFullscreenState(false);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int newOrientation = newConfig.orientation;
        int oldOrientation = this.orientation;
        this.orientation = newOrientation;

        Log.i(TAG, "new orientation " + (newOrientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" : newOrientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "UNKNOWN"));
        super.onConfigurationChanged(newConfig);

        // update views
        if (newOrientation == oldOrientation) {
            Log.i(TAG, "orientation unchanged");
        } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            findViewById(R.id.online_vdo_player_fragment).setLayoutParams(layoutParams1);
            playerControlView.setFitsSystemWindows(true);
            setSystemUiVisible(false);
            setControlsVisible(false);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            findViewById(R.id.online_vdo_player_fragment).setLayoutParams(layoutParams);
            playerControlView.setFitsSystemWindows(false);
            playerControlView.setPadding(0, 0, 0, 0);
            setSystemUiVisible(true);
        }
    }

    private void setControlsVisible(boolean visible) {
        Log.v(TAG, (visible ? "show" : "hide") + " controls");
        if (visible) {
            playerControlView.show();
        } else {
            playerControlView.hide();
        }
    }

    private void onSystemUiVisibilityChanged(int visibility) {
        Log.v(TAG, "onSystemUiVisibilityChange");
        // The bars count as shown once the FULLSCREEN flag is clear in the reported visibility,
        // for example when a swipe brings them back.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // system ui is now visible
            Log.v(TAG, "system ui visible, making controls visible");
            setControlsVisible(true);
        }
    }

    /**
     * Returns true to tell the control view that the fullscreen action was handled here.
     */
    private boolean onFullscreenToggle(boolean enterFullscreen) {
        setFullscreen(enterFullscreen);
        return true;
    }

    /**
     * Only the requested orientation changes here; the layout follows when onConfigurationChanged
     * reports the new orientation.
     */
    private void setFullscreen(boolean enterFullscreen) {
        Log.v(TAG, (enterFullscreen ? "enter" : "exit") + " fullscreen");
        this.setRequestedOrientation(enterFullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    private void setSystemUiVisible(boolean visible) {
        Log.v(TAG, (visible ? "show" : "hide") + " system ui");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Visible keeps only LAYOUT_STABLE; hidden adds the flags that lay out under and hide
            // both the navigation and status bars.
            int flags = visible ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    @Override
    protected void onStart() {
        Log.v(TAG, "onStart called");
        super.onStart();

        // The download manager is set up only from Lollipop on; below that downloader stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initDownloader();
            downloader.addListener(this);
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop called");

        resetPendingState();
        saveSessionState();

        saveSpeedChange();
        // The AppConfig singleton's logged-in flag is set to false whenever this screen stops.
        AppConfig.getInstance().setLoggedIn(Boolean.valueOf(false));

        // unregister download listener
        if (downloader != null) {
            downloader.removeListener(this);
        }

        // start download service
        startDownloadService();

        Logger.debug("OfflinePlayerActivity", "setPlaying false");
        playerControlView.setPlaying(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The tracker outlives this screen.
        PlaybackTracker.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.v(TAG, "onSaveInstanceState called");
        super.onSaveInstanceState(outState);

        // Both values are written only together, matching onCreate, which reads both from the
        // restored Bundle.
        if (otp != null && playbackInfo != null) {
            outState.putString("otp", otp);
            outState.putString("playbackInfo", playbackInfo);
        }
    }

    @Override
    public void onInitializationSuccess(PlayerSession.PlayerHost playerHost, PlayerSession player, boolean wasRestored) {
        Log.i(TAG, "onInitializationSuccess");
        logDebug("onInitializationSuccess");

        this.player = player;

        player.addListener(playerListener);
        playerControlView.setPlayer(player);
        playerControlView.setFullscreenActionListener(fullscreenListener);
        playerControlView.setControllerVisibilityListener(controllerVisibilityListener);
        player.setOptions(PlayerSession.PlaybackAuth.createForOffline(mediaId));
        logDebug("loaded init params to player");
    }

    @Override
    public void onInitializationFailure(PlayerSession.PlayerHost playerHost, MediaLoadError error) {
        String errorDescription = "onInitializationFailure: errorCode = " + error.code + ": " + error.message;
        logDebug(errorDescription);
        Log.e(TAG, errorDescription);
        // Shown with the activity context, since this callback runs while the screen is active.
        Toast.makeText(this, "initialization failure: " + error.message, Toast.LENGTH_LONG).show();
    }

    /**
     * Logs each chosen track with its size estimate and then requires exactly two indexes; any
     * other count toasts "Invalid selection" and starts nothing. Each index must be valid for
     * media.tracks.
     */
    private void validateTrackSelection(final OfflineMedia media, int[] selectedTrackIndexes) {
        Log.i(TAG, selectedTrackIndexes.length + " options selected: " + Arrays.toString(selectedTrackIndexes));
        long mediaDuration = media.mediaInfo.durationMs;
        Log.i(TAG, "---- selected tracks ----");
        for (int i : selectedTrackIndexes) {
            Log.i(TAG, describeTrack(media.tracks[i], mediaDuration));
        }
        Log.i(TAG, "---- selected tracks ----");
        if (selectedTrackIndexes.length != 2) {
            logAndToast("Invalid selection", Toast.LENGTH_LONG);
            return;
        }

        startDownload(media, selectedTrackIndexes);
    }

    /**
     * Needs mounted external storage and downloader set by onStart; files go to the app's external
     * files directory under "offlineVdos", and every failure ends in a toast without a download.
     */
    private void startDownload(OfflineMedia media, int[] selectedTrackIndexes) {
        TrackSelection trackSelection = new TrackSelection(media, selectedTrackIndexes);

        // get download path
        if (!isExternalStorageMounted()) {
            logAndToast("External storage is not available", Toast.LENGTH_LONG);
            return;
        }
        String downloadPath;
        try {
            downloadPath = this.getExternalFilesDir(null).getPath() + File.separator + "offlineVdos";
        } catch (NullPointerException e) {
            Log.e(TAG, "external storage not available: " + Log.getStackTraceString(e));
            Toast.makeText(this, "external storage not available", Toast.LENGTH_LONG).show();
            return;
        }

        // create download dir if not exists
        File dir = new File(downloadPath);

        // mkdir creates only the last path level, which is enough because the app's external files
        // directory already exists when its path was obtained.
        if (!(dir.exists() && dir.isDirectory())) {
            boolean dirCreated = dir.mkdir();
            if (!dirCreated) {
                Log.e(TAG, "failed to create storage directory");
                Toast.makeText(this, "failed to create storage directory", Toast.LENGTH_LONG).show();
                return;
            }
        }
        Log.i(TAG, "will save media to " + downloadPath);

        DownloadRequest request = new DownloadRequest.DownloadRequestBuilder(trackSelection, downloadPath).build();
        try {
            // Argument or state errors raised when queueing are shown as a toast rather than
            // crashing the screen.
            downloader.download(request);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "error enqueuing download request");
            Toast.makeText(this, "error enqueuing download request", Toast.LENGTH_LONG).show();
        }
    }

    private boolean isExternalStorageMounted() {
        // check whether sd card is mounted
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * The volatile check keeps a single manager instance for this activity across repeated onStart
     * calls.
     */
    private void initDownloader() {
        if (downloader == null) {
            downloader = OfflineDownloadManager.getInstance(this);
        }
    }

    @Override
    public void onError(String id, DownloadEntry entry) {
        // required download failed
        Log.e(TAG, id + " download error: " + entry.reason);
        Toast.makeText(this, " download error: " + entry.reason, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRemoved(String id) {
        Toast.makeText(this, " download error: " + id, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdded(String id, DownloadEntry entry) {
        Log.d(TAG, "Download Queue " + id + " " + entry.downloadedBytes + " bytes");
    }

    @Override
    public void onDeleted(String id, DownloadEntry entry) {
        Log.d(TAG, "Download complete: " + id + " " + entry.downloadedBytes + " bytes");
    }

    @Override
    public void onUpdated(String id, DownloadEntry entry) {
        Log.d(TAG, "Download status changed: " + id + " " + entry.downloadedBytes + " bytes");
    }

    /**
     * Seeks only once the player is ready and while currentPosition is still 0, so a resume
     * position that arrives after playback has moved does not jump back; for example, a stored
     * 42000 with currentPosition 0 seeks to 42000 ms.
     */
    private void seekToLastPosition() {
        logDebug("seekVideoTo " + playerLoaded);
        if (playerLoaded) {
            logDebug("mLastPlayedPosition: " + lastPlayedPosition);
            logDebug("mCurrentPosition: " + currentPosition);

            if (!lastPlayedPosition.equals(0) && currentPosition == 0) {
                player.seekTo(Long.valueOf(lastPlayedPosition.longValue()).longValue());
            }
        }
    }

    /**
     * Applies the stored speed only when the player is ready and the speed differs from 1.0; a
     * stored 1.5 calls setPlaybackSpeed(1.5).
     */
    private void applyLastSpeed() {
        Logger.debug(TAG, "setSpeedTo loaded:" + playerLoaded);
        if (playerLoaded) {
            Logger.debug(TAG, "mLastPlayerSpeed: " + lastPlayerSpeed);
            Logger.debug(TAG, "mCurrentSpeed: " + playbackSpeed);

            if (lastPlayerSpeed != 1.0f) {
                player.setPlaybackSpeed(lastPlayerSpeed);
            }
        }
    }

    /**
     * Posted to the UI thread so it can be called from any thread.
     */
    private void showShortToastOnUiThread(final String message) {
        runOnUiThread(() -> showShortToast(message));
    }

    private void logDebug(String message) {
        Log.d(TAG, message);
    }

    /**
     * The toast is posted to the UI thread and uses the application context, while the log line is
     * written right away.
     */
    private void logAndToast(final String message, final int length) {
        runOnUiThread(() -> showToast(message, length));
        Log.i(TAG, message);
    }

    private void showShortToast(final String message) {
        Toast.makeText(OfflineVideoPlayerActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void showToast(String message, int length) {
        Toast.makeText(getApplicationContext(), message, length).show();
    }

    @Override
    public void onIndexClick(VideoIndex index) {
        String message = "PLAYER_CALLBACK ";
        if (!(playerControlView.isScrubbing())) {
            Logger.debug(TAG, "CHECK onTopicCLick");
            PlaybackTracker.getInstance().endPlay(currentPosition, playbackSpeed);
            player.seekTo(TimeUnit.SECONDS.toMillis(Long.valueOf(index.getStartTime()).longValue()));
            if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                saveTimingsRemotely();
            } else {
                saveTimingsLocally();
            }
            // currentPosition is set to the target now, so the next span starts at the topic
            // rather than at the position before the seek.
            currentPosition = TimeUnit.SECONDS.toMillis(Long.valueOf(index.getStartTime()));
            message += "onTopicCLick: ";
        } else {
            message += "isScrubbing: ";
        }
        Logger.info(TAG, message);

    }
}
