/*
 * Holds a single Gson-filled text field; QuestionContent and Solution extend it, each declaring
 * its own CREATOR.
 */
package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;

/**
 * A piece of text of a question.
 */
public class TextContent extends JsonParcelable {

    @Expose
    private String text;

    public String getText() {
        return text;
    }

    public static final Creator<TextContent> CREATOR = creator(TextContent.class);
}
