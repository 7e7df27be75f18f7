package com.telbevo.data.model;

import java.util.List;

/**
 * An error body with a status and a list of errors.
 */
public class ErrorsResponse {

    private String status;

    private List<ApiError> errors;

    public String getStatus() {
        return status;
    }

    public List<ApiError> getErrors() {
        return errors;
    }
}
