package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;

/**
 * The content of a pearl: a question, a video, a link or a text.
 */
public class QuizItem extends JsonParcelable {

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

    public static final Creator<QuizItem> CREATOR = creator(QuizItem.class);
}
