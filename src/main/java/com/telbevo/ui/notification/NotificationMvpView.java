package com.telbevo.ui.notification;

import com.telbevo.data.model.Notification;
import com.telbevo.ui.base.MvpView;

import java.util.List;

public interface NotificationMvpView extends MvpView {

    void showNotifications(List<Notification> notifications);

    /**
     * The unread count the server reports, shown on the bell badge.
     */
    void setNotificationCount(int count);
}
