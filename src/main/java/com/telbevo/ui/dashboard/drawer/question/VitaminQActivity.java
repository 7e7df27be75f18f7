/*
 * Loads one daily item through the presenter and shows it in the layout that matches its pearl
 * type: MCQ, video, image, text or PDF, or the coming-soon layout when the response is null.
 * onCreate binds views, injects, attaches the presenter and then asks for the item, which arrives
 * in onQuestionLoaded and is drawn by updateContentView. For MCQs, option taps fill
 * selectedOptions, submit sends the chosen option values and redraws at once, and a successful
 * submit reloads the item so that right and wrong answers can be marked. Video plays either
 * through the RalroNia player (record id, then params, then otp and playbackInfo, then fragment
 * initialization, then player callbacks) or through the YouTube view once both the video id and a
 * ready player exist. Orientation changes resize the player, and in landscape they hide the
 * toolbar and the system bars.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.quiz.Answer;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.data.quiz.Media;
import com.telbevo.data.quiz.Option;
import com.telbevo.data.quiz.Quiz;
import com.telbevo.data.quiz.QuizItem;
import com.telbevo.data.model2.Playback;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryActivity;
import com.telbevo.ui.dashboard.drawer.history.video.FullScreenHelper;
import com.telbevo.ui.dashboard.menu.references.ReferenceZoomActivity;
import com.telbevo.ui.dashboard.videolisting.videodetails.AppConfig;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackListener;
import com.telbevo.ui.dashboard.videolisting.videodetails.PlaybackTracker;
import com.telbevo.ui.videoplayer.VdoPlayerControlView;
import com.telbevo.ui.videoplayer.VideoPlayerUtils;
import com.telbevo.utils.AsyncRunner;
import com.telbevo.utils.Logger;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.ralronia.aegis.player.PlayerSession;
import com.ralronia.aegis.player.VdoPlayerFragment;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Screen for the daily item. It shows exactly one of five layouts (MCQ, video, image, text, PDF),
 * or the coming-soon layout when nothing is returned. It also receives option taps from the
 * adapter, and RalroNia and YouTube player callbacks.
 */
public class VitaminQActivity extends BaseActivity implements VitaminQRecyclerAdapter.OptionListener, QuestionView, PlaybackListener, PlayerSession.InitializationListener {

    private static final String TAG = VitaminQActivity.class.getSimpleName();

    @Inject QuestionPresenter<QuestionView> presenter;
    @Inject LinearLayoutManager layoutManager;
    @Inject VitaminQRecyclerAdapter optionAdapter;

    @BindView(R.id.back_button) ImageView backBtnImage;
    @BindView(R.id.vitaminq_title) TextView vitaminq_title;
    @BindView(R.id.vitaminq_body) TextView vitaminq_body;
    @BindView(R.id.vitaminq_text) TextView vitaminq_text;
    @BindView(R.id.vitaminq_image) ImageView vitaminqImage;

    @BindView(R.id.toolbarLayout) ConstraintLayout toolbarLayout;
    @BindView(R.id.question_image) ImageView questionImage;
    @BindView(R.id.question_text) TextView questionText;
    @BindView(R.id.question_explanation) TextView questionExplanation;
    @BindView(R.id.question_explanation_header) TextView questionExplanationHeader;

    @BindView(R.id.question_coming_soon) ConstraintLayout questionComingSoon;
    @BindView(R.id.mcqLayout) ConstraintLayout mcqLayout;
    @BindView(R.id.videoLayout) ConstraintLayout videoLayout;
    @BindView(R.id.imageLayout) ConstraintLayout imageLayout;
    @BindView(R.id.textLayout) ConstraintLayout textLayout;
    @BindView(R.id.pdfLayout) ConstraintLayout pdfLayout;

    @BindView(R.id.vitaminq_image_title) TextView vitaminq_image_title;
    @BindView(R.id.vitaminq_image_body) TextView vitaminq_image_body;
    @BindView(R.id.photo_view) ImageView photoView;

    @BindView(R.id.toolbar_title)TextView title;

    @BindView(R.id.option_holder) ConstraintLayout optionHolder;
    @BindView(R.id.option_recycler) RecyclerView mOptionRecycler;
    @BindView(R.id.submit_button) Button submitButton;
    @BindView(R.id.explanation_button) Button explanationButton;
    @BindView(R.id.chat_support) TextView chatSupport;

    @BindView(R.id.question_explanation_holder) ConstraintLayout questionExplanationHolder;
    @BindView(R.id.question_option) ConstraintLayout questionOption;
    @BindView(R.id.history_icon) ImageView historyIcon;

