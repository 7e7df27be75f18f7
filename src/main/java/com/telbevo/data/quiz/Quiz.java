package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An asset of a question, such as an image, by id.
 */
public class Quiz implements Parcelable {

    @Expose
    @SerializedName("_id")
    private String recordId;

    @Expose
    private String url;

    public String getRecordId() {
        return recordId;
    }

    public String getUrl() {
        return url;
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

    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Quiz.class);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
