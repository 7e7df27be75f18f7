/*
 * Holds one watched stretch of a video as five text fields. Gson includes each field because each
 * one carries @Expose. VideoDetailsActivity gets lists of these from PlaybackTracker and uploads
 * them through the presenter's updatePlaybackTime.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;

/**
 * A watched stretch of a video: positions, clock times and speed, as text.
 */
public class SegmentTime extends JsonParcelable {

    @Expose
    private String start;

    @Expose
    private String end;

    @Expose
    private String clockStart;

    @Expose
    private String clockEnd;

    @Expose
    private String playSpeed;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getClockStart() {
        return clockStart;
    }

    public void setClockStart(String clockStart) {
        this.clockStart = clockStart;
    }

    public String getClockEnd() {
        return clockEnd;
    }

    public void setClockEnd(String clockEnd) {
        this.clockEnd = clockEnd;
    }

    /**
     * The speed is kept as text here, while VideoSpeed keeps it as a float.
     */
    public String getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(String playSpeed) {
        this.playSpeed = playSpeed;
    }

    /**
     * Android looks up this field by name when it reads a Parcelable back, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SegmentTime> CREATOR = creator(SegmentTime.class);
}
