package com.telbevo.ui.dashboard.videolisting.videodetails;

/**
 * PlaybackTracker calls onSpanOpened when a span opens and onSpanClosed when one closes.
 */
public interface PlaybackListener {
    void onSpanClosed();

    void onSpanOpened();
}
