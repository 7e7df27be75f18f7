package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.base.MvpPresenter;

import java.util.List;

/**
 * Lists the requests the video details screen makes of its presenter: loading playback info,
 * resume position, metadata and indexes; saving progress, topics and indexes; and uploading played
 * segments as a SegmentTime list.
 */
public interface VideoDetailsMvpPresenter<V extends VideoDetailsMvpView> extends MvpPresenter<V> {
    void loadVideoDetails(String videodId);

    void updatePlaybackTime(String videoId, List<SegmentTime> segments);

    void saveVideoDetails(List<VideoDetail> progress);

    void loadVideoIndexes();

    void loadTopicDetails(String topicUrl);

    void saveTopics(List<VideoTimings> timings);

    void loadCachedTopics();

    void loadVideoMetadata(String videoId);

    void saveVideoIndexes(List<VideoSpeed> indexes);

    void refreshVideoIndexes();
}
