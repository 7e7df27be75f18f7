package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
/**
 * The server's check of a pearl answer.
 */
public class Answer {

    @Expose
    private boolean correct;

    public boolean getCorrect() {
        return correct;
    }
}
