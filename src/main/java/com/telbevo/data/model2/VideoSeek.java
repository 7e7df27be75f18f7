/*
 * Records a downloaded video's last seek position. Equality and hashing use only videoId and
 * mediaId, so two records for the same video are equal whatever their positions, and a HashSet
 * keeps just one of them. videoId can be set but not read back.
 */
package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import java.util.Objects;

/**
 * The last position kept for a downloaded video.
 */
public class VideoSeek {

    @Expose
    private String videoId;

    @Expose
    private String mediaId;

    @Expose
    private long seekPosition;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so an instance of a subclass never equals a plain
        // VideoSeek.
        if (o == null || getClass() != o.getClass()) return false;
        VideoSeek other = (VideoSeek) o;
        // Objects.equals lets a null id match a null id without throwing.
        return Objects.equals(videoId, other.videoId) && Objects.equals(mediaId, other.mediaId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, mediaId);
    }
}
