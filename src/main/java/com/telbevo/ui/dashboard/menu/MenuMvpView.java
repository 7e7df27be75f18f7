/*
 * Callbacks the presenter uses to push results to the menu screen: profile, know-more URL, lesson
 * groups, watched time and badge count, plus the signal that logout finished.
 */
package com.telbevo.ui.dashboard.menu;

import com.telbevo.data.model.Lesson;
import com.telbevo.data.model.PlaybackProgress;
import com.telbevo.data.model.UserProfile;
import com.telbevo.data.settings.HelpInfo;
import com.telbevo.ui.base.MvpView;

import java.util.List;

public interface MenuMvpView extends MvpView {

    void showKnowMoreUrl(HelpInfo item);

    void showUserProfile(UserProfile userData);

    void onLoggedOut();

    void showWatchedTime(PlaybackProgress totlaTime);

    void showMyGroups(List<Lesson> myGroups);

    void showCount(int count);
}
