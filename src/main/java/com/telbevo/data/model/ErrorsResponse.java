package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * An error body with a status and a list of errors.
 */
public class ErrorsResponse {

    @Expose
    private String status;

    @Expose
    private List<ApiError> errors;

    public String getStatus() {
        return status;
    }

    public List<ApiError> getErrors() {
        return errors;
    }
}
