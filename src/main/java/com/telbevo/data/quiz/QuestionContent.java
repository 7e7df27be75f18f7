package com.telbevo.data.quiz;

import android.os.Parcel;

import com.google.gson.Gson;

/**
 * The statement of a question.
 */
public class QuestionContent extends TextContent {

    public static final Creator<QuestionContent> CREATOR = new Creator<QuestionContent>() {
        @Override
        public QuestionContent createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), QuestionContent.class);
        }

        @Override
        public QuestionContent[] newArray(int size) {
            return new QuestionContent[size];
        }
    };
}
