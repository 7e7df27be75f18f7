package com.telbevo.data.model;

/**
 * Whether the server did what was asked.
 */
public class ResultResponse {

    private boolean result;

    public boolean getResult() {
        return result;
    }
}
