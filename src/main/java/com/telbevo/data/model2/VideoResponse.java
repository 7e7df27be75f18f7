package com.telbevo.data.model2;

import com.google.gson.annotations.SerializedName;

/**
 * Where the user stopped a video (ms).
 */
public class VideoResponse {

    @SerializedName("lastPosition")
    private Long videoId;

    private Playback playback;

    public Long getVideoId() {
        return videoId;
    }

    public Playback getPlayback() {
        return playback;
    }
}
