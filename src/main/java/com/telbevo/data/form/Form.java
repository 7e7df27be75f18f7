package com.telbevo.data.form;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * The sign-up form: its fields in order.
 */
public class Form {

    @Expose
    private List<FormField> fields;

    public List<FormField> getFields() {
        return fields;
    }
}
