package com.telbevo.data.quiz;

/**
 * The server's check of a pearl answer.
 */
public class Answer {

    private boolean correct;

    public boolean getCorrect() {
        return correct;
    }
}
