package com.telbevo.data.model;

/**
 * The user's unread notification count.
 */
public class ReadCounts {

    private int unread;

    public int getUnread() {
        return unread;
    }
}
