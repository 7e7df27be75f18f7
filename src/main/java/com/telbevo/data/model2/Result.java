package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
/**
 * Whether watch time was stored.
 */
public class Result {

    @Expose
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
