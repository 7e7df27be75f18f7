package com.telbevo.data.quiz;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * The size of a matrix question.
 */
public class Grid implements Parcelable {

    /** The parcel carries the record as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Grid> CREATOR = new Creator<Grid>() {
        @Override
        public Grid createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Grid.class);
        }

        @Override
        public Grid[] newArray(int size) {
            return new Grid[size];
        }
    };
}
