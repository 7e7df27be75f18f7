package com.telbevo.ui.dashboard.videolisting;

import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.MvpView;

import java.util.List;

/**
 * Receives the fetched course list and the notification count from the presenter.
 */
public interface VideoListMvpView extends MvpView {
    void showVideoBundles(List<Course> videos);
    void showNotificationCount(int count);

}
