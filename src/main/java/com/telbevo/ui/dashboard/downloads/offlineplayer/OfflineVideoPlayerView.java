/*
 * Callbacks through which the offline player presenter hands its results to the screen.
 */
package com.telbevo.ui.dashboard.downloads.offlineplayer;

import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.base.MvpView;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;

import java.util.List;

public interface OfflineVideoPlayerView extends MvpView {
    void showLessons(List<VideoSeek> lessons);

    /**
     * Receives every stored timing item. showOfflineVideos receives only the items matching a
     * topic id that hold at least one timing.
     */
    void showVideos(List<VideoTimings> videoTimings);

    void showVideoIndexes(List<VideoSpeed> videoSpeeds);

    void showOfflineVideos(List<VideoTimings> videoTimingsAll);

    /**
     * Called with the id returned by the last-position lookup started through loadLastPosition.
     */
    void showLastPlayedPosition(Long lastVideoId);
}
