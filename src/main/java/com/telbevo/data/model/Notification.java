/*
 * Gson model of one user notification, with its id, title, body and read flag.
 */
package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification for the user, read or unread.
 */
public class Notification {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String title;

    @Expose
    private String body;

    @Expose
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
