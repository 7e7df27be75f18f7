package com.telbevo.data.form;

import java.util.List;

/**
 * The sign-up form: its fields in order.
 */
public class Form {

    private List<FormField> fields;

    public List<FormField> getFields() {
        return fields;
    }
}
