package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;
import com.google.gson.annotations.SerializedName;

/**
 * An asset of a question, such as an image, by id.
 */
public class Quiz extends JsonParcelable {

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

    public static final Creator<Quiz> CREATOR = creator(Quiz.class);
}
