package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;

/**
 * A topic of a video and where it starts (seconds, as text).
 */
public class VideoIndex extends JsonParcelable {

    @Expose
    private String topic;

    @Expose
    private String startTime;

    public String getTopic() {
        return topic;
    }

    public String getStartTime() {
        return startTime;
    }

    public static final Creator<VideoIndex> CREATOR = creator(VideoIndex.class);
}
