package com.telbevo.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notification for the user, read or unread.
 */
public class Notification {

    @SerializedName("_id")
    private String id;

    private String title;

    private String body;

    private boolean read;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public boolean isRead() {
        return read;
    }
}