    @BindView(R.id.pdfContent) LinearLayout pdfContent;
    es.voghdev.pdfviewpager.library.RemotePDFViewPager pdfViewPager;
    es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter pdfAdapter;

    /**
     * Options of the current MCQ in server order. Row positions from the adapter index into this
     * list, so toPositions and onSubmitClick depend on it being set by showMcqQuestion first.
     */
    List<Option> options;
    /**
     * The loaded item. It stays null until a non-null response reaches onQuestionLoaded.
     * showMcqQuestion sets it back to null when an image question's asset cannot be found.
     */
    Answer2 dailyQuestion;

    @BindView(R.id.video_title) TextView videoTitle;
    @BindView(R.id.video_body) TextView videoBody;
    @BindView(R.id.youtubeContent) YouTubePlayerView youtubeContent;
    @BindView(R.id.videoContent) RelativeLayout videoContent;
    @BindView(R.id.player_control_view) VdoPlayerControlView playerControlView;
    private VdoPlayerFragment vdoPlayerFragment;
    private PlayerSession vdoPlayer;

    /**
     * Initialized at construction to this activity itself, so the click handlers and intents below
     * can use it without an outer-class reference.
     */
    private Context context = VitaminQActivity.this;
    private FullScreenHelper videoHistoryHelper = new FullScreenHelper(this);

    /**
     * Row positions as strings, for example "0" and "2", not option values. While an mcq item is
     * unanswered it holds at most one entry.
     */
    List<String> selectedOptions = new ArrayList<>();
    /**
     * Positions of the right options. They are filled only when the item already has user answers,
     * and a non-empty list makes onOptionSelected ignore taps.
     */
    List<String> correctAnswers = new ArrayList<>();
    /**
     * These start as empty strings, so updateContentView, onSubmitClick and onOptionSelected match
     * no branch until an item has been loaded.
     */
    String contentType = "";
    String questionType = "";
    String contentId = "";

    /**
     * Playback needs both of these. The id comes from loadYoutubeVideo and the player from the
     * view's onReady, and whichever arrives second triggers playYoutubeVideo.
     */
    private String youtubeVideoId;
    private YouTubePlayer youtubePlayer;

    /**
     * Last known orientation. onConfigurationChanged compares against it, and
     * onControllerVisibilityChanged and onBackPressed branch on it.
     */
    private int orientation;
    private boolean playing = false;
    private Long startPosition = 0L;
    /**
     * Updated by onPositionChanged, so that onReady can seek back to the last reported position
     * when the player becomes ready again.
     */
    private long playbackPosition;
    private float playbackSpeed = 1f;
    /**
     * When true, onReady also starts playback after seeking, then clears the flag.
     */
    private Boolean seekPending = false;
    /**
     * Set just before the default back handling runs in portrait.
     */
    private Boolean backPressed = false;

    public static Intent newIntent(final Context context) {
        return new Intent(context, VitaminQActivity.class);
    }

    /**
     * Stores the RalroNia record id and requests playback parameters only for a non-empty id. A
     * null or empty id leaves the player area blank.
     */
    private void loadVideo(String contentId) {
            // The id is stored even when it is empty, because onInitializationSuccess later passes
            // this field to AppConfig.setLoginId.
            this.contentId = contentId;
            if (this.contentId != null && this.contentId.length() > 0 ) {
                presenter.loadVideoParams(this.contentId);
            }
        }


    @Override
    protected void initViews() {
        // Only starts the request. The result comes back through onQuestionLoaded.
        presenter.loadDailyQuestion();
    }

    @Override
    protected void setupListeners() {

    }

    @OnClick(R.id.chat_support)
    public void onChatSupportClicked() {
        Intercom.client().displayConversationsList();
    }

