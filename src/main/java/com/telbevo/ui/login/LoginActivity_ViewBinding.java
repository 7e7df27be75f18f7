/*
 * Wires LoginActivity's views and click handlers. It assigns six view fields, failing fast when a
 * view is missing or has the wrong type, and attaches debouncing click listeners to the
 * forgot-password, sign-up and login button views. The three clickable views are kept so that
 * unbind can remove their listeners. Unbind also nulls every field and throws if it is called
 * twice.
 */
package com.telbevo.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only so that unbind can detach this view's click listener.
     */
    private View forgotPasswordView;

    private View signUpView;

    private View serverLoginView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEditText'", EditText.class);
        // One lookup serves both the field and the click handler, so the error description names
        // both.
        view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onForgotPasswordClicked'");
        target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotPasswordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onSignUpClicked'");
        target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", TextView.class);
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpClicked();
            }
        });
        target.docNameTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'docNameTextView'", TextView.class);
        target.personNameText = Utils.findRequiredViewAsType(source, R.id.personNameText, "field 'personNameText'", TextView.class);
        // The login button has no field on the activity; its view is held only here, and the
        // clicked view is passed on to onServerLoginClick.
        view = Utils.findRequiredView(source, R.id.btn_server_login, "method 'onServerLoginClick'");
        serverLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServerLoginClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeated unbind throw instead of touching released
        // views.
        this.target = null;

        target.mEmailEditText = null;
        target.mPasswordEditText = null;
        target.forgotPassword = null;
        target.signUp = null;
        target.docNameTextView = null;
        target.personNameText = null;

        // Removing the listeners keeps clicks that happen after unbind from reaching the released
        // activity.
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        serverLoginView.setOnClickListener(null);
        serverLoginView = null;
    }
}
