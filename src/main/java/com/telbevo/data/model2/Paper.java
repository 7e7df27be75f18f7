package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An exam paper of a course; time is in ms.
 */
public class Paper implements Parcelable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String name;

    @Expose
    private int questionsCount;

    @Expose
    private int totalMarks;

    @Expose
    private Long time;

    @Expose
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
