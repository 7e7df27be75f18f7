package com.telbevo.data.model2;

import com.google.gson.annotations.SerializedName;

/**
 * A video in a course, locked until a plan opens it.
 */
public class VideoEntry {

    private Video video;

    private boolean disabled;

    private boolean locked;

    public Video getVideo() {
        return video;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public boolean getLocked() {
        return locked;
    }

    /** The video itself; duration is in seconds. */
    public static class Video {

        @SerializedName("_id")
        private String id;

        private String title;

        private long duration;

        private String thumbnailUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getDuration() {
            return duration;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
