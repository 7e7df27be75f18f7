package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * An answer option; index is the screen's mark for it (1 to 4).
 */
public class Option implements Parcelable {

    @Expose
    private TextContent detail;

    @Expose
    private int value;

    @Expose
    private int index;

    public TextContent getDetail() {
        return detail;
    }

    public int getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Option.class);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
