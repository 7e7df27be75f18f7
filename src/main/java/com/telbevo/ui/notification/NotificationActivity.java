/*
 * Screen that lists the user's notifications under an unread-count badge. onCreate attaches the
 * view, wires the RecyclerView with the injected layout manager and adapter, then starts two
 * fetches; the presenter answers through showNotifications and setNotificationCount. Tapping an
 * unread row asks the presenter to mark it read. On success the presenter fetches both again, so
 * the row and the badge change from the server's data, not locally.
 */
package com.telbevo.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.Notification;
import com.telbevo.ui.base.BaseActivity;

import java.util.List;

/**
 * The user's notifications with the unread count; a tap on an unread one marks it as read.
 */
public class NotificationActivity extends BaseActivity implements NotificationMvpView {

    NotificationMvpPresenter<NotificationMvpView> presenter;

    LinearLayoutManager layoutManager;

    NotificationAdapter adapter;

    private TextView countText;

    private TextView emptyText;

    public static Intent newIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Must come before initViews, which hands the injected layout manager and adapter to the
        // RecyclerView, and before setupListeners, which sets the adapter's listener.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initViews();
        setupListeners();
        // The count and the list are separate requests, and neither waits for the other.
        presenter.fetchNotificationCount();
        presenter.fetchNotifications();
    }

    @Override
    protected void initViews() {
        countText = findViewById(R.id.bell_icon_count);
        emptyText = findViewById(R.id.tv_message);
        RecyclerView recyclerView = findViewById(R.id.notification_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        adapter.setListener(notification -> {
            if (!notification.isRead()) {
                presenter.markAsRead(notification);
            }
        });
    }

    @Override
    protected void onNetworkOffline() {
    }

    @Override
    public void showNotifications(List<Notification> notifications) {
        adapter.setItems(notifications);
        // An empty list still goes to the adapter, which clears the old rows, and the empty
        // message shows in their place.
        emptyText.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNotificationCount(int count) {
        countText.setText(String.valueOf(count));
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is 0.
        countText.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
