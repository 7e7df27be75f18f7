/*
 * Pairs a video id and a media id with a float play speed. Equality and hashing use only the two
 * ids, so two instances that differ only in speed count as equal. A hash set therefore holds at
 * most one speed per video and media.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.google.gson.annotations.Expose;
import java.util.Objects;

/**
 * The play speed kept for a downloaded video; one per video and media id.
 */
public class VideoSpeed {

    @Expose
    private String videoId;

    @Expose
    private String mediaId;

    @Expose
    private float playSpeed;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoSpeed other = (VideoSpeed) o;
        // playSpeed is left out here. Adding an equal instance to a HashSet keeps the old one, so
        // changing a stored speed means removing the old entry first.
        return Objects.equals(videoId, other.videoId) && Objects.equals(mediaId, other.mediaId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, mediaId);
    }

    @Override
    public String toString() {
        // For example, video "v1", media "m2" and speed 1.5 give "v1/m2 x1.5".
        return videoId + "/" + mediaId + " x" + playSpeed;
    }
}
