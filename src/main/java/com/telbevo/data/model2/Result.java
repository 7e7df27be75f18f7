package com.telbevo.data.model2;

/**
 * Whether watch time was stored.
 */
public class Result {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
