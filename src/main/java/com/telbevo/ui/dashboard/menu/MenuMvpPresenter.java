/*
 * Operations the menu screen asks of its presenter: logout, loading the profile, groups, watched
 * time and know-more URL, and refreshing the notification badge.
 */
package com.telbevo.ui.dashboard.menu;

import com.telbevo.ui.base.MvpPresenter;

import java.util.List;
import java.util.Map;

public interface MenuMvpPresenter<V extends MenuMvpView> extends MvpPresenter<V> {

    void logout();

    void fetchUserProfile();

    void updateNotificationCount();

    void fetchMyGroups();

    void fetchKnowMoreUrl();
    void fetchWatchedTimeForGroups(Map<String, List<String>> params);
}
