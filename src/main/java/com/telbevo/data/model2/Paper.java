package com.telbevo.data.model2;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An exam paper of a course; time is in ms.
 */
public class Paper implements Parcelable {

    @SerializedName("_id")
    private String id;

    private String name;

    private int questionsCount;

    private int totalMarks;

    private Long time;

    private boolean disabled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public Long getTime() {
        return time;
    }

    public boolean isDisabled() {
        return disabled;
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

    public static final Creator<Paper> CREATOR = new Creator<Paper>() {
        @Override
        public Paper createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Paper.class);
        }

        @Override
        public Paper[] newArray(int size) {
            return new Paper[size];
        }
    };
}
