/*
 * Declares what the tests screen view must support: showing a list of courses and a notification
 * count.
 */
package com.telbevo.ui.dashboard.tests;

import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.MvpView;

import java.util.List;

public interface TestsView extends MvpView {
    void showTests(List<Course> media);

    void showNotificationCount(int count);
}
