package com.telbevo.data.form;

import java.util.List;

/**
 * One sign-up field; a first validation of "required" makes it mandatory.
 */
public class FormField {

    private String name;

    private String label;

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
