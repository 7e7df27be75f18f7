/*
 * Shows one video and its details, and tracks how it is watched. onCreate stops after showing the
 * lock dialog when the video is locked. Otherwise it registers with the PlaybackTracker singleton
 * and starts four presenter loads. showVideoDetails stores the OTP and starts the player fragment,
 * and onInitializationSuccess hands that OTP to the session. Player state and speed changes open
 * and close tracker spans, and each newly opened span makes this screen upload the spans already
 * closed. Downloading needs both the OTP and the metadata. It enqueues the chosen tracks and then
 * saves the updated VideoDetail list.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.Player;
import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.offline.DownloadRequest;
import com.ralronia.aegis.offline.OfflineDownloadManager;
import com.ralronia.aegis.offline.OfflineMedia;
import com.ralronia.aegis.offline.TrackSelection;
import com.ralronia.aegis.player.PlayerSession;
import com.ralronia.aegis.player.VdoPlayerFragment;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Playback;
import com.telbevo.data.model2.VideoIndex;
import com.telbevo.data.model2.VideoMedia;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialog;
import com.telbevo.ui.videoplayer.TrackSelector;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Streams one video through the player SDK with its title, description, duration and topic
 * index. It resumes at the server's last position, reports watch time as segments, and downloads
 * the video for offline use, saving the VideoDetail that the Downloads screen lists.
 */
