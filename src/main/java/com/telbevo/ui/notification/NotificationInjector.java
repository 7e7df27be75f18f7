/*
 * Static setters for NotificationActivity's presenter, layout manager and adapter fields. onCreate
 * reads all three: attachView uses the presenter and initViews uses the other two. So each setter
 * has to run first.
 */
package com.telbevo.ui.notification;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Assigns NotificationActivity's package-private fields before its onCreate uses them.
 */
public final class NotificationInjector {

    public static void injectPresenter(NotificationActivity activity,
            NotificationMvpPresenter<NotificationMvpView> presenter) {
        activity.presenter = presenter;
    }

    public static void injectLayoutManager(NotificationActivity activity, LinearLayoutManager layoutManager) {
        activity.layoutManager = layoutManager;
    }

    public static void injectAdapter(NotificationActivity activity, NotificationAdapter adapter) {
        activity.adapter = adapter;
    }
}
