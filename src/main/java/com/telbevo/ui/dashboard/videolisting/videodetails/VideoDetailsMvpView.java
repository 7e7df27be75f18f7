package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.telbevo.data.model2.Playback;
import com.telbevo.data.model2.VideoMedia;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.base.MvpView;

import java.util.List;

/**
 * Callbacks through which the presenter hands loaded data to the video details screen: playback
 * info, video metadata, a resume time, topic progress, topics and video indexes.
 */
public interface VideoDetailsMvpView extends MvpView {
    void showVideoDetails(Playback playback);

    void showVideoMetadata(VideoMedia host);

    void showResumeTime(Long time);

    void showTopicProgress(List<VideoDetail> timings);

    void showTopics(List<VideoTimings> timings);

    void showVideoIndexes(List<VideoSpeed> sampleIndexes);
}
