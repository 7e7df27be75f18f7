package com.telbevo.ui.dashboard.videolisting;

import com.telbevo.ui.base.MvpPresenter;

/**
 * Presenter contract for the video listing screen; loadVideos fetches courses,
 * updateNotificationCount reports the notification count.
 */
public interface VideoListMvpPresenter<V extends VideoListMvpView> extends MvpPresenter<V> {
    void loadVideos();

    void updateNotificationCount();
}
