/*
 * Plays one history item's video through either a protected player fragment or an embedded YouTube
 * view, and adapts the layout to orientation. onCreate injects the presenter, binds views,
 * registers the YouTube listener and reads the answer before loadContent picks a branch. For media
 * content, the presenter fetches an otp and playback info, initPlayer hands them to the player
 * fragment, and its success callback configures the session and controls. A URL is parsed for its
 * video id, which loads once the YouTube player is ready. Fullscreen requests change only the
 * requested orientation, and onConfigurationChanged resizes the player and toggles the toolbar and
 * system bars.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model2.Playback;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.data.quiz.Media;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.AppConfig;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackListener;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;
import com.telbevo.ui.videoplayer.VideoPlayerUtils;
import com.telbevo.utils.AsyncRunner;
import com.telbevo.utils.Logger;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.ralronia.aegis.player.VdoPlayerFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class VitaminVideoActivity extends BaseActivity implements VideoHistoryView, PlaybackListener,
        com.ralronia.aegis.player.PlayerSession.InitializationListener {

    private static final String TAG = VitaminVideoActivity.class.getSimpleName();
    @BindView(R.id.youtubeContent)
    YouTubePlayerView youtubeContent;
    @BindView(R.id.back_button)
    ImageView backBtnImage;
    @BindView(R.id.toolbar_title)
    TextView title;
    @Inject
    VideoHistoryPresenter<VideoHistoryView> presenter;
    @BindView(R.id.toolbarLayout)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.videoLayout)
    ConstraintLayout videoLayout;
    @BindView(R.id.player_control_view)
    VdoPlayerControlView playerControlView;
    @BindView(R.id.video_title1)
    TextView videoTitle;
    @BindView(R.id.video_title2)
    TextView videoTitle2;
    @BindView(R.id.video_body)
    TextView videoBody;
    @BindView(R.id.videoContent)
    RelativeLayout videoContent;
    /**
     * Found by id in onCreate through the platform fragment manager; initialize is called only
     * once both otp and playbackInfo are set.
     */
    VdoPlayerFragment vdoPlayerFragment;
    Answer2 answer;
    String videoId;
    /**
     * Null until the YouTube view reports ready; loadYoutubeVideo waits for both this and videoId.
     */
    YouTubePlayer mYouTubePlayer;
    /**
     * Assigned in onInitializationSuccess; seeks from the listener callbacks go through it.
     */
    private com.ralronia.aegis.player.PlayerSession player;
    private Context context = this;
    /**
     * Built with no companion views, so for YouTube fullscreen it only switches the system UI
     * flags.
     */
    private FullScreenHelper fullScreenHelper = new FullScreenHelper(this);
    /**
     * Written on the worker thread in loadPlaybackParams or on the main thread in
     * onPlaybackReceived, and read on the main thread, hence volatile.
     */
    private volatile String otp;
    private volatile String playbackInfo;
    /**
     * Last orientation seen, updated in onConfigurationChanged; back handling and controller
     * visibility depend on it.
     */
    private int currentOrientation;
    /**
     * Last playback position reported by onPositionChanged; onReady seeks back to it so a reloaded
     * session resumes where it was.
     */
    private long progress;
    List<String> titles = new ArrayList<>();
    List<String> descriptions = new ArrayList<>();
    String contentType = "";
    String extra = "";
    /**
     * Record id of the media, set by setLoginId and saved to AppConfig when the player
     * initializes.
     */
    String loginId = "";

    private boolean isPlaying = false;

    /**
     * Held in fields so the same listener instances are handed to the control view and the decor
     * view.
     */
    private VdoPlayerControlView.FullscreenActionListener fullscreenListener = (enter) -> this.onFullscreenToggle(enter);
    private VdoPlayerControlView.ControllerVisibilityListener controllerVisibilityListener = (visibility) -> this.onControllerVisibilityChanged(visibility);
    private View.OnSystemUiVisibilityChangeListener systemUiVisibilityListener = visibility -> this.onSystemUiVisibilityChanged(visibility);


    private Long resumePosition = 0L;
    private float playbackSpeed = 1f;
    /**
     * Starts false; onReady clears it after use, so auto-play applies to one load only.
     */
    private Boolean playOnLoad = false;


    private Boolean exiting = false;


    /**
     * Player session callbacks: they keep progress, isPlaying and playbackSpeed up to date and
     * reveal the controls once the media is ready.
     */
    private com.ralronia.aegis.player.PlayerSession.PlayerListener playerListener = new com.ralronia.aegis.player.PlayerSession.PlayerListener() {

        @Override
        public void onLoaded(com.ralronia.aegis.player.PlayerSession.PlaybackAuth playbackAuth) {
            Log.i(TAG, "onLoading");
            Logger.log(TAG, "onLoading");
        }

        @Override
        public void onReady(com.ralronia.aegis.player.PlayerSession.PlaybackAuth playbackAuth) {
            Log.i(TAG, "onLoaded");
            // Controls start hidden in onCreate and appear only once the media is ready.
            setControlsVisible(true);
            // check content resume position
            // seek to resume position only if starting fresh
            if (!resumePosition.equals(0) && progress == 0) {
                player.seekTo(resumePosition.longValue()); // resume
            }
            if (playOnLoad) {
                // disable play on next load
                playOnLoad = false;
                // seek to resume position if any
                player.seekTo(progress);
                player.setPlayWhenReady(true);
            } else {
                // seek to resume position
                player.seekTo(progress);
            }
        }

        @Override
        public void onEnded(com.ralronia.aegis.player.PlayerSession.PlaybackAuth playbackAuth) {
            Log.i(TAG, "onMediaEnded");

            Logger.log(TAG, "onMediaEnded" + playbackAuth.startSeconds + "\nEND TIME" + playbackAuth.endSeconds);

        }

        @Override
        public void onLoadError(com.ralronia.aegis.player.PlayerSession.PlaybackAuth playbackAuth, com.ralronia.aegis.media.MediaLoadError error) {
            String msg = "onLoadError code: " + error.code;
            Log.e(TAG, msg);
            Logger.log(TAG, msg);
        }

        @Override
        public void onError(com.ralronia.aegis.player.PlayerSession.PlaybackAuth playbackAuth, com.ralronia.aegis.media.MediaLoadError error) {
            String msg = "onError code " + error.code + ": " + error.message;
            Log.e(TAG, msg);
            Logger.log(TAG, msg);
        }

        @Override
        public void onStateChanged(boolean playing, int reason) {
            Logger.log(TAG, VideoPlayerUtils.getPlaybackStateString(playing, reason));
            isPlaying = playing;
        }

        @Override
        public void onBufferedChanged(long currentTime) {
        }


        @Override
        public void onPositionChanged(long currentTime) {
            Logger.log(TAG, "onProgress " + currentTime);
            // UI callback when playback progresses further
            progress = currentTime;
        }

        @Override
        public void onPlaybackSpeedChanged(float playbackSpeed) {
            Log.i(TAG, "onPlaybackSpeedChanged " + playbackSpeed);
            VitaminVideoActivity.this.playbackSpeed = playbackSpeed;
            Logger.log(TAG, "onPlaybackSpeedChanged " + playbackSpeed);
        }

        @Override
        public void onTracksChanged(com.ralronia.aegis.media.TrackInfo[] videoTrackInfo, com.ralronia.aegis.media.TrackInfo[] audioTrackInfo) {
            Log.i(TAG, "onTracksChanged");
            Logger.log(TAG, "onTracksChanged");
        }


    };

    // called by fullscreenListener
    private boolean onFullscreenToggle(boolean enterFullscreen) {
        // Always reports the toggle as handled; the layout itself changes in
        // onConfigurationChanged once the requested orientation takes effect.
        setFullscreen(enterFullscreen);
        return true;
    }

    // called by controllerVisibilityListener
    private void onControllerVisibilityChanged(int visibility) {
        Log.i(TAG, "controller visibility " + visibility);
        // Paired with onSystemUiVisibilityChanged: hiding the controls in landscape hides the
        // bars, and bringing the bars back brings the controls back.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && visibility != View.VISIBLE) {
            // we are in landscape mode and controller is now hidden
            // make system ui also invisible
            setSystemUiVisible(false);
        }
    }

    // called by systemUiVisibilityListener
    private void onSystemUiVisibilityChanged(int visibility) {
        Log.v(TAG, "onSystemUiVisibilityChange");
        // The FULLSCREEN bit clears when the bars return, for example on a touch after
        // setSystemUiVisible(false), which sets no immersive flag.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            Log.v(TAG, "system ui visible, making controls visible");
            setControlsVisible(true);
        }
    }

    private void setControlsVisible(boolean visible) {
        Logger.log(TAG, (visible ? "show" : "hide") + " controls");
        if (visible) {
            playerControlView.show();
        } else {
            playerControlView.hide();
        }
    }

    private void setSystemUiVisible(boolean visible) {
        Logger.log(TAG, (visible ? "show" : "hide") + " system ui");
        // Below Jelly Bean nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View rootView = getWindow().getDecorView();
            if (!visible) {
                // Unlike FullScreenHelper this omits IMMERSIVE_STICKY, so user interaction clears
                // the hide flags and triggers onSystemUiVisibilityChanged.
                rootView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    private void setFullscreen(boolean enterFullscreen) {
        Logger.log(TAG, (enterFullscreen ? "enter" : "exit") + " fullscreen");
        if (enterFullscreen) {
            // The sensor variants let the device turn between both landscape directions, or both
            // portrait directions, while keeping the chosen orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void initViews() {
        // Runs at the end of onCreate, after the views are bound and the answer is read.
        loadContent();
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onNetworkOffline() {

    }

    public static Intent newIntent(Context context, Answer2 answer) {
        Intent intent = new Intent(context, VitaminVideoActivity.class);
        // The key must match the one onCreate reads; Answer2 travels as a Parcelable.
        intent.putExtra("BUNDLE_CONTENT", answer);
        return intent;
    }

    private void setLoginId(String loginId) {
        this.loginId = loginId;
        // A null or empty record id leaves the player uninitialized and makes no request.
        if (this.loginId != null && this.loginId.length() > 0) {
            presenter.loadPlayback(this.loginId);
        }
    }

    private void parseVideoUrl(String videoUrl) {
        Uri uri = Uri.parse(videoUrl);
        // Reads the v query parameter: a URL whose query is v=abc123 yields videoId abc123, and a
        // URL without it gives null, so nothing loads.
        videoId = uri.getQueryParameter("v");
        if (videoId != null && videoId.length() > 0)
            loadYoutubeVideo();
    }

    private void loadYoutubeVideo() {
        // Called from both parseVideoUrl and the YouTube onReady callback; whichever runs second
        // finds both values set and loads, and the first returns with no effect.
        if(videoId != null && mYouTubePlayer != null) {
            // Starts at second 0; the helper either plays or only cues the video, depending on the
            // lifecycle state.
            com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils.loadOrCueVideo(mYouTubePlayer, getLifecycle(), videoId, 0);
            setupYoutubeFullscreen();
        }
    }

    public void loadContent() {
        // Without an answer extra the screen stays as first laid out.
        if (answer != null) {
            contentType = answer.getPearlType();
            showContent();
        }
    }

    private void showContent() {
        // Hidden first, so any content type other than video, or a video with neither media nor a
        // URL, leaves the video section hidden.
        videoLayout.setVisibility(View.GONE);
        if (this.contentType.equals("video")) {
            videoLayout.setVisibility(View.VISIBLE);
            Media media = answer.getContent().getMedia();
            String videoUrl = answer.getContent().getUrl();
            Logger.log(TAG, "Title " + answer.getTitle());
            videoTitle.setText(answer.getTitle());
            videoTitle2.setText(answer.getTitle());
            videoBody.setText(answer.getBody());
            // Media wins over a URL when both exist: the protected player is shown and the YouTube
            // view hidden.
            if (media != null) {
                videoContent.setVisibility(View.VISIBLE);
                youtubeContent.setVisibility(View.GONE);
                setLoginId(media.getRecordId());
            } else if (videoUrl != null) {
                videoContent.setVisibility(View.GONE);
                youtubeContent.setVisibility(View.VISIBLE);
                parseVideoUrl(videoUrl);
            } else
                videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from onPlaybackReceived, and again from loadPlaybackParams via runOnUiThread; the
     * success callback later builds its auth from the same otp and playbackInfo.
     */
    private void initPlayer() {
        // try to obtain otp and playbackInfo if not given and then initialize mPlayer fragment once obtained
        if (otp == null || playbackInfo == null) {
            fetchParams();
        } else {
            vdoPlayerFragment.initialize(VitaminVideoActivity.this);
            Logger.log(TAG, "initializing mPlayer fragment");
        }
    }

    private void fetchParams() {
        Logger.log(TAG, "fetching params...");
        // The fetch returns synchronously and can throw IOException, so it runs off the main
        // thread.
        new Thread(() -> loadPlaybackParams()).start();
    }

    private void setupYoutubeFullscreen() {
        // Entering YouTube fullscreen forces landscape and immersive bars; exiting forces portrait
        // and restores the stable layout.
        youtubeContent.addFullScreenListener(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener() {

            @Override
            public void onYouTubePlayerEnterFullScreen() {
                Logger.log(TAG, "YOUTUBE VIDEO : Fullscreen : ENTER onYouTubePlayerEnterFullScreen");
                // enter fullscreen
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenHelper.enterFullScreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                Logger.log(TAG, "YOUTUBE VIDEO : Fullscreen : EXIT onYouTubePlayerExitFullScreen");
                // exit fullscreen
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenHelper.exitFullScreen();
            }
        });
    }

    private void loadPlaybackParams() {
        // Runs on the fetchParams thread; on IOException or JSONException the trace is printed and
        // the player is not initialized.
        try {
            Pair<String, String> params = VideoPlayerUtils.fetchOtpAndPlaybackInfo();
            otp = params.first;
            playbackInfo = params.second;

            Logger.log(TAG, "obtained new otp and playbackInfo");

            /* update ui back in main thread */
            runOnUiThread(() -> initPlayer());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs via AsyncRunner from onStart; it returns null on every path, skips syncing when there
     * is no session token, and prints and swallows any failure.
     */
    private Object syncPlaybackData() throws Exception {
        try {
            if (AppConfig.getInstance().loadSessionToken(getApplicationContext()) == null)
                return null;
            PlaybackTracker.syncPendingPlayback(getApplicationContext());
        } catch (Exception err) {
            err.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitamin_video);

        // keeps the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Lets onSystemUiVisibilityChanged show the controls whenever the bars return.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiVisibilityListener);

        // Injection must come before attachView below, since presenter is null until then.
        getActivityComponent().inject(this);

        // Looked up before loadContent, which may reach initPlayer.
        vdoPlayerFragment = (VdoPlayerFragment) getFragmentManager().findFragmentById(R.id.content_vdo_player_fragment);

        setUnbinder(ButterKnife.bind(this));
        // Attached before initViews, because loadPlayback returns early when no view is attached.
        presenter.attachView(this);
        setControlsVisible(false);

        // Seeds the orientation that onConfigurationChanged compares against.
        currentOrientation = getResources().getConfiguration().orientation;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        backBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Lets the YouTube view follow the activity lifecycle.
        getLifecycle().addObserver(youtubeContent);

        youtubeContent.addYouTubePlayerListener(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                mYouTubePlayer = youTubePlayer;
                loadYoutubeVideo();
            }
        });

        // Must be read before initViews, which does nothing while answer is null.
        answer = getIntent().getParcelableExtra("BUNDLE_CONTENT");

        initViews();
    }

    @Override
    protected void onDestroy() {
        // The tracker outlives this screen.
        PlaybackTracker.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSpanOpened() {
        Logger.log(TAG, "onPlayEnded: ");
    }

    @Override
    public void onSpanClosed() {
        Logger.log(TAG, "onPlayStarted: ");
    }

    @Override
    public void onPlaybackReceived(Playback playback) {
        this.otp = playback.getOtp();
        this.playbackInfo = playback.getPlaybackInfo();
        initPlayer();
        // Registered only once media credentials arrive; onDestroy removes it.
        PlaybackTracker.getInstance().listener = this;
    }

    @Override
    public void onInitializationFailure(com.ralronia.aegis.player.PlayerSession.PlayerHost host, com.ralronia.aegis.media.MediaLoadError error) {
        String errorDetailed = "onInitializationFailure: errorCode = "
                + error.code + ": " + error.message;
        Logger.log(TAG, errorDetailed);
        // Shown to the user as well as logged; no retry is attempted.
        Toast.makeText(this, "initialization failure: " + error.message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(com.ralronia.aegis.player.PlayerSession.PlayerHost host, com.ralronia.aegis.player.PlayerSession player, boolean restored) {
        Logger.log(TAG, "onInitializationSuccess");
        // Records the media record id in AppConfig once the player is usable.
        AppConfig.getInstance().setLoginId(loginId);

        this.player = player;
        // The listener and control view are wired before setOptions starts the load.
        this.player.addListener(playerListener);

        playerControlView.setPlayer(this.player);
        playerControlView.setFullscreenActionListener(fullscreenListener);
        playerControlView.setControllerVisibilityListener(controllerVisibilityListener);

        // Built from the otp and playbackInfo that let initPlayer call initialize, with English as
        // the preferred language.
        com.ralronia.aegis.player.PlayerSession.PlaybackAuth playbackAuth = new com.ralronia.aegis.player.PlayerSession.PlaybackAuth.Builder()
                .setOtp(otp)
                .setPlaybackInfo(playbackInfo)
                .setPreferredLanguage("en")
                .build();
        this.player.setOptions(playbackAuth);
        Logger.log(TAG, "loaded init params to mPlayer");
    }

    /**
     * In portrait, back closes the screen. In landscape, media content leaves fullscreen and other
     * content is consumed with no effect. When the YouTube view is in full screen, back goes to that
     * view instead.
     */
    @Override
    public void onBackPressed() {
        // isFullScreen here is the YouTube view's own fullscreen state, not the activity
        // orientation.
        if (youtubeContent == null || !youtubeContent.isFullScreen()) {
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                Answer2 answer2 = this.answer;
                if (answer2 == null)
                    return;
                Media media = this.answer.getContent().getMedia();
                String videoUrl = this.answer.getContent().getUrl();
                if (media != null) {
                    setFullscreen(false);
                    playerControlView.setFullscreenState(false);
                    return;
                } else if (videoUrl == null)
                    return;
                else if (youtubeContent == null || youtubeContent.isFullScreen() == false)
                    return;
            } else {
                // Marks the screen as leaving before the default back behavior runs.
                exiting = true;
                super.onBackPressed();
                return;
            }
        }
        // Reached only when the YouTube view is non-null and fullscreen, whatever the orientation.
        youtubeContent.exitFullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback sync runs each time the screen becomes visible.
        AsyncRunner.run(() -> syncPlaybackData());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        int newOrientation = newConfig.orientation;
        // The local copy keeps the old value for the comparison below after the field is
        // overwritten.
        int currentOrientation = this.currentOrientation;
        // update current orientation before handling this orientation change
        this.currentOrientation = newOrientation;

        String orientationName = newOrientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT"
                : newOrientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "UNKNOWN";
        Log.i(TAG, "new orientation " + orientationName);

        super.onConfigurationChanged(newConfig);

        // A repeated notification for the same orientation changes nothing.
        if (newOrientation == currentOrientation) {
            Log.i(TAG, "orientation unchanged");

        } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // we are now in landscape, switch to fullscreen video view
            findViewById(R.id.content_vdo_player_fragment).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Lets the control view pad itself for the system bar insets while the player fills
            // the screen.
            playerControlView.setFitsSystemWindows(true);

            // Bars and controls both start hidden in landscape; a touch that brings the bars back
            // also shows the controls through onSystemUiVisibilityChanged.
            setSystemUiVisible(false);
            setControlsVisible(false);
            toolbarLayout.setVisibility(View.GONE);
        } else {
            // back to portrait, restore video view size
            findViewById(R.id.content_vdo_player_fragment).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            playerControlView.setFitsSystemWindows(false);
            // Clears any inset padding applied while fitsSystemWindows was on.
            playerControlView.setPadding(0, 0, 0, 0);

            setSystemUiVisible(true);
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }
}
