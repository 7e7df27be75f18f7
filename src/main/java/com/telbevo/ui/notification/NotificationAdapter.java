/*
 * RecyclerView adapter over a list it gets in its constructor and refills in place through
 * setItems. Each bind sets the title, the body and a read or unread background. It also installs a
 * click handler that passes that row's notification to the listener from setListener; taps made
 * before a listener is set are ignored.
 */
package com.telbevo.ui.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.model.Notification;

import java.util.List;

/**
 * One row per notification; unread rows have their own background. A tap hands the row's
 * notification to the listener.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public interface OnNotificationClickListener {
        void onNotificationClicked(Notification notification);
    }

    /**
     * This is the caller's list object itself. setItems clears and refills it, so it must be
     * mutable, and the caller's reference sees the same changes.
     */
    private final List<Notification> notifications;

    private OnNotificationClickListener listener;

    public NotificationAdapter(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public void setListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Notification> items) {
        notifications.clear();
        notifications.addAll(items);
        // Redraws every row, since the new list can differ from the old one at any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        holder.title.setText(notification.getTitle());
        holder.message.setText(notification.getBody());
        holder.itemView.setBackgroundResource(notification.isRead() ? R.color.read : R.color.unread);
        // A new handler is set on each bind and captures the notification at the row's current
        // position, so a recycled view never reports its earlier item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNotificationClicked(notification);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            message = itemView.findViewById(R.id.tv_message);
        }
    }
}
