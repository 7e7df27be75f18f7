/*
 * Callbacks the presenter uses to give the references screen its course list and notification
 * count.
 */
package com.telbevo.ui.dashboard.menu.references;

import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.MvpView;

import java.util.List;

public interface ReferencesView extends MvpView {

    void showReferences(List<Course> videoGroupList);

    void showNotificationCount(int notificationCount);


}
