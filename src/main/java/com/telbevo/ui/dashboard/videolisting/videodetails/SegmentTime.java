package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A watched stretch of a video: positions, clock times and speed, as text.
 */
public class SegmentTime implements Parcelable {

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

    public String getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(String playSpeed) {
        this.playSpeed = playSpeed;
    }

    /** The parcel carries the record as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SegmentTime> CREATOR = new Creator<SegmentTime>() {
        @Override
        public SegmentTime createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SegmentTime.class);
        }

        @Override
        public SegmentTime[] newArray(int size) {
            return new SegmentTime[size];
        }
    };
}
