package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
/**
 * An error body: the error and its message.
 */
public class ApiError {

    @Expose
    private String error;

    @Expose
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
