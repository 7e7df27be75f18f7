package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
/**
 * How long the user has watched, in ms, as text.
 */
public class PlaybackProgress {

    @Expose
    private String watchedHours;

    public String getWatchedHours() {
        return watchedHours;
    }
}
