package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
/**
 * The user's unread notification count.
 */
public class ReadCounts {

    @Expose
    private int unread;

    public int getUnread() {
        return unread;
    }
}
