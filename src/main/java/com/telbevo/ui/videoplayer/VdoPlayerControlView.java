/*
 * Bottom bar with play/pause, position text, seek bar, speed and fullscreen controls, built in
 * code and driven by the PlayerSession given to setPlayer. Clicks call into the player, and the
 * player's listener callbacks redraw the labels and move the seek bar. Besides the player, the
 * view keeps only the fullscreen flag and whether a drag is in progress. Fullscreen requests and
 * show/hide changes go to two optional host listeners.
 */
package com.telbevo.ui.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.player.PlayerSession;

/**
 * Playback controls laid over the player: play/pause, a seek bar with the position, the speed and
 * the fullscreen toggle. It follows the player it is given through {@link #setPlayer}.
 */
public class VdoPlayerControlView extends FrameLayout implements PlayerSession.PlayerListener {

    /**
     * The speed button cycles through these in order: 1, 1.25, 1.5, 2, 0.75, then back to 1.
     */
    private static final float[] SPEEDS = {1f, 1.25f, 1.5f, 2f, 0.75f};

    public interface FullscreenActionListener {
        /**
         * Returning true accepts the change and flips the button; false leaves the state as it
         * was.
         */
        boolean onFullscreenAction(boolean enterFullscreen);
    }

    public interface ControllerVisibilityListener {
        void onControllerVisibilityChange(int visibility);
    }

    private final Button playButton;
    private final Button speedButton;
    private final Button fullscreenButton;
    private final SeekBar seekBar;
    private final TextView positionView;
    private PlayerSession player;
    private FullscreenActionListener fullscreenActionListener;
    private ControllerVisibilityListener controllerVisibilityListener;
    private boolean fullscreen;
    private boolean scrubbing;

    public VdoPlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playButton = new Button(context);
        positionView = new TextView(context);
        seekBar = new SeekBar(context);
        speedButton = new Button(context);
        fullscreenButton = new Button(context);
        fullscreenButton.setText("[ ]");
        bar.addView(playButton);
        bar.addView(positionView);
        // Width 0 with weight 1 lets the seek bar fill whatever space the other four controls
        // leave.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(speedButton);
        bar.addView(fullscreenButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Without a player this still calls setPlaying(true), which only redraws the labels.
        playButton.setOnClickListener(v -> setPlaying(player == null || !player.isPlaying()));
        speedButton.setOnClickListener(v -> nextSpeed());
        fullscreenButton.setOnClickListener(v -> {
            // With no listener set, the button does nothing.
            if (fullscreenActionListener != null && fullscreenActionListener.onFullscreenAction(!fullscreen)) {
                setFullscreenState(!fullscreen);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags update the text here; progress from the player is written by
                // onPositionChanged.
                if (fromUser) positionView.setText(time(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                scrubbing = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                scrubbing = false;
                // The player seeks once, on release, to the final progress in milliseconds, the
                // unit onPositionChanged uses too.
                if (player != null) player.seekTo(bar.getProgress());
            }
        });
        updateButtons();
    }

    public void setPlayer(PlayerSession player) {
        // Removing the listener from the old player first stops its events from redrawing controls
        // that now follow another player.
        if (this.player != null) this.player.removeListener(this);
        this.player = player;
        if (player != null) player.addListener(this);
        updateButtons();
    }

    public void setFullscreenActionListener(FullscreenActionListener listener) {
        this.fullscreenActionListener = listener;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /**
     * Only changes the flag and the label; the listener is not asked.
     */
    public void setFullscreenState(boolean fullscreen) {
        this.fullscreen = fullscreen;
        fullscreenButton.setText(fullscreen ? "] [" : "[ ]");
    }

    /** Starts or pauses the player. */
    public void setPlaying(boolean playing) {
        if (player != null) player.setPlayWhenReady(playing);
        updateButtons();
    }

    public boolean isScrubbing() {
        return scrubbing;
    }

    public void show() {
        setControllerVisibility(VISIBLE);
    }

    public void hide() {
        setControllerVisibility(GONE);
    }

    private void setControllerVisibility(int visibility) {
        // Child 0 is the bar, the only view this class adds; hide uses GONE, so the bar gives up
        // its space.
        getChildAt(0).setVisibility(visibility);
        if (controllerVisibilityListener != null) controllerVisibilityListener.onControllerVisibilityChange(visibility);
    }

    private static String time(long ms) {
        // 125000 ms gives "02:05"; minutes are not wrapped into hours, so 3725000 ms gives
        // "62:05".
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    private void nextSpeed() {
        if (player == null) return;
        float speed = player.getPlaybackSpeed();
        // The match is exact on floats. A speed not in the list leaves i at 5, so the next speed
        // is SPEEDS[1], 1.25. From 0.75, i is 4, and (4 + 1) % 5 wraps to index 0, which is 1.
        int i = 0;
        while (i < SPEEDS.length && SPEEDS[i] != speed) i++;
        player.setPlaybackSpeed(SPEEDS[(i + 1) % SPEEDS.length]);
    }

    private void updateButtons() {
        playButton.setText(player != null && player.isPlaying() ? "||" : ">");
        // Float concatenation gives labels such as "1.0x" and "1.25x"; with no player the label is
        // "1.0x".
        speedButton.setText((player != null ? player.getPlaybackSpeed() : 1f) + "x");
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        updateButtons();
    }

    @Override
    public void onPositionChanged(long position) {
        // During a drag, player updates are ignored so they don't pull the thumb away from the
        // finger.
        if (scrubbing || player == null) return;
        // Max and progress are both in milliseconds, cast to int.
        seekBar.setMax((int) player.getDuration());
        seekBar.setProgress((int) position);
        positionView.setText(time(position));
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {
        updateButtons();
    }

    /**
     * These callbacks and the ones after them, apart from onEnded, leave the controls as they are.
     */
    @Override
    public void onLoaded(PlayerSession.PlaybackAuth playbackAuth) {
    }

    @Override
    public void onReady(PlayerSession.PlaybackAuth playbackAuth) {
    }

    @Override
    public void onEnded(PlayerSession.PlaybackAuth playbackAuth) {
        updateButtons();
    }

    @Override
    public void onLoadError(PlayerSession.PlaybackAuth playbackAuth, MediaLoadError error) {
    }

    @Override
    public void onError(PlayerSession.PlaybackAuth playbackAuth, MediaLoadError error) {
    }

    @Override
    public void onBufferedChanged(long bufferedPosition) {
    }

    @Override
    public void onTracksChanged(TrackInfo[] videoTracks, TrackInfo[] audioTracks) {
    }
}
