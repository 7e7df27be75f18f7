package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plan the user holds, with the watch time it allows (ms, as text).
 */
public class Lesson {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String name;

    @Expose
    private String totalTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotalTime() {
        return totalTime;
    }
}
