package com.telbevo.data.form;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * One sign-up field; a first validation of "required" makes it mandatory.
 */
public class FormField {

    @Expose
    private String name;

    @Expose
    private String label;

    @Expose
    private List<String> validations;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getValidations() {
        return validations;
    }
}
