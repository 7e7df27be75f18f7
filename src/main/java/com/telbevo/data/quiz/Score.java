package com.telbevo.data.quiz;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * The marks of a question.
 */
public class Score implements Parcelable {

    /** The parcel carries the record as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Score> CREATOR = new Creator<Score>() {
        @Override
        public Score createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Score.class);
        }

        @Override
        public Score[] newArray(int size) {
            return new Score[size];
        }
    };
}
