package com.telbevo.data.quiz;

import android.os.Parcel;

import com.google.gson.Gson;

/**
 * The explained answer of a question.
 */
public class Solution extends TextContent {

    public static final Creator<Solution> CREATOR = new Creator<Solution>() {
        @Override
        public Solution createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Solution.class);
        }

        @Override
        public Solution[] newArray(int size) {
            return new Solution[size];
        }
    };
}
