package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A note's file.
 */
public class Attachment implements Parcelable {

    @Expose
    private String name;

    @Expose
    private String fileUrl;

    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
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

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Attachment.class);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
