/*
 * Callbacks through which the presenter hands the downloads screen its video details and the
 * notification count for the bell badge.
 */
package com.telbevo.ui.dashboard.downloads;

import com.telbevo.ui.base.MvpView;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;

import java.util.List;

public interface DownloadsView extends MvpView {


    void setVideos(List<VideoDetail> videos);

    void setNotificationCount(int count);

}
