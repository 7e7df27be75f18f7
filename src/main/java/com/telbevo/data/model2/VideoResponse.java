package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where the user stopped a video (ms).
 */
public class VideoResponse {

    @Expose
    @SerializedName("lastPosition")
    private Long videoId;

    public Long getVideoId() {
        return videoId;
    }
}
