package com.telbevo.ui.notification;

import com.telbevo.data.model.Notification;
import com.telbevo.ui.base.MvpPresenter;

/**
 * The unread count, the list, and marking one notification as read.
 */
public interface NotificationMvpPresenter<V extends NotificationMvpView> extends MvpPresenter<V> {

    void fetchNotificationCount();

    void fetchNotifications();

    void markAsRead(Notification notification);
}
