package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A topic of a video and where it starts (seconds, as text).
 */
public class VideoIndex implements Parcelable {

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

    /** The parcel carries the record as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoIndex> CREATOR = new Creator<VideoIndex>() {
        @Override
        public VideoIndex createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VideoIndex.class);
        }

        @Override
        public VideoIndex[] newArray(int size) {
            return new VideoIndex[size];
        }
    };
}
