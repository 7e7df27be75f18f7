/*
 * Contract for the offline player's presenter. Its loaders read stored or remote data and push the
 * results to the attached view. Its save methods store lessons, speeds or timings. In
 * OfflineVideoPlayerPresenterImpl each save method also starts the matching load, so callers do
 * not need to reload afterwards.
 */
package com.telbevo.ui.dashboard.downloads.offlineplayer;

import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.base.MvpPresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;

import java.util.List;

public interface OfflineVideoPlayerPresenter<V extends OfflineVideoPlayerView> extends MvpPresenter<V> {
    void loadAllTopics();

    void saveLessons(List<VideoSeek> lessons);

    void cacheVideoIndexes(List<VideoSpeed> videoSpeeds);

    void updatePlaybackTime(String streamId, List<SegmentTime> segmentTimeList);

    void loadTopics(String topicId);

    void loadOfflineVideos();

    void loadVideoIndexes();

    void loadLastPosition(String videoId);

    void saveVideoTimings(List<VideoTimings> videoTimings);
}
