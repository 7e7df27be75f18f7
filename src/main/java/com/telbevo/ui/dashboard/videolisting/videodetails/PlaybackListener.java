package com.telbevo.ui.dashboard.videolisting.videodetails;

/**
 * PlaybackTracker calls onRetry when a span opens and onPlaybackStarted when one closes.
 */
public interface PlaybackListener {
    void onPlaybackStarted();

    void onRetry();
}