public class VideoDetailsActivity extends BaseActivity implements VideoDetailsMvpView,
        PlayerSession.InitializationListener, VideoIndexesAdapter.OnIndexClickListener, PlaybackListener {

    private static final String EXTRA_VIDEO_ID = "VIDEO_ID";
    private static final String EXTRA_LOCKED = "LOCKED";

    VdoPlayerControlView playerControlView;
    Button mDownloadButton;
    TextView mVideoHeading;
    TextView videoTime;
    TextView videoTitle;
    RecyclerView topicsRecycler;
    TextView mDescription;
    LinearLayoutManager layoutManager;
    VideoIndexesAdapter adapter;
    VideoDetailsMvpPresenter<VideoDetailsMvpView> presenter;

    /**
     * Stays null until showVideoDetails gets a playback with an OTP, which blocks downloads until
     * then.
     */
    private String videoId;
    private String otp;
    private String playbackInfo;
    private VideoMedia metadata;
    private List<VideoDetail> savedVideos = new ArrayList<>();
    private PlayerSession player;
    /**
     * Resume point from the server, set by showResumeTime. Zero means there is no point to resume
     * from.
     */
    private long lastPosition;
    /**
     * Last position reported by the player, in the units seekTo takes. onIndexClick turns index
     * seconds into milliseconds for it.
     */
    private long currentPosition;
    /**
     * Speed of the span now open. The span is closed with this value, so it must change only after
     * that span has ended.
     */
    private float playbackSpeed = 1f;
    /**
     * Whether a span is open as far as this screen knows. A speed change reopens a span only when
     * this is true.
     */
    private boolean playing;

    final PlayerSession.PlayerListener playerListener = new PlayerSession.PlayerListener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            // Only "ready and meant to play" opens a span. Buffering while playWhenReady is true
            // matches neither branch, so the span state is left as it is. A pause, or reaching the
            // end, closes the span.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                playing = true;
                PlaybackTracker.getInstance().startPlay(currentPosition, System.currentTimeMillis());
            } else if (!playWhenReady || playbackState == Player.STATE_ENDED) {
                playing = false;
                PlaybackTracker.getInstance().endPlay(currentPosition, playbackSpeed);
            }
        }

        @Override
        public void onReady(PlayerSession.PlaybackAuth playbackAuth) {
            // The seek is tried both here and in showResumeTime because either the player or the
            // resume time can arrive first. seekToLastPosition acts only once both are present.
            seekToLastPosition();
        }

        @Override
        public void onPositionChanged(long position) {
            currentPosition = position;
        }

        @Override
        public void onPlaybackSpeedChanged(float speed) {
            // The running span is closed at the old speed before the field changes, so each span
            // carries one speed. For example, playing at 1x up to 30000 then switching to 1.5x
            // closes a 1x span at 30000 and opens a new one there.
            PlaybackTracker.getInstance().endPlay(currentPosition, playbackSpeed);
            playbackSpeed = speed;
            if (playing) PlaybackTracker.getInstance().startPlay(currentPosition, System.currentTimeMillis());
        }

        @Override
        public void onLoaded(PlayerSession.PlaybackAuth playbackAuth) {
        }

        @Override
        public void onEnded(PlayerSession.PlaybackAuth playbackAuth) {
        }

        @Override
        public void onLoadError(PlayerSession.PlaybackAuth playbackAuth, MediaLoadError error) {
            showToast("Video could not be loaded: " + error.code);
        }

        @Override
        public void onError(PlayerSession.PlaybackAuth playbackAuth, MediaLoadError error) {
            showToast("Playback error: " + error.code);
        }

        @Override
        public void onBufferedChanged(long bufferedPosition) {
        }

        @Override
        public void onTracksChanged(TrackInfo[] videoTracks, TrackInfo[] audioTracks) {
        }
    };

    public static Intent newIntent(Context context, String videoId, boolean locked) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_LOCKED, locked);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        // The view is attached before any presenter call, because the presenter reports only to an
        // attached view.
        presenter.attachView(this);
        videoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicsRecycler.setLayoutManager(layoutManager);
        topicsRecycler.setAdapter(adapter);
        adapter.setOnIndexClickListener(this);
        mDownloadButton.setOnClickListener(v -> onDownloadClicked());
        // A locked video returns before tracker setup and all loads. No OTP is ever set, so the
        // download button only shows the "still loading" toast.
        if (getIntent().getBooleanExtra(EXTRA_LOCKED, false)) {
            LockedDialog.newInstance().showDialog(getSupportFragmentManager());
            return;
        }
        // Segments are filed under the login id, which the upload uses as the video id.
        AppConfig.getInstance().setLoginId(videoId);
        PlaybackTracker.getInstance().setListener(this);
        presenter.loadVideoMetadata(videoId);
        presenter.loadVideoDetails(videoId);
        presenter.loadTopicDetails(videoId);
        presenter.loadVideoIndexes();
    }

    @Override
    public void showVideoDetails(Playback playback) {
        // Without an OTP the player is never initialized, and otp stays null.
        if (playback == null || playback.getOtp() == null) return;
        otp = playback.getOtp();
        playbackInfo = playback.getPlaybackInfo();
        ((VdoPlayerFragment) getFragmentManager().findFragmentById(R.id.online_vdo_player_fragment)).initialize(this);
    }

    @Override
    public void onInitializationSuccess(PlayerSession.PlayerHost host, PlayerSession player, boolean restored) {
        // otp and playbackInfo were set in showVideoDetails before initialize was called, so they
        // are present when the options are built below.
        this.player = player;
        player.addListener(playerListener);
        playerControlView.setPlayer(player);
        player.setOptions(new PlayerSession.PlaybackAuth.Builder().setOtp(otp).setPlaybackInfo(playbackInfo).build());
    }

    @Override
    public void onInitializationFailure(PlayerSession.PlayerHost host, MediaLoadError error) {
        showToast("Player could not start: " + error.message);
    }

    @Override
    public void showVideoMetadata(VideoMedia video) {
        metadata = video;
        mVideoHeading.setText(video.getName());
        mDescription.setText(video.getDescription());
        // toMinutes truncates, so 150 seconds shows as "2 Minutes" and 59 seconds as "0 Minutes".
        videoTime.setText(TimeUnit.SECONDS.toMinutes(video.getLength()) + " Minutes");
        adapter.addVideoIndexes(video.getIndexes());
    }

    @Override
    public void showResumeTime(Long time) {
        // A missing resume time counts as 0, which seekToLastPosition ignores.
        lastPosition = time == null ? 0 : time;
        seekToLastPosition();
    }

    private void seekToLastPosition() {
        // The seek happens only with a player, a positive saved position and a position still at
        // 0. Once playback has moved, a late resume time no longer jumps back.
        if (player != null && lastPosition > 0 && currentPosition == 0) {
            player.seekTo(lastPosition);
        }
    }

    @Override
    public void onIndexClick(VideoIndex index) {
        // Index taps are ignored while the user is dragging the seek bar.
        if (playerControlView.isScrubbing()) return;
        // The running span is closed at the old position before the jump. Setting currentPosition
        // right away also stops a later seekToLastPosition from overriding the jump. A start time
        // of "90" becomes 90000, and a non-numeric start time makes Long.valueOf throw.
        PlaybackTracker.getInstance().endPlay(currentPosition, playbackSpeed);
        currentPosition = TimeUnit.SECONDS.toMillis(Long.valueOf(index.getStartTime()));
        if (player != null) player.seekTo(currentPosition);
        sendSegments();
    }

    /** A span has just opened: the spans closed before it are sent. */
    @Override
    public void onSpanOpened() {
        sendSegments();
    }

    @Override
    public void onSpanClosed() {
    }

    private void sendSegments() {
        try {
            List<SegmentTime> segments = PlaybackTracker.getInstance().drainSegments();
            // An empty batch is not sent. Any exception while draining or sending is printed, and
            // this method does not retry.
            if (!segments.isEmpty()) presenter.updatePlaybackTime(videoId, segments);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Unsent spans are kept under "backup" for PlaybackTracker.syncPendingPlayback.
        PlaybackTracker.getInstance().endPlay(currentPosition, playbackSpeed);
        try {
            // If toJson or the write throws, clearSegments is skipped and the spans stay in
            // memory.
            getSharedPreferences(PlaybackTracker.prefsName, MODE_PRIVATE).edit()
                    .putString("backup", PlaybackTracker.getInstance().toJson().toString()).apply();
            PlaybackTracker.getInstance().clearSegments();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets the control view's playing flag, since playback does not continue while the
        // screen is stopped.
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
    public void showTopicProgress(List<VideoDetail> timings) {
        // A lone entry with media id "null" is the store's way of saying nothing is saved.
        savedVideos = new ArrayList<>(timings);
        // The list is copied first, so removeIf works even when the given list cannot be changed,
        // and the presenter's list is left untouched.
        savedVideos.removeIf(saved -> "null".equals(saved.getMediaId()));
    }

    private void onDownloadClicked() {
        // otp comes from showVideoDetails and metadata from showVideoMetadata, and the two loads
        // can finish in either order.
        if (otp == null || metadata == null) {
            showToast("Video details are still loading");
            return;
        }
        // TrackSelector calls startDownload with the chosen offline media and track indexes.
        new TrackSelector(this).select(otp, playbackInfo, this::startDownload);
    }

    /** Enqueues the chosen tracks as DownloadsActivity.startDownload does, then saves the details. */
    private void startDownload(OfflineMedia media, int[] trackIndexes) {
        // getExternalFilesDir returns null when shared storage is unavailable. The directory must
        // also exist or be creatable.
        File dir = getExternalFilesDir("offlineVdos");
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            showToast("external storage not available");
            return;
        }
        try {
            OfflineDownloadManager.getInstance(this).download(new DownloadRequest.DownloadRequestBuilder(
                    new TrackSelection(media, trackIndexes), dir.getPath()).build());
        } catch (IllegalArgumentException | IllegalStateException e) {
            // Returning here means no VideoDetail is saved for a download that was never enqueued.
            Toast.makeText(this, "error enqueuing download request", Toast.LENGTH_LONG).show();
            return;
        }
        VideoDetail detail = new VideoDetail();
        detail.setMediaId(media.mediaId);
        detail.setVideoId(videoId);
        detail.setTitle(metadata.getName());
        detail.setVideoDescription(metadata.getDescription());
        detail.setThumbUrl(metadata.getThumbUrl());
        detail.setVideoTime(String.valueOf(metadata.getLength()));
        detail.setIndexes(metadata.getIndexes());
        // Any entry with the same media id is removed before the new one is added, so downloading
        // again replaces the entry instead of duplicating it. The whole list is then saved.
        savedVideos.removeIf(saved -> media.mediaId.equals(saved.getMediaId()));
        savedVideos.add(detail);
        presenter.saveVideoDetails(savedVideos);
    }

    @Override
    public void showTopics(List<VideoTimings> timings) {
    }

    @Override
    public void showVideoIndexes(List<VideoSpeed> sampleIndexes) {
    }

    void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void onNetworkOffline() {
    }
}