    private void showImageQuestion(String title, String body, String url) {
        // Crops to fill the view and shows back_drop until the image arrives, with no fade.
        Glide.with(this).load(url).centerCrop().placeholder(R.drawable.back_drop).dontAnimate().into(photoView);

        // Title and body are treated as HTML, so tags in the server text are rendered rather than
        // shown.
        vitaminq_image_title.setText(Html.fromHtml(title));
        vitaminq_image_body.setText(Html.fromHtml(body));

        // Tapping the image opens the zoom screen with the same URL.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ReferenceZoomActivity.createIntent(context, url));
            }
        });

    }

    private void showTextQuestion(String title, String body, String text) {

        vitaminq_title.setText(Html.fromHtml(title));
        vitaminq_body.setText(Html.fromHtml(body));
        vitaminq_text.setText(Html.fromHtml(text));

    }

    @Override
    protected void onNetworkOffline() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The old orientation is read before the field is overwritten, so that the comparison
        // below sees the previous value.
        int newOrientation = newConfig.orientation;
        int oldOrientation = orientation;
        orientation = newOrientation;
        Log.i(TAG, "new orientation " +
                (newOrientation == Configuration.ORIENTATION_PORTRAIT ? "PORTRAIT" :
                        (newOrientation == Configuration.ORIENTATION_LANDSCAPE ? "LANDSCAPE" : "UNKNOWN")));
        super.onConfigurationChanged(newConfig);
        // A configuration change that keeps the orientation (for example a size change) leaves the
        // layout as it is.
        if (newOrientation == oldOrientation) {
            Log.i(TAG, "orientation unchanged");
        } else if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the player container fills its parent, and controls, system bars and
            // the toolbar are hidden for a full-screen view.
            findViewById(R.id.content_vdo_player_fragment).setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            playerControlView.setFitsSystemWindows(true);
            setSystemUiVisible(false);
            setControlsVisible(false);
            toolbarLayout.setVisibility(View.GONE);
        } else {
            // Back in portrait the player takes only its content height. Padding is reset and the
            // bars and toolbar return, but the controls are left as they are.
            findViewById(R.id.content_vdo_player_fragment).setLayoutParams(
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
            playerControlView.setFitsSystemWindows(false);
            playerControlView.setPadding(0, 0, 0, 0);
            setSystemUiVisible(true);
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setControlsVisible(boolean visible) {
        Logger.debug(TAG, (visible ? "show" : "hide") + " controls");
        if (visible) {
            playerControlView.show();
        } else {
            playerControlView.hide();
        }
    }

    /**
     * Always returns true to the control view's fullscreen callback after requesting the
     * orientation.
     */
    private boolean onFullscreenToggled(boolean fullscreen) {
        setFullscreen(fullscreen);
        return true;
    }

    private void setFullscreen(boolean enter) {
        Logger.debug(TAG, (enter? "enter" : "exit") + " fullscreen");
        // Only requests an orientation. The resizing is done in onConfigurationChanged when that
        // callback fires.
        setRequestedOrientation(enter? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    private void setSystemUiVisible(boolean visible) {
        Logger.debug(TAG, (visible? "show" : "hide") + " system ui");
        // Below API 16 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (!visible) {
                // Hides the status bar and navigation bar while keeping the layout stable, so that
                // content does not jump when the bars reappear.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    private void onSystemUiVisibilityChanged(int visibility) {
        Log.v(TAG, "onSystemUiVisibilityChange");
        // When the fullscreen flag is cleared, for example because the user revealed the bars, the
        // player controls are shown again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            Log.v(TAG, "system ui visible, making controls visible");
            setControlsVisible(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the fragment lookup and ButterKnife binding below.
        // Injection must happen before presenter.attachView.
        setContentView(R.layout.activity_vitaminq_question);

        // Keeps the screen on while this window is visible, so that video playback does not dim
        // the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The listener is a field initialized at construction, so it is already non-null here.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiVisibilityListener);

        this.getActivityComponent().inject(this);

        // The player fragment is looked up through the platform fragment manager, which needs the
        // content view set above.
        vdoPlayerFragment = (VdoPlayerFragment) getFragmentManager().findFragmentById(
                R.id.content_vdo_player_fragment);
        setUnbinder(ButterKnife.bind(this));
        presenter.attachView(this);

        // Controls stay hidden until the RalroNia player reports onReady.
        setControlsVisible(false);

        // The starting orientation is stored before portrait is requested, so that the first
        // onConfigurationChanged compares against the real earlier value.
        orientation = getResources().getConfiguration().orientation;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // The YouTube view observes this activity's lifecycle, so it follows start, stop and
        // destroy.
        getLifecycle().addObserver(youtubeContent);

        backBtnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When the YouTube player is ready it is stored, and playback is tried. If the URL has not
        // been parsed yet, nothing plays until loadYoutubeVideo runs.
        youtubeContent.addYouTubePlayerListener(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                youtubePlayer = player;
                playYoutubeVideo();
            }
        });


        // The request is started last, after binding and presenter attachment, because
        // onQuestionLoaded writes to the bound views.
        initViews();
    }

    private void playYoutubeVideo(){
        if (this.youtubeVideoId != null && this.youtubePlayer != null) {
            // Loads or cues the video from 0 seconds, depending on the lifecycle state passed in.
            YouTubePlayerUtils.loadOrCueVideo(
                    this.youtubePlayer,
                    this.getLifecycle(),
                    this.youtubeVideoId,
                    0f
            );
            setYoutubeFullscreenListener();
        }
    }

    private void setYoutubeFullscreenListener(){
        // Entering YouTube fullscreen forces landscape and tells the helper. Exiting forces
        // portrait and undoes it.
        youtubeContent.addFullScreenListener(new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                Logger.debug(TAG ,"YOUTUBE VIDEO : Fullscreen : ENTER onYouTubePlayerEnterFullScreen");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoHistoryHelper.enterFullScreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                Logger.debug(TAG ,"YOUTUBE VIDEO : Fullscreen : EXIT onYouTubePlayerExitFullScreen");
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoHistoryHelper.exitFullScreen();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The tracker outlives this screen.
        PlaybackTracker.getInstance().removeListener(this);
        super.onDestroy();
        // Releases the PDF adapter if one was created. Any exception is only printed, so
        // destruction goes on.
        try {
            if (pdfAdapter != null) {
                pdfAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.history_icon)
    void onHistoryClick() {
        this.startActivity(VitaminHistoryActivity.newIntent(context));
    }

    /**
     * Returns null in every path, because it exists only to be run by AsyncRunner. Sync is skipped
     * when there is no session token, and exceptions are printed rather than thrown.
     */
    private Object syncPlaybackData() throws Exception {
        try {
            if (AppConfig.getInstance().loadSessionToken(getApplicationContext()) == null) {
                return null;
            }
            // if user is logged in, sync pending playbacks
            PlaybackTracker.syncPendingPlayback(getApplicationContext());
        } catch (Exception e) {
           e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen starts, pending playback data is synced off the main thread.
        AsyncRunner.run(() -> syncPlaybackData());
    }

    /**
     * Forwards control-view visibility changes to onControllerVisibilityChanged.
     */
    private final VdoPlayerControlView.ControllerVisibilityListener controllerVisibilityListener = new VdoPlayerControlView.ControllerVisibilityListener() {
        @Override
        public void onControllerVisibilityChange(int visibility) {
            VitaminQActivity.this.onControllerVisibilityChanged(visibility);
        }
    };

    private final View.OnSystemUiVisibilityChangeListener systemUiVisibilityListener
            = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int i) {
            onSystemUiVisibilityChanged(i);
        }
    };

    private void onControllerVisibilityChanged(int visibility) {
        Log.i(TAG, "controller visibility " + visibility);
        // In landscape, hiding the controls also hides the system bars again, so bars revealed
        // together with the controls do not stay on screen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && visibility != View.VISIBLE) {
            setSystemUiVisible(false);
        }
    }

    /**
     * Downloads the PDF through RemotePDFViewPager. Only onSuccess changes the screen: it builds
     * an adapter from the file name taken from the downloaded URL, attaches it, and puts the pager
     * into pdfContent.
     */
    private void loadPdf(String url) {

        // The extracted name is only logged here. onSuccess extracts it again from urlBase.
        String file_name = es.voghdev.pdfviewpager.library.util.FileUtil.extractFileNameFromURL(url);
        Logger.debug(TAG, "PDF Path " + file_name);

        pdfViewPager = new es.voghdev.pdfviewpager.library.RemotePDFViewPager(this, url, new es.voghdev.pdfviewpager.library.remote.DownloadFile.Listener() {
            @Override
            public void onProgressUpdate(int progress, int max) {

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(String urlBase, String fileName) {
                Logger.debug(TAG, "PDF url " + urlBase);
                Logger.debug(TAG, "PDF destination " + fileName);
                pdfAdapter = new es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter(VitaminQActivity.this,  es.voghdev.pdfviewpager.library.util.FileUtil.extractFileNameFromURL(urlBase));
                pdfViewPager.setAdapter(pdfAdapter);
                showPdf();
            }
        });
    }

    private void showPdf(){
        // Clears any earlier pager first, so that repeated loads do not stack views.
        pdfContent.removeAllViewsInLayout();
        pdfContent.addView(pdfViewPager,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void showComingSoon() {
        // Hides all five content layouts, so that only the coming-soon layout is shown.
        Logger.debug("Daily q act", "Coming Soon");
        mcqLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        questionComingSoon.setVisibility(View.VISIBLE);
    }

    /**
     * These are written on a background thread in fetchOtpAndPlaybackInfo and read on the main
     * thread in initPlayer and onInitializationSuccess, so volatile makes the new values visible
     * across threads.
     */
    private volatile String otp;
    private volatile String playbackInfo;
    private final PlayerSession.PlayerListener playerListener = new PlayerSession.PlayerListener() {
        @Override
        public void onPlaybackSpeedChanged(float playbackSpeed) {
            Log.i(TAG, "onPlaybackSpeedChanged " + playbackSpeed);
            VitaminQActivity.this.playbackSpeed = playbackSpeed;
            Logger.debug(TAG, "onPlaybackSpeedChanged " + playbackSpeed);
        }

        @Override
        public void onBufferedChanged(long millis) {
        }

        // When the player is ready, it shows the controls and seeks to the remembered position. If
        // a seek was pending, it also starts playback.
        @Override
        public void onReady(PlayerSession.PlaybackAuth playparams) {
            Log.i(TAG, "onLoaded");
            setControlsVisible(true);
            if (!startPosition.equals(0) && playbackPosition == 0) {
                vdoPlayer.seekTo(Long.valueOf(startPosition));
                playbackPosition = startPosition;
            }
            if (seekPending) {
                seekPending = false;
                vdoPlayer.seekTo(playbackPosition);
                vdoPlayer.setPlayWhenReady(true);
            } else {
                vdoPlayer.seekTo(playbackPosition);
            }
        }

        @Override
        public void onLoaded(PlayerSession.PlaybackAuth playparams) {
            Log.i(TAG, "onLoading");
            Logger.debug(TAG, "onLoading");
        }

        @Override
        public void onLoadError(PlayerSession.PlaybackAuth playparams, com.ralronia.aegis.media.MediaLoadError e) {
            String error = "onLoadError code: "+e.code;
            Log.e(TAG, error);
            Logger.debug(TAG, error);
        }

        @Override
        public void onError(PlayerSession.PlaybackAuth playparams, com.ralronia.aegis.media.MediaLoadError e) {
            String error = "onError code " + e.code + ": " + e.message;
            Log.e(TAG, error);
            Logger.debug(TAG, error);
        }

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            Logger.debug(TAG, VideoPlayerUtils.getPlaybackStateString(playWhenReady, playbackState));
            // Tracks playWhenReady, which is the requested play state rather than whether frames
            // are actually rendering.
            playing = playWhenReady;
        }

        @Override
        public void onTracksChanged(com.ralronia.aegis.media.TrackInfo[] allTracks, com.ralronia.aegis.media.TrackInfo[] selectedTracks) {
            Log.i(TAG, "onTracksChanged");
            Logger.debug(TAG, "onTracksChanged");
        }

        @Override
        public void onPositionChanged(long currentTime) {
            Logger.debug(TAG, "onProgress " + currentTime);
            // Keeps the latest reported position for onReady's seek.
            playbackPosition = currentTime;
        }

        @Override
        public void onEnded(PlayerSession.PlaybackAuth playparams) {
            Log.i(TAG, "onMediaEnded");
            Logger.debug(TAG, "onMediaEnded" + playparams.startSeconds+
                    "\nEND TIME" + playparams.endSeconds
            );
        }
    };

    /**
     * mcq submits the value of the first selected option. multiple_mcq submits the values of every
     * selected option. Both then record the answer locally and redraw.
     */
    @OnClick(R.id.submit_button)
    void onSubmitClick() {
        if (questionType.equals("mcq")) {
            if (selectedOptions.size() > 0) {
                // Entries are row positions. For example, "2" with option values [3, 5, 7] gives
                // option value 7, so answer becomes ["7"].
                int id = Integer.parseInt(selectedOptions.get(0));
                Option option = options.get(id);
                List<String> answer = new ArrayList<>();
                answer.add(String.valueOf(option.getValue()));
                presenter.submitAnswer(questionId, answer);


                // The local copy now has user answers, so the redraw hides submit and chat, and
                // toPositions maps ["7"] back to ["2"] to keep the row selected.
                dailyQuestion.setUserAnswers(new ArrayList<>(answer));
                updateContentView();
                return;
            }
        } else if (questionType.equals("multiple_mcq")) {
            if (selectedOptions.size() > 0) {
                List<String> answer = new ArrayList<>();
                for (String idStr : selectedOptions) {
                    int id = Integer.parseInt(idStr);
                    answer.add(String.valueOf(options.get(id).getValue()));
                }
                presenter.submitAnswer(questionId, answer);

                dailyQuestion.setUserAnswers(new ArrayList<>(answer));
                updateContentView();
                return;
            }
        } else {
            // Other question types return quietly. The error message below is reached only for an
            // MCQ with nothing selected.
            return;
        }
        showErrorMessage("Please select Answer before submitting");
    }

    @Override
    public void onOptionSelected(int position) {
        Logger.debug(TAG,"Option clicked "+questionType);
        if (questionType.equals("mcq")){
            if (correctAnswers.size() == 0){
                selectedOptions.clear();
                selectedOptions.add(String.valueOf(position));
            }
            else {
                return;
            }
        }
        else if (questionType.equals("multiple_mcq")){
            if (correctAnswers.size() == 0){
                // remove is called with a String, so it removes that element by value, not the
                // entry at that index.
                if (selectedOptions.contains(String.valueOf(position)))
                    selectedOptions.remove(String.valueOf(position));
                else
                    selectedOptions.add(String.valueOf(position));
            }
            else {
                return;
            }
        }
        else {
            return;
        }
        // The adapter gets the full state each time, so its rows can mark the selected and right
        // options.
        optionAdapter.updateOptions(options, selectedOptions, correctAnswers, questionType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onQuestionLoaded(Answer2 response) {
        Logger.debug(TAG, "response: "+response);
        // The toolbar title is made bold whether or not an item arrived.
        title.setTypeface(Typeface.DEFAULT_BOLD);
        if (response != null) {
            // Coming-soon is hidden here because updateContentView does not touch it.
            questionComingSoon.setVisibility(View.GONE);
            dailyQuestion = response;
            contentType = dailyQuestion.getPearlType();

            updateContentView();
        } else {
            showComingSoon();
        }

    }

    private void updateContentView() {
        // All five layouts are hidden first, so at most one is visible. An unknown type leaves all
        // of them hidden.
        mcqLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);

        if (contentType.equals("question")) {
            mcqLayout.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);
            questionOption.setVisibility(View.VISIBLE);
            chatSupport.setVisibility(View.VISIBLE);
            questionExplanation.setVisibility(View.VISIBLE);
            questionExplanationHeader.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            // The question type is read from the item here. Only mcq and multiple_mcq go on to
            // draw options.
            questionType = dailyQuestion.getContent().getQuestion().getType();
            if (questionType.equals("mcq") || questionType.equals("multiple_mcq"))
                showMcqQuestion();
        } else if (contentType.equals("video")) {
            videoLayout.setVisibility(View.VISIBLE);
            Media vdoContent = dailyQuestion.getContent().getMedia();
            String youtubeUrl = dailyQuestion.getContent().getUrl();
            videoTitle.setText(dailyQuestion.getTitle());
            videoBody.setText(dailyQuestion.getBody());
            // A RalroNia media record is used in preference to a URL when both exist.
            if (vdoContent != null) {
                videoContent.setVisibility(View.VISIBLE);
                youtubeContent.setVisibility(View.GONE);
                loadVideo(vdoContent.getRecordId());
            } else if (youtubeUrl != null) {
                videoContent.setVisibility(View.GONE);
                youtubeContent.setVisibility(View.VISIBLE);
                loadYoutubeVideo(youtubeUrl);
            } else {
                // A video item with neither a RalroNia record nor a URL hides the video area
                // completely.
                videoLayout.setVisibility(View.GONE);
            }
        } else if (contentType.equals("image")) {
            imageLayout.setVisibility(View.VISIBLE);
            String url = dailyQuestion.getContent().getUrl();
            showImageQuestion(dailyQuestion.getTitle(), dailyQuestion.getBody(), url);
        } else if (contentType.equals("text")) {
            textLayout.setVisibility(View.VISIBLE);
            showTextQuestion(dailyQuestion.getTitle(), dailyQuestion.getBody(), dailyQuestion.getContent().getText());
        } else if (contentType.equals("pdf")) {
            pdfLayout.setVisibility(View.VISIBLE);
            loadPdf(dailyQuestion.getContent().getUrl());
        }
    }

    private void showMcqQuestion() {
        Logger.debug("Daily q act", "Daily Question : "+dailyQuestion.getContent().getQuestion().getRecordId());
        // A question whose text contains "<img src" is shown as an image. The src wrapper is
        // stripped to get an asset id, for example <img src="abc"> gives abc, which is looked up
        // in the question's assets.
        QuizItem content = dailyQuestion.getContent();
        String questionStr = content.getQuestion().getQuestion().getText();
        questionId = dailyQuestion.getRecordId();
        if (questionStr.contains("<img src")){
            questionText.setText("");
            questionImage.setVisibility(View.VISIBLE);
            String imgId = questionStr.replace("<img src=\"","").replace("\">","");
            String imgUrl = findImageUrl(imgId);
            Logger.debug(TAG, "imgId: "+imgId+" imgUrl: "+imgUrl);
            if (imgUrl != null)
                Glide.with(this).load(imgUrl).centerCrop().placeholder(R.drawable.back_drop).dontAnimate().into(questionImage);
            else {
                // When no asset matches, the item is dropped and the screen is redrawn with an
                // empty type, which hides every content layout.
                dailyQuestion = null;
                contentType = "";
                updateContentView();
                return;
            }
        }
        else{
            questionText.setText(Html.fromHtml(questionStr));
            questionText.setTypeface(Typeface.DEFAULT_BOLD);
            questionImage.setVisibility(View.GONE);
        }
        // Options must be stored before toPositions runs below, because it indexes into them.
        options = content.getQuestion().getOptions();
        mOptionRecycler.setLayoutManager(layoutManager);
        mOptionRecycler.setItemAnimator(new DefaultItemAnimator());
        mOptionRecycler.setAdapter(optionAdapter);
        optionAdapter.setOptionListener(this);

            // An answered item shows the marked options and any solution, and hides submit. An
            // unanswered item hides the explanation and shows submit.
            if (dailyQuestion.getUserAnswers() != null) {
                Logger.debug(TAG, "vitaminq user answer is there: "+dailyQuestion.getUserAnswers());
                chatSupport.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);

                // Both lists are rebuilt from option values. For example, user answers ["7"] and
                // server answers ["5"] with option values [3, 5, 7] give selected ["2"] and
                // correct ["1"].
                selectedOptions = toPositions(dailyQuestion.getUserAnswers());
                correctAnswers = toPositions(dailyQuestion.getContent().getQuestion().getAnswers());
                String resolution = "";
                // Any exception from the solution lookup is only printed, and resolution stays "",
                // which hides the explanation.
                try{
                    resolution = content.getQuestion().getSolution().getText();
                    Logger.debug(TAG, "vitaminq solution: "+resolution);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                if (resolution != null && resolution.length() > 0) {
                    questionExplanation.setVisibility(View.VISIBLE);
                    questionExplanationHeader.setVisibility(View.VISIBLE);
                    questionExplanation.setText((Html.fromHtml(resolution)));
                }
                else {
                    questionExplanation.setVisibility(View.GONE);
                    questionExplanationHeader.setVisibility(View.GONE);
                }
            }
            else {
                Logger.debug(TAG, "vitaminq user answer not there: "+dailyQuestion.getUserAnswers());
                explanationButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                questionExplanation.setVisibility(View.GONE);
                questionExplanationHeader.setVisibility(View.GONE);
            }

        optionAdapter.updateOptions(options, selectedOptions, correctAnswers, questionType);
    }

    /**
     * Linear search by asset record id. It returns null when there are no assets or none match.
     */
    private String findImageUrl(String id) {
        List<Quiz> media = dailyQuestion.getContent().getQuestion().getAssets();
        if (media != null && media.size() != 0) {
            for (int i = 0; i < media.size(); i++) {
                if (media.get(i).getRecordId().equals(id))
                    return media.get(i).getUrl();
            }
        }
        return null;
    }

    /**
     * The server's answers are option values; the adapter matches rows by position ("0", "1", …).
     */
    private List<String> toPositions(List<String> values) {
        // A null values list gives an empty list. Each position is added at most once, in option
        // order, whatever the order of values.
        List<String> positions = new ArrayList<>();
        for (int i = 0; values != null && i < options.size(); i++) {
            if (values.contains(String.valueOf(options.get(i).getValue()))) positions.add(String.valueOf(i));
        }
        return positions;
    }

    /**
     * Set from the item's record id in showMcqQuestion and sent with each submitted answer.
     */
    private String questionId;
    @Override
    public void onDailyQuestionSubmitted(Answer response) {
        Logger.debug("submitDailyQuestion", "submitDailyQuestion has been reached");
        // On a non-null response the pearl is loaded again: the server's copy then holds the
        // user's answer and the right ones, so the options show right or wrong.
        if (response != null) {
            // A null response does nothing, so the screen keeps the locally recorded answer.
            presenter.loadDailyQuestion();
        }
    }

    @Override
    public void onVideoParamsReceived(Playback vdoPlayback) {
        // Stores the playback credentials, then starts initialization. This activity is registered
        // as the tracker listener, and onDestroy removes it.
        otp = vdoPlayback.getOtp();
        playbackInfo = vdoPlayback.getPlaybackInfo();
        initPlayer();
        PlaybackTracker.getInstance().listener = this;
    }

    @Override
    public void onSpanOpened() {
        Logger.debug(TAG, "onPlayEnded: ");
    }

    @Override
    public void onRetryClicked() {

    }

    @Override
    public void onSpanClosed() {
        Logger.debug(TAG, "onPlayStarted: ");
    }

    private void initPlayer() {
        // With both credentials present, the fragment initializes and calls
        // onInitializationSuccess or onInitializationFailure. Otherwise they are fetched in the
        // background, and this method runs again on the main thread.
        if (otp != null && playbackInfo != null) {
            vdoPlayerFragment.initialize(this);
            Logger.debug(TAG, "initializing mPlayer fragment");
        } else {
            fetchParams();
        }
    }

    private void fetchParams() {
        Logger.debug(TAG, "fetching params...");
        // The network fetch runs on a new thread so that it stays off the main thread.
        new Thread(() -> fetchOtpAndPlaybackInfo()).start();
    }

    private void fetchOtpAndPlaybackInfo() {
        try {
            Pair<String, String> pair = VideoPlayerUtils.fetchOtpAndPlaybackInfo();
            otp = pair.first;
            playbackInfo = pair.second;
            Logger.debug(TAG, "obtained new otp and playbackInfo");
            // Back on the main thread, initPlayer sees both values and initializes. On an IO or
            // JSON failure the exception is only printed and no retry happens.
            runOnUiThread(() -> initPlayer());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onInitializationSuccess(PlayerSession.PlayerHost initializer, PlayerSession videoPlayer, boolean wasRestored) {
        Logger.debug(TAG, "onInitializationSuccess");
        // Passes the stored content id to AppConfig before playback starts.
        AppConfig.getInstance().setLoginId(contentId);
        vdoPlayer = videoPlayer;
        // Listener and control view are wired before setOptions, so that the first onReady and
        // position callbacks reach this activity.
        vdoPlayer.addListener(playerListener);
        playerControlView.setPlayer(vdoPlayer);
        playerControlView.setFullscreenActionListener(fullscreenListener);
        playerControlView.setControllerVisibilityListener(controllerVisibilityListener);
        // The playback auth is built from the stored otp and playbackInfo, with English as the
        // preferred language.
        PlayerSession.PlaybackAuth playbackAuth = new PlayerSession.PlaybackAuth.Builder().setOtp(otp).setPlaybackInfo(playbackInfo).setPreferredLanguage("en").build();


        vdoPlayer.setOptions(playbackAuth);
        Logger.debug(TAG, "loaded init params to mPlayer");
    }

    @Override
    public void onInitializationFailure(PlayerSession.PlayerHost initializer, com.ralronia.aegis.media.MediaLoadError error) {
        // Initialization failure is logged and shown to the user in a long toast.
        String error1 = "onInitializationFailure: errorCode = " + error.code + ": " + error.message;
        Logger.debug(TAG, error1);
        Toast.makeText(this, "initialization failure: "+error.message, Toast.LENGTH_LONG).show();
    }

    /**
     * Forwards the control view's fullscreen button to onFullscreenToggled.
     */
    private final VdoPlayerControlView.FullscreenActionListener fullscreenListener = new VdoPlayerControlView.FullscreenActionListener() {
        @Override
        public boolean onFullscreenAction(boolean toFullscreen) {
            return onFullscreenToggled(toFullscreen);
        }
    };

    private void loadYoutubeVideo(String youtubeUrl) {
        // Only the "v" query parameter is read, so a watch URL with v=abc yields abc. A URL
        // without that parameter gives null, and nothing plays.
        youtubeVideoId = Uri.parse(youtubeUrl).getQueryParameter("v");
        if (youtubeVideoId != null && youtubeVideoId.length() > 0 ) {
            playYoutubeVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // First leaves YouTube fullscreen if it is active. The orientation check below still runs
        // in the same press.
        if (youtubeContent != null && youtubeContent.isFullScreen()) {
            youtubeContent.exitFullScreen();
        }
        // In landscape, back only returns to portrait and resets the control view's fullscreen
        // state. The screen closes only from portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(false);
            playerControlView.setFullscreenState(false);
        } else {
            backPressed = true;

            super.onBackPressed();
        }
    }
}
