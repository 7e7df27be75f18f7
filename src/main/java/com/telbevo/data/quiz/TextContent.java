package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A piece of text of a question.
 */
public class TextContent implements Parcelable {

    @Expose
    private String text;

    public String getText() {
        return text;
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

    public static final Creator<TextContent> CREATOR = new Creator<TextContent>() {
        @Override
        public TextContent createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), TextContent.class);
        }

        @Override
        public TextContent[] newArray(int size) {
            return new TextContent[size];
        }
    };
}
