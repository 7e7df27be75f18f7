/*
 * Static helpers that assign SignUpActivity's presenter, adapter and layout manager fields
 * directly, with no checks; this works because those fields are package-private and this class
 * shares their package.
 */
package com.telbevo.ui.signup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class SignUpActivityFieldSetter {

    public static void setLayoutManager(SignUpActivity instance,
                                        LinearLayoutManager layoutManager) {
        instance.layoutManager = layoutManager;
    }

    public static void setFieldsAdapter(SignUpActivity instance,
                                        SignUpFieldsAdapter fieldsAdapter) {
        instance.fieldsAdapter = fieldsAdapter;
    }

    public static void setPresenter(SignUpActivity instance,
                                    SignUpPresenter<SignUpView> presenter) {
        instance.presenter = presenter;
    }
}
