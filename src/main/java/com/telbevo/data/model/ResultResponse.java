package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
/**
 * Whether the server did what was asked.
 */
public class ResultResponse {

    @Expose
    private boolean result;

    public boolean getResult() {
        return result;
    }
}
