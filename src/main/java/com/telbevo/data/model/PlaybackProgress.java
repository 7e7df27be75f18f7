package com.telbevo.data.model;

/**
 * How long the user has watched, in ms, as text.
 */
public class PlaybackProgress {

    private String watchedHours;

    public String getWatchedHours() {
        return watchedHours;
    }
}
