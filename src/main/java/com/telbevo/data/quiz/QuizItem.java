package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * The content of a pearl: a question, a video, a link or a text.
 */
public class QuizItem implements Parcelable {

    @Expose
    private Question question;

    @Expose
    private Media media;

    @Expose
    private String url;

    @Expose
    private String text;

    public Question getQuestion() {
        return question;
    }

    public Media getMedia() {
        return media;
    }

    public String getUrl() {
        return url;
    }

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

    public static final Creator<QuizItem> CREATOR = new Creator<QuizItem>() {
        @Override
        public QuizItem createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), QuizItem.class);
        }

        @Override
        public QuizItem[] newArray(int size) {
            return new QuizItem[size];
        }
    };
}
