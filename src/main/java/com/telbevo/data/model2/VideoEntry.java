/*
 * Wraps a course video with its disabled and locked flags, both false when missing. The nested
 * Video holds the id (from "_id"), title, duration and thumbnail. Unlike Course and Paper, it
 * neither extends JsonParcelable nor declares a CREATOR.
 */
package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video in a course, locked until a plan opens it.
 */
public class VideoEntry {

    @Expose
    private Video video;

    @Expose
    private boolean disabled;

    @Expose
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

        @Expose
        @SerializedName("_id")
        private String id;

        @Expose
        private String title;

        /**
         * Seconds: multiply by 1000 before comparing it with the millisecond times in Paper or
         * VideoResponse.
         */
        @Expose
        private long duration;

        @Expose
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
