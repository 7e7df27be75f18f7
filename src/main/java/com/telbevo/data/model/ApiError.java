package com.telbevo.data.model;

/**
 * An error body: the error and its message.
 */
public class ApiError {

    private String error;

    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
